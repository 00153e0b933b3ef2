/*
 * Feeds a ViewPager from its own copy of the items: instantiateItem asks the builder for a page
 * view and adds it to the container, and that view is also the key the pager passes back to
 * isViewFromObject and destroyItem. Whether built pages are rebuilt after update depends on
 * forceUpdate, which getItemPosition reads.
 */
package com.velmevo.xyaq.gyxfschool.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of items, each page's view made by a ViewBuilder.
 */
public class SimpleViewPagerAdapter<T> extends PagerAdapter {

    /** Makes the view of one page. */
    public interface ViewBuilder<T> {
        View build(LayoutInflater inflater, ViewGroup container, T item);
    }

    private final LayoutInflater inflater;
    private final ViewBuilder<T> builder;
    private final List<T> items = new ArrayList<>();
    private boolean forceUpdate;

    public SimpleViewPagerAdapter(LayoutInflater inflater, ViewBuilder<T> builder) {
        this.inflater = inflater;
        this.builder = builder;
    }

    public void update(List<T> items) {
        this.items.clear();
        // Copies the items, so later changes to the caller's list do not reach the pager until
        // update runs again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /** When set, every page is made anew on the next change. */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = builder.build(inflater, container, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps each built page, so without forceUpdate a page whose item
        // changed keeps its old view.
        return forceUpdate ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
