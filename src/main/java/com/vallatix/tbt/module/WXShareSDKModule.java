/*
 * Wraps ShareSDK for Weex scripts. wechatLogin clears any existing WeChat authorisation and
 * requests the user profile, then hands headImg, nickName and thirdId to the callback. wechatShare
 * and wechatMShare send the same webpage share to WeChat chats or to Moments and report complete,
 * error or cancel. All three bridge methods first check that WeChat is installed and show a toast
 * otherwise. Each method registers its listener on the platform object before starting the action,
 * so results arrive through that listener.
 */
package com.vallatix.tbt.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.huayun.manager.AppManager;
import com.huayun.util.utils.ToastUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.List;

/**
 * 封装了微信登录和微信分享等功能
 */
public class WXShareSDKModule extends WXModule {

    @JSMethod(uiThread = true)
    @JavascriptInterface
    public void wechatLogin(@NonNull final JSCallback callback) {
        if (isWeixinAvilible(AppManager.getAppManager().currentActivity())) {
            Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
            // A still-valid authorisation is removed before showUser, so each login starts from a
            // cleared account.
            if (weixin.isAuthValid()) {
                weixin.removeAccount(true);
            }
            weixin.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("headImg", (String) result.get("headimgurl"));
                    map.put("nickName", (String) result.get("nickname"));
                    map.put("thirdId", (String) result.get("openid"));
                    callback.invokeAndKeepAlive(map);
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int action) {

                }
            });
            // Passing null requests the authorised account's own profile; the result arrives
            // through onComplete above.
            weixin.showUser(null);
        } else {
            ToastUtil.showMessage("手机未安装微信应用");
        }
    }

    @JSMethod(uiThread = true)
    @JavascriptInterface
    public void wechatShare(String title, String text, String imageUrl, String pageUrl, @NonNull final JSCallback shareCallback) {
        if (isWeixinAvilible(AppManager.getAppManager().currentActivity())) {
            Platform weixin = ShareSDK.getPlatform(Wechat.NAME);

            Platform.ShareParams params = new Platform.ShareParams();
            // Shares as a webpage card built from title, text, image and link. Each outcome sends
            // one status string, and keep-alive lets repeated shares reuse the callback.
            params.setShareType(Platform.SHARE_WEBPAGE);// 网页分享
            params.setTitle(title);
            params.setText(text);
            params.setImageUrl(imageUrl);
            params.setUrl(pageUrl);

            weixin.SSOSetting(true);
            weixin.setPlatformActionListener(new PlatformActionListener() {//设置分享事件回调
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    shareCallback.invokeAndKeepAlive("complete");
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    shareCallback.invokeAndKeepAlive("error");
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    shareCallback.invokeAndKeepAlive("cancel");
                }
            });

            weixin.share(params);
        } else {
            ToastUtil.showMessage("手机未安装微信应用");
        }
    }

    @JSMethod(uiThread = true)
    @JavascriptInterface
    public void wechatMShare(String title, String text, String imageUrl, String pageUrl, @NonNull final JSCallback shareCallback) {
        if (isWeixinAvilible(AppManager.getAppManager().currentActivity())) {
            // Same flow as wechatShare, but the platform is WechatMoments; change both methods
            // together when editing the share fields.
            Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);

            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(Platform.SHARE_WEBPAGE);// 网页分享
            params.setTitle(title);
            params.setText(text);
            params.setImageUrl(imageUrl);
            params.setUrl(pageUrl);

            weixin.SSOSetting(true);
            weixin.setPlatformActionListener(new PlatformActionListener() {//设置分享事件回调
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    shareCallback.invokeAndKeepAlive("complete");
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    shareCallback.invokeAndKeepAlive("error");
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    shareCallback.invokeAndKeepAlive("cancel");
                }
            });

            weixin.share(params);
        } else {
            ToastUtil.showMessage("手机未安装微信应用");
        }
    }

    // 判断wx应用是否安装
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package looking for the exact name com.tencent.mm and returns at
        // the first match. A null package list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
