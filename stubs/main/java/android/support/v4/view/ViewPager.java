/*
 * Stand-in for the Android support library's ViewPager (not served by any registry here): a plain pager
 * that shows its adapter's current page; pages change through setCurrentItem, with page-change listeners.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            show(currentItem);
        }
    };
    private PagerAdapter adapter;
    private int currentItem;
    private Object shown;
    private int shownPosition;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        show(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int previous = currentItem;
        show(item);
        if (currentItem != previous) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(currentItem);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Replaces the shown page with the adapter's page at item (kept within its pages). */
    private void show(int item) {
        // Only one page exists at a time, unlike the library, which also keeps neighbouring pages;
        // a data change rebuilds the page even when getItemPosition reports it unchanged.
        if (shown != null) {
            adapter.destroyItem(this, shownPosition, shown);
            shown = null;
        }
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(item, count - 1));
        if (count > 0) {
            shownPosition = currentItem;
            shown = adapter.instantiateItem(this, currentItem);
        }
    }
}
