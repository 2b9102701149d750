/*
 * Handles a tapped push notification by reading type and subId from its JSON extras and storing
 * them through JPushEvent. When no activity is current it starts SplashActivity; otherwise it acts
 * on the stored push at once.
 */
package com.vallatix.tbt.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.huayun.manager.AppManager;
import com.vallatix.tbt.activity.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends JPushMessageReceiver {
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        String extra = notificationMessage.notificationExtras;
        // A missing key or malformed extras raises JSONException. The catch clears the type that
        // may already have been saved, so a half-written push is not acted on later.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            String type = jsonObject.getString("type");
            String subId = jsonObject.getString("subId");
            JPushEvent.setPushType(type);
            JPushEvent.setPushObj(subId);
            // A receiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
            // SplashActivity from here.
            if (AppManager.getAppManager() == null || AppManager.getAppManager().currentActivity() == null) {
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                JPushEvent.startCacheEvent();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JPushEvent.clear();
        }
        JPushInterface.clearAllNotifications(context);
    }
}
