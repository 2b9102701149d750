/*
 * Base for the Robolectric tests. Before each test it empties the activity stack, gives the cache
 * directory free space and starts a backend whose base URL goes into a system property; after each
 * test it stops that backend. Subclasses open pages and pump the main looper through the helpers.
 */
package com.vallatix.tbt;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import adbackend.AdServer;

import com.huayun.manager.AppManager;
import com.huayun.weexutil.WeexActivity;
import com.vallatix.tbt.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs on a fresh install, with the ad stand-in on 127.0.0.1 and APIService pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AdServer backend;

    @Before
    public void startBackend() throws Exception {
        // The AppManager stack is static and outlives a test, so activities left from the previous
        // test are dropped.
        AppManager.getAppManager().getActivityStack().clear();
        // The host's disk: Robolectric reports no free space unless told.
        ShadowStatFs.registerStats(FileUtil.DIR_CACHE, 1024, 1024, 1024);
        backend = new AdServer(new File("stubs/ads/ads.json"));
        System.setProperty("huayun.api.base", backend.base());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main thread until the condition holds, for work that other threads finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10000 ms, idling the main looper first each time so that
        // posted callbacks run. A condition that holds on the third pass returns after about 40
        // ms.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Opens a Weex page, the host that calls the modules. */
    protected static WeexActivity openPage(String page) {
        Intent intent = new Intent().setData(Uri.parse("file://assets/js/" + page + ".js"));
        return Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
    }

    /** The newest activity started that the test has not taken yet. */
    protected static Intent nextStarted() {
        // Each call consumes one intent and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
