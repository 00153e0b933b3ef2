/*
 * Starts a high-accuracy location client in initData, shows each reported address, and on submit
 * returns the latest fix to the caller. The listener callback only stores the fix, so confirming
 * before the first callback just shows a waiting toast. onDestroy stops and frees the client.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;

/**
 * Finds where the user is and, on confirm, returns "lat", "lon" and "address".
 */
public class LocationSourceActivity extends BaseActivity implements AMapLocationListener {

    private AMapLocationClient client;
    /**
     * Latest fix from the client, null until the first callback arrives.
     */
    private AMapLocation location;

    public LocationSourceActivity() {
        super(R.layout.activity_location_source);
    }

    @Override
    public int getTitleName() {
        return R.string.title_location;
    }

    @Override
    public void initView() {
        initTitleBar();
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        client = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Each new fix replaces the last, so submit returns the most recent one.
        location = amapLocation;
        ((TextView) findViewById(R.id.tv_address)).setText(amapLocation.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.btn_submit:
                if (location == null) {
                    toast(R.string.locating);
                    break;
                }
                // lat and lon go back as doubles and address as a string; the caller reads them
                // from the result intent.
                setResult(RESULT_OK, new Intent().putExtra("lat", location.getLatitude())
                        .putExtra("lon", location.getLongitude()).putExtra("address", location.getAddress()));
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are stopped and the client freed before the activity itself is torn down.
        client.stopLocation();
        client.onDestroy();
        super.onDestroy();
    }
}
