/*
 * Exposes setAlias to Weex scripts. It reads the cached user JSON and sets the push alias to that
 * user's id, or deletes the alias when parsing yields null or throws.
 */
package com.vallatix.tbt.module;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.vallatix.tbt.bean.UserBean;
import com.vallatix.tbt.util.WXCacheUtil;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WXJPushModule extends WXModule {

    @JavascriptInterface
    @JSMethod(uiThread = true)
    public void setAlias(){
        WXCacheUtil.getCache("user", new WXCacheUtil.CacheCall() {
            @Override
            public void result(String value) {
                try {
                    // An empty cached value leaves the alias untouched; both SDK calls pass
                    // sequence 1 as their request tag.
                    if (!TextUtils.isEmpty(value)){
                        // Gson returns null for a JSON null literal, which leads to the delete
                        // branch.
                        UserBean userBean = new Gson().fromJson(value,UserBean.class);
                        if (userBean != null){
                            JPushInterface.setAlias(WXEnvironment.getApplication(),1,userBean.getUserId());
                        }else {
                            JPushInterface.deleteAlias(WXEnvironment.getApplication(),1);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    JPushInterface.deleteAlias(WXEnvironment.getApplication(),1);
                }
            }
        });
    }
}
