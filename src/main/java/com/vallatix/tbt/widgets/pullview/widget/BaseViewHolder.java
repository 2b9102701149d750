/*
 * Wraps a row view and finds its children by id.
 */
package com.vallatix.tbt.widgets.pullview.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a BaseQuickAdapter.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Searches the row on every call; a mismatched target type fails with ClassCastException at
     * the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }
}
