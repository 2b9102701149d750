/*
 * Subclasses the standard player only to give layouts a class to name.
 */
package com.vallatix.tbt.widgets;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The app's video player, as laid out in act_video.
 */
public class CustomJzvd extends JzvdStd {

    public CustomJzvd(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor.
     */
    public CustomJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
