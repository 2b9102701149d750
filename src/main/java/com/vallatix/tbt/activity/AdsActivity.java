/*
 * Runs the ad screen from one AdsBean extra. initView shows the cached image only when the file
 * already exists, and it queues a 3000 ms timer. The skip button, the timer and the image tap all
 * end in startMain, which cancels the timer, opens the main page and finishes.
 */
package com.vallatix.tbt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.huayun.base.BaseActivity;
import com.vallatix.tbt.R;
import com.vallatix.tbt.bean.AdsBean;
import com.vallatix.tbt.jpush.JPushEvent;
import com.vallatix.tbt.util.FileUtil;

import java.io.File;

/**
 * Shows the cached image of the "ads" extra. Skip, or 3 s, opens the main Weex page; a tap on the
 * image opens the ad's page in the in-app browser above it.
 */
public class AdsActivity extends BaseActivity {
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    /**
     * Kept in a field so that removeCallbacks gets the same instance postDelayed queued; a new
     * lambda would not match, and the timer would open main a second time.
     */
    private final Runnable toMain = this::startMain;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_ads;
    }

    @Override
    protected void initView() {
        AdsBean ads = (AdsBean) getIntent().getSerializableExtra("ads");
        // The "ads" extra must be present, because its image URL is read here. For an image URL
        // ending in /img/ad1.png, this gives <cache>/ad1.png.
        File image = new File(FileUtil.DIR_CACHE + File.separator + FileUtil.getHttpFileName(ads.getAdImg()));
        if (image.exists()) {
            ivAd.setImageURI(Uri.parse(image.getPath()));
        }
        tvSkip.setOnClickListener(v -> startMain());
        ivAd.setOnClickListener(v -> {
            startMain();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", ads.getAdContent());
            startActivity(intent);
        });
        ivAd.postDelayed(toMain, 3000);
    }

    private void startMain() {
        ivAd.removeCallbacks(toMain);
        JPushEvent.startWeexActivity("main", true);
        finish();
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }
}
