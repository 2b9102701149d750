/*
 * Runs the app's start the way the system would: the package manager's launch intent picks the
 * LAUNCHER activity, open() builds whatever class an intent names, and print() walks each new
 * screen's views to print their visible text. The one test accepts the protocol dialog, lets 1.5 s
 * pass on the main looper, opens the intent the splash started, and checks the preference flags
 * that the acceptance wrote.
 */
package com.vallatix.tbt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huayun.util.utils.SharedPreferenceUtil;
import com.huayun.weexutil.WeexActivity;
import com.vallatix.tbt.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as Android does it: the manifest's Application, then the LAUNCHER activity. It prints
 * each screen that opens and stops once the splash has handed over (the README's start command).
 */
public class StartTest extends AppTest {

    @Test
    public void launcherShowsProtocolThenHandsOver() throws Exception {
        // The Application that Robolectric created must be the manifest's APP class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof APP);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.vallatix.tbt");
        Activity splash = open(launch);
        assertTrue(splash instanceof SplashActivity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        print("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        // tv_update is the accepting button here, as the flags checked below show.
        dialog.findViewById(R.id.tv_update).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(splash.isFinishing());
        Activity next = open(nextStarted());
        assertTrue(next instanceof WeexActivity);
        // getPageName strips ".js" from the page URL, so "guide" means guide.js.
        assertEquals("guide", ((WeexActivity) next).getPageName());
        assertTrue((Boolean) SharedPreferenceUtil.get("isConfirmProtocol", false));
        // "isFirst" is read with a default of true, so false proves the launch wrote it.
        assertFalse((Boolean) SharedPreferenceUtil.get("isFirst", true));
    }

    /**
     * The intent must name a component, or getComponent() is null and this throws; asSubclass
     * throws ClassCastException when the named class is not an Activity.
     */
    private static Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        print(activity.getClass().getName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String screen, View root) {
        System.out.println("== screen: " + screen);
        printTexts(root);
    }

    /**
     * Walks the view tree depth first. A TextView, Buttons included, is printed only when it and
     * all its ancestors are visible and its text is not empty.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
