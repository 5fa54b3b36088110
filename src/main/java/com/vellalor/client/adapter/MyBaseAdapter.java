package com.vellalor.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over one row layout: each row is inflated once and filled by initialData. The
 * adapter holds the caller's list itself, so removeAll empties that list.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    private int layoutResId;
    private List<T> list;

    public MyBaseAdapter(Context context, int layoutResId, List<T> list) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.list = list;
    }

    protected abstract void initialData(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        initialData(position, convertView, parent);
        return convertView;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void removeAll() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }
}
