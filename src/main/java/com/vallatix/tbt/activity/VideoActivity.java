/*
 * Plays one video full screen from the "url" and "title" intent extras, starting playback as soon
 * as the player is set up. Every player is released when the activity pauses, so leaving the
 * screen stops playback instead of letting it run on in the background.
 */
package com.vallatix.tbt.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.jzvd.Jzvd;

import com.huayun.base.BaseActivity;
import com.vallatix.tbt.R;
import com.vallatix.tbt.widgets.CustomJzvd;

public class VideoActivity extends BaseActivity {
    protected CustomJzvd jzVideo;//视频播放器

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.act_video;
    }

    @Override
    protected void initView() {
        setStatusBarLightModel();
        jzVideo = findViewById(R.id.jz_video);
        String title = getIntent().getStringExtra("title");
        String playUrl = getIntent().getStringExtra("url");
        jzVideo.setUp(playUrl, title, Jzvd.SCREEN_FULLSCREEN);
        // The player's own back button goes through the same handler as the activity's back key.
        jzVideo.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyClick();
            }
        });
        jzVideo.startVideo();
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
