// Stand-in for Weex (com.taobao.weex, not served): a renderer is not rebuilt; only what the app calls is here.
package com.taobao.weex.appfram.storage;

import java.util.Map;

/**
 * The pages' key-value storage; "data" in the answer holds the value, null for a key never set.
 */
public interface IWXStorageAdapter {
    /**
     * Weex also declares removeItem, length and getAllKeys, which are not here.
     */
    void getItem(String key, OnResultReceivedListener listener);

    void setItem(String key, String value, OnResultReceivedListener listener);

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
