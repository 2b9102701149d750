// Stand-in for the Weex page host of the app's base library: Weex is a renderer and is not rebuilt. It shows the page's URL and the events handed to it.
package com.huayun.weexutil;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.huayun.manager.AppManager;

/**
 * Opens on the intent's data URL and joins AppManager's stack.
 */
public class WeexActivity extends AppCompatActivity {
    private TextView page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new TextView(this);
        page.setText(String.valueOf(getIntent().getData()));
        setContentView(page);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().getActivityStack().remove(this);
        super.onDestroy();
    }

    /** The page file's name without ".js": "main" for file://assets/js/main.js. */
    public String getPageName() {
        Uri uri = getIntent().getData();
        String name = uri == null ? "" : uri.getLastPathSegment();
        return name != null && name.endsWith(".js") ? name.substring(0, name.length() - 3) : name;
    }

    /** Hands an event type to the page; the stand-in shows it under the URL. */
    public void updateEvent(String type) {
        page.append("\nevent: " + type);
    }
}
