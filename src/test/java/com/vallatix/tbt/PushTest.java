/*
 * Checks push handling end to end. tap posts a notification and broadcasts the opened intent. The
 * tests then check what lands in JPushEvent and in page storage, and which activity starts or
 * finishes, depending on whether main is open and a token is cached.
 */
package com.vallatix.tbt;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.huayun.weexutil.WeexActivity;
import com.vallatix.tbt.activity.SplashActivity;
import com.vallatix.tbt.jpush.JPushEvent;
import com.vallatix.tbt.module.WXJPushModule;
import com.vallatix.tbt.util.WXCacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Used by tap to check that opening one notification clears all of them.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private static String cached(String key) {
        String[] value = new String[1];
        // Reads value[0] right after the call, so it relies on the storage callback having already
        // run.
        WXCacheUtil.getCache(key, result -> value[0] = result);
        return value[0];
    }

    private static void cache(String key, String value) {
        // The stored value echoed back is not needed.
        WXCacheUtil.setCache(key, value, result -> {
        });
    }

    private String alias() {
        return app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null);
    }

    /** A tap on a notification, as the push service broadcasts it to the manifest's receiver. */
    private void tap(String extras) {
        // Posted under id 1, so that the assertion below can see it cleared.
        notifications.notify(1, new Notification());
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras));
        // Broadcast delivery is queued on the main looper, and idling runs the receiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void pageStorageAnswersStoredValuesAndEmptyForAMissingKey() {
        assertEquals("", cached("token"));
        cache("token", "t1");
        assertEquals("t1", cached("token"));
    }

    @Test
    public void setAliasFollowsTheCachedUser() {
        WXJPushModule module = new WXJPushModule();
        // With no "user" cached, no alias is recorded.
        module.setAlias();
        assertNull(alias());
        cache("user", "{\"userId\":\"u1\"}");
        module.setAlias();
        assertEquals("u1", alias());
        // Unparseable user JSON clears the alias again.
        cache("user", "{not json");
        module.setAlias();
        assertNull(alias());
    }

    @Test
    public void tapWithNoActivityStoresThePushAndStartsTheSplash() {
        tap("{\"type\":\"PUSH_SUB_001\",\"subId\":\"9\"}");
        assertEquals("PUSH_SUB_001", JPushEvent.getPushType());
        assertEquals("9", JPushEvent.getPushObj());
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // NEW_TASK is needed because the start comes from a receiver, not from an activity.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A push without subId leaves the stored type empty.
        tap("{\"type\":\"PUSH_SUB_001\"}");
        assertEquals("", JPushEvent.getPushType());
    }

    @Test
    public void tapWithMainOpenBringsItForwardAndHandsItTheEvent() {
        cache("token", "t1");
        WeexActivity main = openPage("main");
        // detail opens on top of main, so the tap must close it.
        WeexActivity detail = openPage("detail");
        tap("{\"type\":\"PUSH_SUB_001\",\"subId\":\"9\"}");
        assertTrue(detail.isFinishing());
        assertFalse(main.isFinishing());
        // main learns of the push through an event, shown at the end of its text.
        assertTrue(text(main).endsWith("event: PUSH_SUB_001"));
        // subId goes to page storage under pushSubId, and JPushEvent is cleared after delivery.
        assertEquals("9", cached("pushSubId"));
        assertEquals("", JPushEvent.getPushType());
    }

    @Test
    public void tapWithoutMainStartsItOnlyWithAToken() {
        openPage("detail");
        tap("{\"type\":\"PUSH_SUB_001\",\"subId\":\"9\"}");
        // Without a token, nothing starts and the push is dropped.
        assertNull(nextStarted());
        assertEquals("", JPushEvent.getPushType());

        cache("token", "t1");
        tap("{\"type\":\"PUSH_SUB_001\",\"subId\":\"9\"}");
        // With a token, the type is cached under pushType and the main page is started.
        assertEquals("PUSH_SUB_001", cached("pushType"));
        assertEquals(Uri.parse("file://assets/js/main.js"), nextStarted().getData());
    }

    private static String text(WeexActivity page) {
        // Reads the first child of the content view as the page's text.
        return ((TextView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }
}
