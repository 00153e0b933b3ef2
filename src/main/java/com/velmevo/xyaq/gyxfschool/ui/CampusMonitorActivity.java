/*
 * Lists cameras fetched from the video host and, on a tap, opens AlarmMonitorActivity with that
 * camera's serial. initView binds the adapter to cameras before initData posts the device-list
 * request. The response callback refills that same list and notifies the adapter, so the list view
 * redraws. A failed status or request shows a toast and leaves the list as it was.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.adapter.CommonAdapter;
import com.velmevo.xyaq.gyxfschool.adapter.MyViewHolder;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's cameras, from the camera platform; a camera opens its alarms (AlarmMonitorActivity).
 */
public class CampusMonitorActivity extends BaseActivity {

    /**
     * Backing list shared by the adapter and the click listener; positions in the list view index
     * straight into it.
     */
    final List<JSONObject> cameras = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;

    public CampusMonitorActivity() {
        super(R.layout.activity_campus_monitor);
    }

    @Override
    public int getTitleName() {
        return R.string.title_campus_monitor;
    }

    @Override
    public void initView() {
        initTitleBar();
        ListView listView = (ListView) findViewById(R.id.base_listview);
        adapter = new CommonAdapter<JSONObject>(this, cameras, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, JSONObject camera) {
                // Each row shows only the camera's deviceName.
                holder.setText(R.id.tv_item_title, camera.getString("deviceName"));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The serial travels as the "deviceSerial" extra; no other field of the camera is
                // passed.
                bundle.putString("deviceSerial", cameras.get(position).getString("deviceSerial"));
                skip(AlarmMonitorActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams(AppShareData.getVideoHost() + "/api/lapp/device/list");
        // The token comes from the xg_token_video preference, sent as "" when unset.
        params.addBodyParameter("accessToken", PrefsHelper.getPrefsHelper(this).getPref("xg_token_video", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                JSONObject json = JSON.parseObject(s);
                // Success is the string code "200"; any other code shows the server's msg.
                if ("200".equals(json.getString("code"))) {
                    // Clearing first means a repeated load replaces the rows instead of appending
                    // to them.
                    cameras.clear();
                    cameras.addAll(json.getJSONArray("data").toJavaList(JSONObject.class));
                    adapter.notifyDataSetChanged();
                } else {
                    toast(json.getString("msg"));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request shows the throwable's text.
                toast(throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }
}
