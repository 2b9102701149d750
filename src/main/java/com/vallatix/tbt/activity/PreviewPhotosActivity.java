/*
 * Shows a swipeable full-screen gallery of images whose paths arrive in the launching intent's
 * "path" list, opening at the position in its "index" extra (0 when absent). initView copies the
 * paths into the activity's list, and the inner adapter reads that same list for its page count
 * and for each page's image, so the list must be filled before the adapter is attached.
 */
package com.vallatix.tbt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.huayun.base.BaseActivity;
import com.vallatix.tbt.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotosActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> imgAbsolutePathList = new ArrayList<>();
    private int index;

    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.activity_preview_photos;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the list empty, so the pager shows no pages at all.
            ArrayList<String> path = intent.getStringArrayListExtra("path");
            if (path != null) {
                imgAbsolutePathList.addAll(path);
            }
            index = intent.getIntExtra("index", 0);
        }
        ImgPagerAdapter adapter = new ImgPagerAdapter();
        // the adapter has to be set first, otherwise the current item is ignored
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Each page's root view is also its key object, which is why isViewFromObject can compare by
     * identity and destroyItem can cast the key straight back to a View.
     */
    class ImgPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgAbsolutePathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent so that it can be attached by container.addView below.
            View view = View.inflate(PreviewPhotosActivity.this, R.layout.item_viewpager, null);
            ImageView imageView = view.findViewById(R.id.image_view);
            imageView.setImageURI(Uri.parse(imgAbsolutePathList.get(position)));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
