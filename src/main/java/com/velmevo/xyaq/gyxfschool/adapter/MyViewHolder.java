/*
 * Pairs each inflated row with one holder stored as the row's tag, so a recycled row leads back to
 * its holder and its cached child views; the setters find a view by id, set it and return the
 * holder so calls can be chained.
 */
package com.velmevo.xyaq.gyxfschool.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row's views, looked up once and kept with the row.
 */
public class MyViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private MyViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back when a recycled view comes in; a view not inflated here carries
        // no such tag and the cast there fails.
        convertView.setTag(this);
    }

    static MyViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        MyViewHolder holder = convertView == null
                ? new MyViewHolder(context, parent, layoutId) : (MyViewHolder) convertView.getTag();
        // Refreshed on every bind, since one holder serves many positions as its row is recycled.
        holder.position = position;
        return holder;
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Searched once per id; later calls take the view from the SparseArray.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public MyViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public MyViewHolder setText(int viewId, int stringRes) {
        TextView tv = getView(viewId);
        tv.setText(stringRes);
        return this;
    }

    public MyViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
