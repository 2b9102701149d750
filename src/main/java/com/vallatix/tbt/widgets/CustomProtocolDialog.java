/*
 * Shows dialog_protocol and sends both of its buttons through one handler, which closes the dialog
 * before it calls the listener.
 */
package com.vallatix.tbt.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vallatix.tbt.R;

/**
 * The user protocol dialog. A tap on tv_cancel or tv_update closes it and is passed to the listener.
 */
public class CustomProtocolDialog extends Dialog {
    private final View.OnClickListener listener;

    /**
     * listener must be non-null, because the handler calls it without a check.
     */
    public CustomProtocolDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        // Both buttons share this handler, so the listener tells them apart by v.getId().
        View.OnClickListener click = v -> {
            dismiss();
            listener.onClick(v);
        };
        findViewById(R.id.tv_cancel).setOnClickListener(click);
        findViewById(R.id.tv_update).setOnClickListener(click);
    }
}
