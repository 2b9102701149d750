// Stand-in for JPush (cn.jpush, not served): a push service is not rebuilt; only what the app calls is here.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The extras sent with the notification, as JSON text. */
    public String notificationExtras;
}
