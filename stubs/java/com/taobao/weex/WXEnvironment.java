// Stand-in for Weex (com.taobao.weex, not served): a renderer is not rebuilt; only what the app calls is here.
package com.taobao.weex;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    static Application sApplication;
    private static final Map<String, String> options = new HashMap<>();

    public static Application getApplication() {
        return sApplication;
    }

    public static Map<String, String> getCustomOptions() {
        return options;
    }
}
