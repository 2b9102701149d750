/*
 * Binds a list of PageJsBean items to rows inflated from item_debug: for each position the base
 * adapter supplies a holder, and convert writes the item's name into that row's tv text view.
 */
package com.vallatix.tbt.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.vallatix.tbt.R;
import com.vallatix.tbt.bean.PageJsBean;
import com.vallatix.tbt.widgets.pullview.widget.BaseQuickAdapter;
import com.vallatix.tbt.widgets.pullview.widget.BaseViewHolder;

import java.util.List;

public class DebugListAdapter extends BaseQuickAdapter<PageJsBean, BaseViewHolder> {
    public DebugListAdapter(@Nullable List<PageJsBean> data) {
        super(R.layout.item_debug, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PageJsBean item, int position) {
        TextView textView = holder.getView(R.id.tv);
        textView.setText(item.getName());
    }
}
