/*
 * Subclasses the SDK web view only so that layouts can name it.
 */
package com.vallatix.tbt.widgets.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The in-app browser's web view, as laid out in activity_web.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this constructor.
     */
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
