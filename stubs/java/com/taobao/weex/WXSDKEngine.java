// Stand-in for Weex (com.taobao.weex, not served): a renderer is not rebuilt; only what the app calls is here.
package com.taobao.weex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the application, the registered modules, the custom options and the pages' key-value storage.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    private static IWXStorageAdapter storage;

    /**
     * Only the application and storage are set up here, unlike Weex, which also starts its
     * JavaScript framework.
     */
    public static void initialize(Application application) {
        WXEnvironment.sApplication = application;
        SharedPreferences items = application.getSharedPreferences("WXStorage", Context.MODE_PRIVATE);
        storage = new IWXStorageAdapter() {
            @Override
            public void getItem(String key, OnResultReceivedListener listener) {
                Map<String, Object> data = new HashMap<>();
                data.put("data", items.getString(key, null));
                listener.onReceived(data);
            }

            @Override
            public void setItem(String key, String value, OnResultReceivedListener listener) {
                // The listener gets only "data", synchronously, unlike Weex's default storage,
                // which answers from a worker thread and also reports a result.
                items.edit().putString(key, value).apply();
                listener.onReceived(new HashMap<>());
            }
        };
    }

    public static void registerModule(String name, Class<? extends WXModule> module) {
        modules.put(name, module);
    }

    public static void addCustomOptions(String key, String value) {
        WXEnvironment.getCustomOptions().put(key, value);
    }

    public static IWXStorageAdapter getIWXStorageAdapter() {
        return storage;
    }
}
