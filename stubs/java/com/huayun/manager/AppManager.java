// Stand-in for the app's base library (com.huayun, not served): a small working replacement with the called members only.
package com.huayun.manager;

import android.support.v7.app.AppCompatActivity;

import java.util.Stack;

/**
 * One stack of the open activities, the newest on top.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<AppCompatActivity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(AppCompatActivity activity) {
        activityStack.add(activity);
    }

    /** The top of the stack, or null when no activity is open. */
    public AppCompatActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Takes the activity off the stack at once and finishes it. */
    public void finishActivity(AppCompatActivity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    public Stack<AppCompatActivity> getActivityStack() {
        return activityStack;
    }
}
