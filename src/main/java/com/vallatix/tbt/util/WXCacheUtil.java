/*
 * Wraps the Weex storage adapter in callbacks that always hand back a String.
 */
package com.vallatix.tbt.util;

import com.taobao.weex.WXSDKEngine;

/**
 * Reads and writes the storage that the Weex pages share.
 */
public class WXCacheUtil {

    public interface CacheCall {
        void result(String value);
    }

    /** Answers the stored value, or "" for a key never set. */
    public static void getCache(String key, final CacheCall call) {
        WXSDKEngine.getIWXStorageAdapter().getItem(key, data -> {
            // The adapter answers with a map whose "data" entry holds the stored value.
            Object value = data.get("data");
            call.result(value == null ? "" : value.toString());
        });
    }

    /** Answers the value once it is stored. */
    public static void setCache(String key, final String value, final CacheCall call) {
        // The adapter's answer is ignored, so the callback gets the passed value even if the write
        // reported failure.
        WXSDKEngine.getIWXStorageAdapter().setItem(key, value, data -> call.result(value));
    }
}
