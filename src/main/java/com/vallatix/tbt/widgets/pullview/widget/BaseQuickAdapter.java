/*
 * Keeps a list and one layout id. Every row inflates that layout, and binding passes the row, its
 * item and its position to the subclass's convert.
 */
package com.vallatix.tbt.widgets.pullview.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that inflates one layout for every item and hands each row to convert.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    private final List<T> data;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount returns 0. Otherwise the caller's own
        // list is kept, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K holder, T item, int position);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and the holder built is always a plain BaseViewHolder, so K must be
        // BaseViewHolder. With attachToRoot false, RecyclerView does the attaching.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
