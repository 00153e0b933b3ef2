/*
 * Builds one banner page for SimpleViewPagerAdapter from a DataListModel: inflates item_banner,
 * puts the title in tv_banner_title and passes the image value to ImageUtils.display for
 * iv_banner.
 */
package com.velmevo.xyaq.gyxfschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.model.DataListModel;
import com.velmevo.xyaq.gyxfschool.util.ImageUtils;

/**
 * A banner page: the ad's picture with its title.
 */
public class SafeNewsActivityViewBuilder implements SimpleViewPagerAdapter.ViewBuilder<DataListModel> {

    private final Context context;

    public SafeNewsActivityViewBuilder(Context context) {
        this.context = context;
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup container, DataListModel item) {
        // Inflates from the stored context rather than the inflater argument; attach is false
        // because the pager adapter adds the view to the container itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
        ((TextView) view.findViewById(R.id.tv_banner_title)).setText(item.getTitle());
        ImageUtils.display((ImageView) view.findViewById(R.id.iv_banner), item.getImage());
        return view;
    }
}
