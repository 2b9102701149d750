/*
 * Robolectric tests for the launch screen and the ad screen. They cover SplashActivity's ad
 * refresh against a local AdServer, its protocol dialog, its image sizing and the Weex device
 * height, then AdsActivity's cached image, skip, tap and timeout paths. The tests share state
 * through the app preferences (the cached ad under "ads", "isFirst", "isConfirmProtocol"), image
 * files in FileUtil.DIR_CACHE, and the system property "huayun.api.base", which answer() points at
 * a fresh server before a launch. Network answers arrive on the main thread, so a test either
 * waits for a visible change or runs the looper through settle() when nothing should change.
 */
package com.vallatix.tbt;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import adbackend.AdServer;

import com.huayun.util.utils.SharedPreferenceUtil;
import com.taobao.weex.WXEnvironment;
import com.vallatix.tbt.activity.AdsActivity;
import com.vallatix.tbt.activity.SplashActivity;
import com.vallatix.tbt.activity.WebActivity;
import com.vallatix.tbt.bean.AdsBean;
import com.vallatix.tbt.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {
    /**
     * A cached ad whose URLs are not the backend's address, so a test can tell it apart from an ad
     * the refresh stored.
     */
    private static final String OLD_AD = "{\"adImg\":\"http://127.0.0.1:9/old.png\",\"adContent\":\"http://127.0.0.1:9/old.html\"}";

    /**
     * Each test gets its own folder for ads files, and the folder is removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setup() runs create, start and resume and makes the window visible, so the dialog and the
     * laid-out views exist on return; every call builds a new activity.
     */
    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * An empty string means no ad is cached: the default is a String, so the preference is read
     * with getString.
     */
    private static String cachedAd() {
        return (String) SharedPreferenceUtil.get("ads", "");
    }

    /** Has the stand-in answer with this text instead of its ads file. */
    private void answer(String json) throws Exception {
        File ads = folder.newFile();
        Files.write(ads.toPath(), json.getBytes("UTF-8"));
        // The old server goes first; the new one binds a free port, so its address differs and the
        // property must be set again. APIService reads that property each time an instance is
        // made, so only requests made after this call reach the new answer.
        backend.stop();
        backend = new AdServer(ads);
        System.setProperty("huayun.api.base", backend.base());
    }

    /** Runs the main thread for a while, for an answer that should change nothing. */
    private static void settle() throws Exception {
        // Fifty rounds of idling the main looper, each followed by a 20 ms real sleep, give about
        // one second for the background request to finish and post its result; a later assertion
        // then shows that the result changed nothing.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The stored URL must carry the server's own address, which AdServer puts in place of
     * "${base}" in the ads file.
     */
    @Test
    public void adRefreshKeepsTheFirstAdAndDownloadsItsImage() throws Exception {
        launch();
        File image = new File(FileUtil.DIR_CACHE, "ad1.png");
        byte[] served = Files.readAllBytes(new File("stubs/ads/ad1.png").toPath());
        // The file can exist before all its bytes are written, so the wait is on its length
        // matching the served image, and only then are the contents compared.
        waitFor(() -> image.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(image.toPath()));
        AdsBean ad = new com.google.gson.Gson().fromJson(cachedAd(), AdsBean.class);
        assertEquals(backend.base() + "ad1.png", ad.getAdImg());
        assertEquals("Spring offer", ad.getContent());
    }

    @Test
    public void anImageAlreadyCachedIsNotFetchedAgain() throws Exception {
        // The cached file holds three bytes that are not an image; if the app fetched the image
        // again, the served PNG would overwrite them.
        File image = new File(FileUtil.DIR_CACHE, "ad1.png");
        Files.write(image.toPath(), "old".getBytes());
        launch();
        // Waiting for the ad to be stored shows the answer arrived; settle() then leaves time for
        // any download the answer would start.
        waitFor(() -> !cachedAd().isEmpty());
        settle();
        assertEquals("old", new String(Files.readAllBytes(image.toPath())));
    }

    /**
     * Three launches against three answers: an unknown code with a result, a failed request, and
     * code "0000" with an empty list. Only the last may change the cached ad.
     */
    @Test
    public void emptyListClearsTheAdWhileOtherCodesAndErrorsKeepIt() throws Exception {
        SharedPreferenceUtil.put("ads", OLD_AD);
        // Code "9999" with a non-empty result must leave the cached ad as it was.
        answer("{\"code\":\"9999\",\"result\":[{\"adImg\":\"x\"}]}");
        launch();
        settle();
        assertEquals(OLD_AD, cachedAd());

        // With the server stopped and the property still pointing at it, the post fails and the
        // error path runs.
        backend.stop();
        launch();
        settle();
        assertEquals(OLD_AD, cachedAd());

        answer("{\"code\":\"0000\",\"result\":[]}");
        launch();
        // Here a change is expected, so the test waits for the empty string rather than settling.
        waitFor(() -> cachedAd().isEmpty());
    }

    @Test
    public void protocolDialogHoldsUntilAnsweredAndShowsOnlyOnce() throws Exception {
        // The dialog can't be dismissed by the back key or by a touch outside it; only its buttons
        // close it.
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Declining finishes the splash and leaves "isConfirmProtocol" unset or false.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse((Boolean) SharedPreferenceUtil.get("isConfirmProtocol", false));

        launch();
        // Robolectric counts every dialog shown in this test, so a size of one means the second
        // launch opened no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anAdCachedByAnEarlierLaunchOpensTheAdScreen() throws Exception {
        // With "isFirst" false the launch skips the first-run path, and with a cached ad in place
        // the handover goes to AdsActivity.
        SharedPreferenceUtil.put("isFirst", false);
        SharedPreferenceUtil.put("ads", OLD_AD);
        SplashActivity splash = launch();
        // Advances the main looper's clock by 1.5 s, so the delayed handover runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = nextStarted();
        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());
        // The ad travels as a serialized AdsBean under "ads", built from the cached JSON.
        assertEquals("http://127.0.0.1:9/old.png", ((AdsBean) next.getSerializableExtra("ads")).getAdImg());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSizesItsImageAndTellsWeexTheDeviceHeight() {
        // The options are cleared first, so a value left by an earlier test can't pass the last
        // check.
        WXEnvironment.getCustomOptions().clear();
        SplashActivity splash = launch();
        ImageView background = splash.findViewById(R.id.iv_bg);
        assertTrue(background.getWidth() > 0);
        // The height is width × 1237 / 750 in integer math: an image 480 px wide gives 593760 /
        // 750 = 791.
        assertEquals(background.getWidth() * 1237 / 750, background.getLayoutParams().height);
        // The Weex height is checked after this focus callback, which the test calls itself.
        splash.onWindowFocusChanged(true);
        DisplayMetrics screen = splash.getResources().getDisplayMetrics();
        // The screen height is scaled to a width of 750 units and passed as a string: a 480 × 800
        // screen gives 800 × 750 / 480 = "1250".
        assertEquals("" + screen.heightPixels * 750 / screen.widthPixels, WXEnvironment.getCustomOptions().get("customDeviceHeight"));
    }

    /**
     * Opens the ad screen directly, with an AdsBean parsed from the JSON under "ads", without
     * going through the splash.
     */
    private static AdsActivity openAd(String json) {
        Intent intent = new Intent().putExtra("ads", new com.google.gson.Gson().fromJson(json, AdsBean.class));
        return Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
    }

    /**
     * The main page is the bundled main.js, with needFinishApp set to true.
     */
    private static void assertMainStarted() {
        Intent main = nextStarted();
        assertEquals(Uri.parse("file://assets/js/main.js"), main.getData());
        assertTrue(main.getBooleanExtra("needFinishApp", false));
    }

    @Test
    public void adScreenShowsTheCachedImageAndSkipsToMain() throws Exception {
        // The file name matches the last segment of the ad URL while the URL is not the backend's,
        // so a drawable can only come from this cached copy.
        Files.copy(new File("stubs/ads/ad1.png").toPath(), new File(FileUtil.DIR_CACHE, "ad1.png").toPath());
        AdsActivity ads = openAd("{\"adImg\":\"http://127.0.0.1:9/ad1.png\"}");
        assertNotNull(((ImageView) ads.findViewById(R.id.iv_ad)).getDrawable());
        ads.findViewById(R.id.tv_skip).performClick();
        assertMainStarted();
        assertTrue(ads.isFinishing());
    }

    @Test
    public void adImageTapOpensItsPageAboveMainAndTheDelayOpensMain() {
        // old.png is not in the cache, so no image is shown.
        AdsActivity ads = openAd(OLD_AD);
        assertNull(((ImageView) ads.findViewById(R.id.iv_ad)).getDrawable());
        // One tap starts two screens: the ad's page in WebActivity, then main.
        ads.findViewById(R.id.iv_ad).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/old.html", web.getStringExtra("url"));
        assertMainStarted();
        // After the tap, letting 3 s pass starts nothing more, so the tap also ends the timed
        // handover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(nextStarted());

        // Without a tap, 3 s on the looper's clock is enough for the ad screen to open main and
        // finish.
        AdsActivity waiting = openAd(OLD_AD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertMainStarted();
        assertTrue(waiting.isFinishing());
    }
}
