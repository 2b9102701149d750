/*
 * Stores the type and id of the last tapped push notification in shared preferences and later acts
 * on them. startCacheEvent reads both values. For the one handled type, it checks the cached token
 * and uses finishActivityStillOrOpen to close everything above an open main page, or learns that
 * main is absent. It then caches the id and either fires the open page's update event or caches
 * the type and starts main through startWeexActivity. The stored values are cleared straight after
 * the switch, while the asynchronous callbacks keep working on the final copies they captured.
 */
package com.vallatix.tbt.jpush;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.huayun.manager.AppManager;
import com.huayun.util.utils.SharedPreferenceUtil;
import com.huayun.weexutil.WeexActivity;
import com.vallatix.tbt.util.WXCacheUtil;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class JPushEvent {
    /**
     * Preference keys shared by the getters and setters below; clear writes empty strings under
     * both.
     */
    private final static String KEY_JPUSH_OBJ = "key_jpush_obj";
    private final static String KEY_JPUSH_TYPE = "key_jpush_type";

    /**
     * Returns the stored id, or an empty string when nothing was saved; the cast assumes the value
     * was written as a String.
     */
    public static String getPushObj(){
        return (String) SharedPreferenceUtil.get(KEY_JPUSH_OBJ,"");
    }

    public static void setPushObj(String obj){
        SharedPreferenceUtil.put(KEY_JPUSH_OBJ,obj);
    }


    public static String getPushType(){
        return (String) SharedPreferenceUtil.get(KEY_JPUSH_TYPE,"");
    }

    public static void setPushType(String type){
        SharedPreferenceUtil.put(KEY_JPUSH_TYPE,type);
    }


    /**
     * Scans the activity stack from the bottom for a WeexActivity whose page name equals pageName.
     * If one is found, it keeps finishing the top activity until that page is on top, closing
     * everything above it. The callback then receives a map whose isOpen entry says whether the
     * page existed. When the page is absent, no activity is finished.
     */
    public static void finishActivityStillOrOpen(String pageName,final JSCallback call) {
        Stack<AppCompatActivity> stack = AppManager.getAppManager().getActivityStack();
        int size = stack.size();
        boolean isOpen = false;
        for (int i = 0; i < size; i++) {
            // Null slots in the stack are skipped rather than compared.
            if (stack.get(i) == null) continue;
            if (stack.get(i) instanceof WeexActivity) {
                if (pageName.equals(((WeexActivity) stack.get(i)).getPageName())) {
                    isOpen = true;
                    break;
                }
            }
        }

        if (isOpen){
            // Each pass finishes whatever is on top unless it is the matching WeexActivity. The
            // loop ends when the match reaches the top or no current activity remains.
            while (AppManager.getAppManager().currentActivity() != null) {
                if (AppManager.getAppManager().currentActivity() instanceof WeexActivity) {
                    if (pageName.equals(((WeexActivity) AppManager.getAppManager().currentActivity()).getPageName())){
                        break;
                    }else {
                        AppManager.getAppManager().finishActivity(AppManager.getAppManager().currentActivity());
                    }
                }else {
                    AppManager.getAppManager().finishActivity(AppManager.getAppManager().currentActivity());
                }
            }
        }
        Map<String,Object> data = new HashMap<>();
        data.put("isOpen",isOpen);

        call.invokeAndKeepAlive(data);
    }

    public static void startWeexActivity(String pageName,boolean lightStatusBar){
        final String url;
        String weexUrl = (String) SharedPreferenceUtil.get("prefix_weex_url","");
        if (TextUtils.isEmpty(weexUrl)){
            url = "file://assets/js/"+pageName+".js";
        }else {
            url=weexUrl+pageName+".js";
        }
        // Launches from the current activity, so one must exist when this is called.
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), WeexActivity.class);
        Uri uri=Uri.parse(url);
        intent.putExtra("lightStatusBar",lightStatusBar);
        if (url.contains("main")){
            intent.putExtra("needFinishApp",true);
        }
        intent.setData(uri);
        AppManager.getAppManager().currentActivity().startActivity(intent);
    }

    /**
     * A token counts as present only when it is non-empty and not the literal text undefined; with
     * no token, nothing opens.
     */
    public static void startCacheEvent(){
        final String type = getPushType();
        final String pushObj = getPushObj();
        if (!TextUtils.isEmpty(type)){
            switch (type){
                case "PUSH_SUB_001"://只有token有效时才进入main页面
                    WXCacheUtil.getCache("token", new WXCacheUtil.CacheCall() {
                        @Override
                        public void result(String value) {
                            if (!TextUtils.isEmpty(value) && !"undefined".equals(value)) {
                                finishActivityStillOrOpen("main",new JSCallback() {
                                    @Override
                                    public void invokeAndKeepAlive(Object data) {
                                        if (data != null){
                                            // The push id is cached under pushSubId before either
                                            // branch runs, so the main page can read it whether it
                                            // was already open or is about to start.
                                            WXCacheUtil.setCache("pushSubId", pushObj, new WXCacheUtil.CacheCall() {
                                                @Override
                                                public void result(String value) {
                                                    HashMap<String,Object> dataMap = (HashMap<String, Object>) data;
                                                    // The cast assumes data is the HashMap built in
                                                    // finishActivityStillOrOpen.
                                                    if (dataMap != null && (boolean)dataMap.get("isOpen")){//页面已经打开，直接执行main页面保存的jsmethod方法
                                                        if (AppManager.getAppManager().currentActivity() instanceof WeexActivity){
                                                            ((WeexActivity)AppManager.getAppManager().currentActivity()).updateEvent(type);
                                                        }
                                                    }else {//等到main页面获取id后，执行pushType的方法
                                                        WXCacheUtil.setCache("pushType", type, new WXCacheUtil.CacheCall() {
                                                            @Override
                                                            public void result(String value) {
                                                                startWeexActivity("main",true);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void invoke(Object data) {

                                    }
                                });
                            }
                        }
                    });
                    break;
            }
            // Runs synchronously right after the lookup is scheduled, and also for unrecognised
            // types, so each stored push is consumed by a single call.
            clear();
        }
    }

    /**
     * Resets both keys to empty strings, which startCacheEvent treats as no pending push.
     */
    public static void clear(){
        setPushType("");
        setPushObj("");
    }
}
