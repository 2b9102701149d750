/*
 * Runs the launch screen: it requests the current advertisement in the background, sizes the
 * splash image, may show a protocol dialog, and after a 1.5 second delay routes to the guide page,
 * the ad page or the main page. The ad used on this launch is the one cached in shared preferences
 * under "ads" when initView starts; the network reply only refreshes that cache and downloads the
 * ad image for a later launch. Routing depends on the "isFirst" preference, which delayEvent reads
 * and clears, while onWindowFocusChanged passes the Weex engine a screen height scaled to a
 * 750-unit width.
 */
package com.vallatix.tbt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.huayun.base.BaseActivity;
import com.huayun.netutil.net.APIService;
import com.huayun.netutil.net.ProgressSubscriber;
import com.huayun.util.utils.SharedPreferenceUtil;
import com.huayun.viewutils.imageutil.ScreenUtils;
import com.huayun.weexutil.WeexActivity;
import com.vallatix.tbt.APP;
import com.vallatix.tbt.R;
import com.vallatix.tbt.bean.AdsBean;
import com.vallatix.tbt.bean.BaseBean;
import com.vallatix.tbt.util.FileUtil;
import com.vallatix.tbt.util.WXCacheUtil;
import com.vallatix.tbt.widgets.CustomDownLoadListen;
import com.vallatix.tbt.widgets.CustomProtocolDialog;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.taobao.weex.WXSDKEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView imageView;

    private Gson mGson;
    /**
     * Parsed once from the cached JSON in initView; null when nothing is cached, which makes
     * delayEvent skip the ad page.
     */
    private AdsBean ads = null;

    public static final String urlHead_PRO = "https://app.backend.example/";
    public static final String urlHead_TEST = "https://app.backend.example/";
    /**
     * Base URL for the ad request here and for the failure-page check in WebActivity.
     */
    public static final String urlHead = APP.DEBUG_MODE ? urlHead_TEST : urlHead_PRO;
    public static final String distHead = "file://assets/js/";

    @Override
    @SuppressLint("CheckResult")
    protected void initView() {
        mGson = new Gson();
        Map<String, Object> headerInfo = new HashMap<String, Object>();
        headerInfo.put("terminalType", "Android");
        /**************广告参数*************/
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("type", "1");
        body.put("platType", "1");
        String adJson = (String) SharedPreferenceUtil.get("ads", "");
        if (!TextUtils.isEmpty(adJson)) {
            ads = new Gson().fromJson(adJson, AdsBean.class);
        }
        // The request runs asynchronously and its reply only writes to preferences and the file
        // cache; a network error is ignored, so the splash flow below never waits on it.
        APIService.getInstance(urlHead, 1).anyPost(headerInfo, body, "hyztb/app/ad/v1/adList", "json", new ProgressSubscriber(new Action1<Object>() {
            @Override
            public void call(Object o) {
                BaseBean response = mGson.fromJson(o.toString(), BaseBean.class);
                // Only a reply whose code equals "0000" touches the cache; any other code leaves
                // the stored ad as it was.
                if ("0000".equals(response.getCode())) {
                    if (((ArrayList) response.getResult()).size() > 0) {
                        // This local string shadows the ads field, so the field read above keeps
                        // the earlier cached ad for this launch. Only the first entry of the
                        // result list is kept.
                        String ads = mGson.toJson(((ArrayList) response.getResult()).get(0));
                        SharedPreferenceUtil.put("ads", ads);
                        try {
                            AdsBean advertsBean = new Gson().fromJson(ads, AdsBean.class);
                            String url = advertsBean.getAdImg();
                            // The cache file name comes from the image URL, so an image already
                            // downloaded for the same URL is not fetched again.
                            File file = new File(FileUtil.DIR_CACHE + File.separator + FileUtil.getHttpFileName(url));
                            if (!file.exists()) {

                                // setPassIfAlreadyCompleted lets a task whose file is already
                                // complete end without downloading again; progress callbacks come
                                // at most every 30 ms.
                                DownloadTask downloadTask = new DownloadTask.Builder(url, FileUtil.DIR_CACHE + File.separator, FileUtil.getHttpFileName(url))
                                        .setMinIntervalMillisCallbackProcess(30)
                                        .setPassIfAlreadyCompleted(true)
                                        .build();

                                downloadTask.enqueue(new CustomDownLoadListen() {
                                    @Override
                                    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                                        super.progress(task, currentOffset, taskSpeed);
                                    }

                                    @Override
                                    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {

                                        // Nothing is done on completion; a later launch finds the
                                        // file at the path checked above.
                                        if (cause == EndCause.COMPLETED) {
                                        }

                                    }
                                });

                            }
                        } catch (Exception e) {
                            // Parsing or download setup failures are only logged, and the ad JSON
                            // already written to preferences stays in place.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty ad list clears the cache, so on a later launch ads stays null
                        // and the ad page is skipped.
                        SharedPreferenceUtil.put("ads", "");
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //网络错误
            }
        }, false));
        setStatusBarLightModel();
        //按750:1237的比例调整splash页面的高度
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the height is set only once, after the first layout has given
                // the view a real width.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                // Height follows the 750:1237 ratio from the width; for example a width of 1080
                // gives 1080 / 750 * 1237 = 1781.28, truncated to 1781.
                layoutParams.height = (int) ((double) imageView.getWidth() / 750 * 1237);
                imageView.setLayoutParams(layoutParams);
            }
        });

        // Cancel writes the flag false, so a later launch skips the dialog. Confirm leaves it for
        // the delayed routing, which opens the guide once.
        if ((Boolean) SharedPreferenceUtil.get("isFirst", true)) {
            CustomProtocolDialog dialog = new CustomProtocolDialog(SplashActivity.this, v -> {
                if (v.getId() == R.id.tv_cancel) {
                    SharedPreferenceUtil.put("isFirst", false);
                    finish();
                } else if (v.getId() == R.id.tv_update) {
                    SharedPreferenceUtil.put("isConfirmProtocol", true);
                    delayEvent();
                }
            });
            // Neither the back key nor an outside touch can dismiss the dialog, so one of its two
            // buttons decides whether the app continues.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            delayEvent();
        }
    }

    private void delayEvent() {
        // Runs on the main thread 1500 ms after the call; each branch starts the next screen and
        // then finishes this activity.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first run, whether reached through the protocol dialog or directly, clears
                // the flag and opens the guide; later runs prefer the cached ad.
                if ((Boolean) SharedPreferenceUtil.get("isFirst", true)) {
                    SharedPreferenceUtil.put("isFirst", false);
                    startWeexActivity("file://assets/js/guide.js");
                    finish();
                } else if (ads != null) {
                    Intent intent = new Intent(SplashActivity.this, AdsActivity.class);
                    intent.putExtra("ads", ads);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                } else {
                    // The cached token value is not inspected; the main page opens as soon as the
                    // cache lookup calls back.
                    WXCacheUtil.getCache("token", new WXCacheUtil.CacheCall() {
                        @Override
                        public void result(String result) {
                            startWeexActivity("file://assets/js/main.js");
                            finish();
                        }
                    });
                }
            }
        }, 1500);
    }

    //启动Weex页面
    public void startWeexActivity(String url) {
        String[] strings = url.split("\\?");
        SharedPreferenceUtil.put("prefix_weex_url", strings[0].substring(0, strings[0].lastIndexOf("/") + 1));
        Intent intent = new Intent(this, WeexActivity.class);
        Uri uri = Uri.parse(url);
        intent.putExtra("lightStatusBar", true);
        // Any URL containing "main" anywhere, including in its query, sets needFinishApp.
        if (url.contains("main")) {
            intent.putExtra("needFinishApp", true);
        }
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scales the usable height to a 750-unit-wide layout; for a 1080x1920 screen with a 144 px
        // navigation bar, (1920 - 144) * 750 / 1080 = 1233 with integer division.
        int height = ScreenUtils.getScreenHeight(this);
        int width = ScreenUtils.getScreenWith(this);
        // Recomputed on every focus change, each time overwriting the same custom option.
        WXSDKEngine.addCustomOptions("customDeviceHeight", "" + ((isNavigationBarExist() ? height - getNavigationHeight(this) : height) * 750 / width));
    }

    /**
     * Looks for a decor child named "navigationBarBackground". Children with View.NO_ID are skipped
     * because getResourceEntryName throws for them.
     */
    public boolean isNavigationBarExist() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView != null) {
            for (int i = 0; i < decorView.getChildCount(); i++) {
                if (decorView.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(getResources().getResourceEntryName(decorView.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * Reads the platform dimension "navigation_bar_height"; returns 0 for a null context or when
     * that resource is missing, and does not check whether the bar is shown, which is left to
     * isNavigationBarExist.
     */
    public static int getNavigationHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

}
