// Stand-in for the app's base library (com.huayun, not served): a small working replacement with the called members only.
package com.huayun.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.huayun.manager.AppManager;

/**
 * Sets the layout, binds the views, joins AppManager's stack, then runs initView, bindView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutResId());
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        bindView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().getActivityStack().remove(this);
        super.onDestroy();
    }

    protected abstract int getContentViewLayoutResId();

    protected abstract void initView();

    protected abstract void bindView();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /** Dark status bar icons on a light background. */
    protected void setStatusBarLightModel() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected void onBackKeyClick() {
        AppManager.getAppManager().finishActivity(this);
    }
}
