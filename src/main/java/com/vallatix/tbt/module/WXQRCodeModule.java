/*
 * Starts a ZXing scan through CustomCaptureActivity when a Weex script calls scanCode. The scanned
 * text goes back to the saved callback as {result: text}, and a cancelled scan shows a toast
 * instead.
 */
package com.vallatix.tbt.module;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.huayun.manager.AppManager;
import com.vallatix.tbt.activity.CustomCaptureActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXQRCodeModule extends WXModule {

    /**
     * Overwritten by each scanCode call; onActivityResult always answers the most recent one.
     */
    private JSCallback scanCallback;

    @JSMethod(uiThread = true)
    @JavascriptInterface
    public void scanCode(JSCallback scanCallback){
        this.scanCallback = scanCallback;
        AppCompatActivity activity = AppManager.getAppManager().currentActivity();
        new IntentIntegrator(activity).setCaptureActivity(CustomCaptureActivity.class).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppCompatActivity activity = AppManager.getAppManager().currentActivity();

        // parseActivityResult returns null for request codes that do not belong to the scanner,
        // and those results go to the superclass. Null contents means the scan ended without a
        // code.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
        if(result != null) {
            if(result.getContents() == null) {
                Toast.makeText(activity, "取消扫描", Toast.LENGTH_LONG).show();
            } else {
                JSONObject object = new JSONObject();
                object.put("result",result.getContents());
                scanCallback.invokeAndKeepAlive(object);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
