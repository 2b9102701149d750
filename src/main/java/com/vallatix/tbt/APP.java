/*
 * Runs in onCreate, so every step finishes before the first activity starts. The helpers and the
 * downloader keep the application context in static state, and DIR_CACHE is published for FileUtil
 * callers. Weex is initialized before its modules are registered under the names that pages ask
 * for.
 */
package com.vallatix.tbt;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.huayun.util.utils.SharedPreferenceUtil;
import com.huayun.util.utils.ToastUtil;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.taobao.weex.WXSDKEngine;
import com.vallatix.tbt.module.WXJPushModule;
import com.vallatix.tbt.module.WXPickPhotoModule;
import com.vallatix.tbt.module.WXQRCodeModule;
import com.vallatix.tbt.module.WXShareSDKModule;
import com.vallatix.tbt.util.FileUtil;

/**
 * Hands the context to the libraries, starts Weex with the app's modules, and starts JPush.
 */
public class APP extends Application {
    public static final boolean DEBUG_MODE = false;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
        ToastUtil.init(this);
        OkDownloadProvider.context = this;
        // AdsActivity builds its image path from DIR_CACHE, so this must run before any activity
        // is created.
        FileUtil.DIR_CACHE = getCacheDir().getPath();
        WXSDKEngine.initialize(this);
        WXSDKEngine.registerModule("pickPhoto", WXPickPhotoModule.class);
        WXSDKEngine.registerModule("QRCode", WXQRCodeModule.class);
        WXSDKEngine.registerModule("shareSDK", WXShareSDKModule.class);
        WXSDKEngine.registerModule("JPush", WXJPushModule.class);
        JPushInterface.init(this);
    }
}
