/*
 * Hosts a web page loaded from the "url" extra and intercepts navigation to handle payment flows,
 * links for other apps and a failure page. The WebViewClient and the activity share reUrlList,
 * isBack and sourceUrl: back presses set isBack and call goBack, while shouldOverrideUrlLoading
 * records pages that redirected and can reset the view to sourceUrl with its history cleared.
 * Payment results are posted on the RxBus as event 123456001 with a result-code map, and when the
 * "isPayUrl" extra is true both back and a payment result close the activity.
 */
package com.vallatix.tbt.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.huayun.manager.AppManager;
import com.huayun.netutil.rxbus.Event;
import com.huayun.netutil.rxbus.RxBus;
import com.vallatix.tbt.R;
import com.vallatix.tbt.widgets.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebActivity extends AppCompatActivity {
    private BridgeWebView wv;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Start URLs of pages that went on to a different URL; an entry is removed the next time
     * navigation begins while that page is the current start URL.
     */
    private List<String> reUrlList = new ArrayList<>();
    private String sourceUrl = "";
    private boolean isPayUrl = false;
    private PayTask payTask;
    /**
     * Set only by onBackPressed and cleared by the next shouldOverrideUrlLoading call, so it marks
     * whether that navigation followed a back press.
     */
    private boolean isBack = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_web);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        wv = findViewById(R.id.wv);
        payTask = new PayTask(WebActivity.this);
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                tvTitle.setText(title);
            }
        });
        wv.setWebViewClient(new WebViewClient() {

            private String startUrl = "";
            // Set before reloading sourceUrl so that the next history update wipes older entries,
            // leaving the reloaded page as the start of back history.
            private boolean needClearHistory = false;

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (needClearHistory) {
                    view.clearHistory();
                    needClearHistory = false;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                startUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A back press that leads to the cashier host reloads the source page instead of
                // stepping back into the payment pages.
                if (isBack && url.contains("mcashier.95516.com")) {
                    wv.clearCache(true);
                    needClearHistory = true;
                    reUrlList.clear();
                    wv.loadUrl(sourceUrl);
                    isBack = false;
                    return true;
                }
                isBack = false;
                // When the current start URL has already redirected once, navigating again from it
                // steps back a further page, unless the target is one of the two payment hosts
                // checked here.
                if (reUrlList.contains(startUrl)) {
                    reUrlList.remove(startUrl);
                    if (!url.contains("payment.chinapay.com") && !url.contains("mcashier.95516.com")) {
                        goBack();
                        return true;
                    }
                }
                // Records the page as redirecting only when the new URL differs from the one it
                // started with.
                if (!TextUtils.isEmpty(startUrl) && !startUrl.equals(url)) {
                    reUrlList.add(startUrl);
                }
                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                try {
                    // The failure page is never loaded; the activity closes, and for a payment
                    // page a result code of "6001" is posted on the bus first.
                    if (url.startsWith(SplashActivity.urlHead + "failed.html")) {
                        if (isPayUrl) {
                            Map<String, String> param = new HashMap();
                            param.put("resultCode", "6001");
                            RxBus.getInstance().post(new Event(123456001, param));
                        }
                        AppManager.getAppManager().finishActivity(WebActivity.this);
                        return true;
                    }
                    // Returns true when the payment SDK takes over this URL; its callback then
                    // arrives on a worker thread, so the result handling is moved to the UI
                    // thread.
                    boolean pay = payTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            // 支付结果返回，该函数调用在子线程中，对UI的操作请切换至主线程
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> param = new HashMap();
                                    param.put("resultCode", result.getResultCode());
                                    if (!TextUtils.isEmpty(result.getReturnUrl())) {
                                        param.put("outTradeNo", getParamByUrl(result.getReturnUrl(), "out_trade_no"));
                                    }
                                    RxBus.getInstance().post(new Event(123456001, param));
                                    // A dedicated payment page closes after reporting; otherwise
                                    // the web view restarts from sourceUrl with cache, history and
                                    // redirect records cleared.
                                    if (isPayUrl) {
                                        AppManager.getAppManager().finishActivity(WebActivity.this);
                                    } else {
                                        wv.clearCache(true);
                                        needClearHistory = true;
                                        reUrlList.clear();
                                        wv.loadUrl(sourceUrl);
                                    }
                                }
                            });
                        }
                    });
                    // 支付宝支付拦截
                    if (pay) {
                        return true;
                    }
                    // Other schemes are handed to an installed app that can open them and are
                    // consumed even when none can, so the web view never tries to load them.
                    if (!url.startsWith("http") &&
                            !url.startsWith("https") && !url.startsWith("ftp")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (isInstall(intent)) {
                            startActivity(intent);
                        }
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    // Any exception lets the web view load the URL itself.
                    return false;
                }
            }

            // True when at least one activity matches the intent under MATCH_DEFAULT_ONLY, so
            // startActivity is only called when something can handle it.
            private boolean isInstall(Intent intent) {
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return resolves.size() > 0 ? true : false;
            }
        });

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.getSettings().setUseWideViewPort(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wv.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wv.clearCache(true);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        isPayUrl = getIntent().getBooleanExtra("isPayUrl", false);
        // Read after the clients are installed, so the first load already passes through the
        // interception above.
        sourceUrl = (String) getIntent().getSerializableExtra("url");
        wv.loadUrl(sourceUrl);
    }


    @Override
    public void onBackPressed() {
        isBack = true;
        goBack();
    }

    public void goBack() {
        // A payment page never navigates back inside the web view; back always closes it.
        if (wv.canGoBack() && !isPayUrl) {
            wv.goBack();
        } else {
            AppManager.getAppManager().finishActivity(WebActivity.this);
        }
    }

    private String getParamByUrl(String url, String name) {
        url += "&";
        Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + name + "=[a-zA-Z0-9]*(&{1})");
        Matcher matcher = pattern.matcher(url);
        String param = null;
        if (matcher.find()) {
            param = matcher.group(0);
            param = param.split("=")[1].replace("&", "");
        }
        return param;
    }
}
