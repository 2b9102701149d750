/*
 * Drives WebActivity and VideoActivity directly. The browser's system web view is reached through
 * its shadow, so the tests read the loaded URL, call the page's WebViewClient and WebChromeClient
 * by hand and seed the back history. The video test checks the player's source and title and the
 * global current-player slot.
 */
package com.vallatix.tbt;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.huayun.netutil.rxbus.Event;
import com.huayun.netutil.rxbus.RxBus;
import com.vallatix.tbt.activity.SplashActivity;
import com.vallatix.tbt.activity.VideoActivity;
import com.vallatix.tbt.activity.WebActivity;
import com.vallatix.tbt.widgets.CustomJzvd;
import com.vallatix.tbt.widgets.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowserVideoTest extends AppTest {

    /**
     * WebActivity reads the page from "url" and switches to pay handling when "isPayUrl" is true.
     */
    private static WebActivity browse(String url, boolean pay) {
        Intent intent = new Intent().putExtra("url", url).putExtra("isPayUrl", pay);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The system web view that the browser's web view falls back to here. */
    private static android.webkit.WebView view(WebActivity browser) {
        return (android.webkit.WebView) ((BridgeWebView) browser.findViewById(R.id.wv)).getView();
    }

    private static ShadowWebView page(WebActivity browser) {
        return shadowOf(view(browser));
    }

    /** A link followed in the page. */
    private static boolean open(WebActivity browser, String url) {
        // True means the browser handled the link itself; false lets the web view load it.
        return page(browser).getWebViewClient().shouldOverrideUrlLoading(view(browser), url);
    }

    @Test
    public void browserLoadsShowsTheTitleAndWalksBackThenCloses() {
        WebActivity browser = browse(backend.base() + "ad1.html", false);
        assertEquals(backend.base() + "ad1.html", page(browser).getLastLoadedUrl());
        page(browser).getWebChromeClient().onReceivedTitle(view(browser), "Spring offer");
        assertEquals("Spring offer", ((TextView) browser.findViewById(R.id.tv_title)).getText().toString());
        // An ordinary http link stays in the web view.
        assertFalse(open(browser, backend.base() + "ad2.html"));
        // Two history entries let back step to the earlier page instead of closing the browser.
        page(browser).pushEntryToHistory(backend.base() + "ad1.html");
        page(browser).pushEntryToHistory(backend.base() + "ad2.html");
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        assertEquals(1, page(browser).getGoBackInvocations());
        // The toolbar's back icon closes the browser even with history left.
        browser.findViewById(R.id.iv_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void otherSchemesGoToAnAppThatResolvesThem() {
        WebActivity browser = browse(backend.base() + "ad1.html", false);
        // A non-web scheme is claimed even when no app can open it, and then nothing starts.
        assertTrue(open(browser, "weixin://x"));
        assertNull(nextStarted());
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new android.content.pm.ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "Pay";
        // Once a resolver is registered for that URI, the same link starts a VIEW intent that
        // carries it as data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://x")), wechat);
        assertTrue(open(browser, "weixin://x"));
        assertEquals(Uri.parse("weixin://x"), nextStarted().getData());
    }

    @Test
    public void failedPageClosesAndInPayModePostsTheResult() {
        List<Event> events = new ArrayList<>();
        // Collects every Event posted while the test runs.
        RxBus.getInstance().toObservable(Event.class).subscribe(events::add);
        WebActivity browser = browse(backend.base() + "ad1.html", false);
        // A link to failed.html under SplashActivity.urlHead closes the browser, and outside pay
        // mode no event is posted.
        assertTrue(open(browser, SplashActivity.urlHead + "failed.html"));
        assertTrue(browser.isFinishing());
        assertTrue(events.isEmpty());

        WebActivity pay = browse(backend.base() + "ad1.html", true);
        assertTrue(open(pay, SplashActivity.urlHead + "failed.html?order=1"));
        assertTrue(pay.isFinishing());
        // In pay mode the browser posts one Event with code 123456001, whose content map has
        // resultCode "6001".
        assertEquals(123456001, events.get(0).getCode());
        assertEquals("6001", ((Map<?, ?>) events.get(0).getContent()).get("resultCode"));
    }

    @Test
    public void videoPlaysTheUrlWithItsTitleAndBackCloses() {
        Intent intent = new Intent().putExtra("url", backend.base() + "clip.mp4").putExtra("title", "Clip");
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity screen = video.get();
        CustomJzvd player = screen.findViewById(R.id.jz_video);
        assertEquals(backend.base() + "clip.mp4", player.jzDataSource.getCurrentUrl().toString());
        assertEquals("Clip", player.titleTextView.getText().toString());
        // While resumed, the player is the global current one; pausing the activity clears that
        // slot.
        assertEquals(player, Jzvd.CURRENT_JZVD);
        video.pause();
        assertNull(Jzvd.CURRENT_JZVD);
        // The player's own back button finishes the activity.
        player.backButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
