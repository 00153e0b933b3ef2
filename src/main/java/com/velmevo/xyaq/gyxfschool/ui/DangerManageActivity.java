/*
 * Shows the hazard reports that the server returns for the signed-in user, split into four status
 * tabs, and starts new reports. RequestData fetches the whole list in one call, puts each entry
 * into one of four bucket lists and writes their sizes to the counters. setAdapterData then copies
 * the bucket chosen by currentIndex into data, which the single list adapter renders. Switching
 * tabs only swaps buckets and sends no request. Pull-to-refresh and an OK return from a child
 * screen drop the adapter and fetch again. The right title button opens a bottom menu that leads
 * to a camera, gallery or saved-draft upload.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.adapter.CommonAdapter;
import com.velmevo.xyaq.gyxfschool.adapter.MyViewHolder;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.base.BaseApplication;
import com.velmevo.xyaq.gyxfschool.model.LocalDangerModel;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.CommonUtil;
import com.velmevo.xyaq.gyxfschool.util.ImageUtils;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.util.Util;
import com.velmevo.xyaq.gyxfschool.view.EmptyView;
import com.velmevo.xyaq.gyxfschool.view.LoadingView;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;
import com.velmevo.xyaq.gyxfschool.view.pullableview.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * mContext, mBitmap, skip, toast and defaultFinish are inherited rather than declared here. The
 * constructor passes the layout id up to BaseActivity.
 */
public class DangerManageActivity extends BaseActivity {

    @Bind(R.id.base_listview)
    MyListView lv;

    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Bind(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Tab labels. The label matching currentIndex gets the share_textview_bg background and white
     * text, and resetTab returns the others to their plain look.
     */
    @Bind(R.id.rb_call)
    TextView tv1;
    @Bind(R.id.rb_cal2)
    TextView tv2;
    @Bind(R.id.rb_cal3)
    TextView tv3;
    @Bind(R.id.rb_cal4)
    TextView tv4;

    @Bind(R.id.rb_call_1)
    TextView tv_index1;  //状态 0 的数量
    @Bind(R.id.rb_call_2)
    TextView tv_index2;  //状态 1、2 的数量
    @Bind(R.id.rb_call_3)
    TextView tv_index3;  //状态 3 的数量
    @Bind(R.id.rb_call_4)
    TextView tv_index4;  //其他状态的数量

    /**
     * Request code used for both the detail screen and the upload screen. An OK result under this
     * code reloads the list from the server.
     */
    private static final int NEW = 10001;

    /**
     * Rows the adapter shows. setAdapterData rebuilds this list from one bucket, so it never mixes
     * tabs. Tab 2 maps to data4 and tab 3 maps to data3, so the bucket numbers do not follow the
     * tab order.
     */
    List<LocalDangerModel> data = new ArrayList<>();
    List<LocalDangerModel> data1 = new ArrayList<>();  // 状态 0
    List<LocalDangerModel> data2 = new ArrayList<>();  // 状态 1、2
    List<LocalDangerModel> data3 = new ArrayList<>();  // 其他状态的
    List<LocalDangerModel> data4 = new ArrayList<>();  // 状态 3

    /**
     * setAdapterData creates this adapter once over data. Callers set it to null to force a new
     * adapter, and building a new adapter is the step that hides the loading view after a
     * successful load.
     */
    CommonAdapter<LocalDangerModel> adapter = null;

    /**
     * Index of the selected tab, from 0 to 3. It starts at 0 to match tv1, which initView
     * highlights.
     */
    private int currentIndex = 0;

    private FinalHttp fh = new FinalHttp();
    /**
     * Server base URL, read in initData. RequestData and hiddenRemind build their URLs from it, so
     * initData has to run before either of them.
     */
    private String host;

    /**
     * Camera file name. It is rebuilt each time the camera option is tapped.
     */
    private String temp_file = "";

    public DangerManageActivity() {
        super(R.layout.activity_danger_manage);
    }

    @Override
    public int getTitleName() {
        return R.string.title_danger_notes;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnRight(R.string.title_upload_danger);
        mTitleBarView.setBtnRightOnclickListener(this);

        MobclickAgent.onEvent(mContext, "DangerManageActivity");

        emptyView.setEmptyTip(R.string.tv_default_hidden, 0);
        lv.setEmptyView(emptyView);

        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(this);

        // Refresh waits one second, drops the adapter so that setAdapterData builds a fresh one,
        // and runs initData again. refreshFinish is called straight away, without waiting for the
        // network reply.
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter = null;
                        initData();
                        layout.refreshFinish(0);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // Load-more fetches nothing. It only ends the gesture after one second, because
                // the whole list arrives in one request.
                layout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        layout.loadmoreFinish(0);
                    }
                }, 1000);
            }
        });

        // Position i indexes data, which holds only the current tab's sorted rows, so the detail
        // screen receives the row that was tapped.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data.get(i));
                skip(DangerDetailActivity.class, NEW, bundle, SkipType.RIGHT_IN);
            }
        });

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);

        // Highlights the first tab so the display matches currentIndex 0.
        tv1.setBackgroundResource(R.drawable.share_textview_bg);
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    public void initData() {
        // Sizes the loading and empty views to the screen width and height held in ScreenUtil.
        ViewGroup.LayoutParams params = loadingView.getLayoutParams();
        params.width = ScreenUtil.width;
        params.height = ScreenUtil.height;
        loadingView.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = emptyView.getLayoutParams();
        params2.width = ScreenUtil.width;
        params2.height = ScreenUtil.height;
        emptyView.setLayoutParams(params2);

        host = AppShareData.getHost();

        RequestData();
    }

    /**
     * Loads every report in one request and sorts them into the status buckets. The tab counters
     * are set from the buckets on every reply.
     */
    public void RequestData() {
        loadingView.showLoading();

        // is_lead is taken from the stored user identity, and is sent as an empty string when none
        // is saved.
        String islead = PrefsHelper.getPrefsHelper(mContext).getPref("xg_user_identity", "");

        AjaxParams map = new AjaxParams();
        map.put("pid", AppShareData.getUserId());
        String url = host + "/index.php/Api/Danger/getlist.html";

        map.put("account_id", AppShareData.getEnterpriseId());
        map.put("is_lead", islead);

        fh.get(url, map, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.i("xyz--->隐患列表", result);

                try {
                    JSONObject obt = new JSONObject(result);
                    int status = obt.optInt("status");

                    // The buckets and data are emptied before status is checked. A reply whose
                    // status is not 1 therefore leaves every counter at 0 and the list empty.
                    data1.clear();
                    data2.clear();
                    data3.clear();
                    data4.clear();
                    data.clear();

                    if (status == 1) {
                        LocalDangerModel model = null;
                        JSONArray ar = obt.getJSONArray("data");
                        for (int i = 0; i < ar.length(); i++) {
                            JSONObject ob = (JSONObject) ar.opt(i);
                            model = new LocalDangerModel();

                            // optInt and optString give 0 or an empty string for missing keys, so
                            // a row with no status falls into data3.
                            model.setId(ob.optInt("id"));
                            model.setUserId(ob.optString("acceptpid"));

                            model.setDescription(ob.optString("description"));
                            model.setTitle(ob.optString("title"));
                            model.setLocation(ob.optString("position"));
                            model.setPhoto(ob.optString("img"));
                            model.setLastTime(ob.optString("reporttime"));
                            model.setDispose(ob.optString("reportusername"));
                            model.setStatus(ob.optString("status"));
                            model.setRemind(ob.optInt("need_remind") + "");
                            // 指派给我的，并且状态不是已验收的
                            if (model.getUserId().equals(AppShareData.getUserId()) && !model.getStatus().equals("6")) {
                                model.setTop(1);
                            } else {
                                model.setTop(0);
                            }

                            // Example: rows with statuses 0, 2, 3 and 5 put one model each into
                            // data1, data2, data4 and data3. A status 6 row also lands in data3.
                            if (model.getStatus().equals("0")) {
                                data1.add(model);
                            } else if (model.getStatus().equals("1") || model.getStatus().equals("2")) {
                                data2.add(model);
                            } else if (model.getStatus().equals("3")) {
                                data4.add(model);
                            } else {
                                data3.add(model);
                            }
                        }
                    }
                    // The counters follow tab order, so the third counter shows the size of data4
                    // (status 3) and the fourth shows the size of data3.
                    tv_index1.setText(data1.size() + "");
                    tv_index2.setText(data2.size() + "");
                    tv_index3.setText(data4.size() + "");
                    tv_index4.setText(data3.size() + "");
                    // Redraws whichever tab is currently selected, so a reload keeps the user on
                    // the same tab.
                    setAdapterData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                toast(R.string.server_error);
                // Failure hides the loading view here. On success it is hidden when setAdapterData
                // builds a new adapter.
                loadingView.hideLoading();
            }
        });
    }

    /**
     * Appends every element of datas to data without clearing data first. A null list is ignored.
     */
    public void change(List<LocalDangerModel> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                data.add(datas.get(i));
            }
        }


    }

    /**
     * Copies the selected bucket into data and sorts it by LocalDangerModel's natural order. It
     * then either builds the adapter or tells the existing one that its rows changed.
     */
    public void setAdapterData() {
        data.clear();
        if (currentIndex == 0) {
            data.addAll(data1);
        } else if (currentIndex == 1) {
            data.addAll(data2);
        } else if (currentIndex == 2) {
            data.addAll(data4);
        } else {
            data.addAll(data3);
        }

        // The sort runs on the copy in data, so each tab switch sorts again while the bucket lists
        // keep the server's order.
        Collections.sort(data);

        if (adapter == null) {
            // convert fills one row from its model: the title, description, reporter, report time,
            // photo, status text and colour, the assigned-to-me icon, and the remind button.
            adapter = new CommonAdapter<LocalDangerModel>(this, data, R.layout.list_item_danger_manage) {
                @Override
                public void convert(MyViewHolder holder, final LocalDangerModel securityModel) {

                    holder.setText(R.id.homepage_title, securityModel.getTitle())
                            .setText(R.id.homepage_content, securityModel.getDescription());

                    String dispose = "上报人：" + securityModel.getDispose();
                    holder.setText(R.id.handler_man, dispose);

                    ImageView btn_call = holder.getView(R.id.btn_call);

                    ImageView image = holder.getView(R.id.homepage_image);
                    ImageView image2 = holder.getView(R.id.homepage_image2);

                    String lastTime = securityModel.getLastTime();
                    holder.setText(R.id.homepage_date, lastTime);

                    String img_url = securityModel.getPhoto();
                    ImageUtils.display(image, img_url, 8);

                    TextView tv = holder.getView(R.id.homepage_state);

                    // 从后台获取是否需要提醒的
                    if (securityModel.getRemind().equals("1")) {
                        btn_call.setVisibility(View.VISIBLE);
                    } else {
                        btn_call.setVisibility(View.GONE);
                    }

                    // The second image is hidden by default. Only status 1 or 3 rows with top set
                    // to 1 make it visible again.
                    image2.setVisibility(View.GONE);
                    //0：已上报，待派发 1：已指派 2：已接收 3：已处理(隐患处理完成,待验收) 5：已撤销 6：已验收
                    switch (Integer.valueOf(securityModel.getStatus())) {
                        case 0:
                            holder.setText(R.id.homepage_state, "已报告，待派发");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));

                            break;
                        case 1:
                            holder.setText(R.id.homepage_state, " 已指派");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));

                            // 指派给我的，显示待处理图标
                            if (securityModel.getTop() == 1) {
                                image2.setVisibility(View.VISIBLE);
                                image2.setImageResource(R.mipmap.xuchulitubiao);
                            }
                            break;
                        case 2:
                            holder.setText(R.id.homepage_state, "已接收");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                            break;
                        case 3:
                            holder.setText(R.id.homepage_state, "已处理(隐患处理完成,待验收)");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));


                            // Example: a row whose acceptpid is the current user and whose status
                            // is 3 has top 1, so it shows the yichuli icon. The same row at status
                            // 6 gets top 0 and shows no icon.
                            if (securityModel.getTop() == 1) {
                                image2.setVisibility(View.VISIBLE);
                                image2.setImageResource(R.mipmap.yichuli);
                            }

                            break;
                        case 5:
                            holder.setText(R.id.homepage_state, "已撤销");
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            break;
                        case 6:
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                            holder.setText(R.id.homepage_state, "已验收");
                            break;
                    }

                    // The remind button sends this row's id to the server. The button is only
                    // visible when need_remind was 1.
                    holder.getView(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hiddenRemind(securityModel.getId());
                        }
                    });
                }
            };
            // First build only: attaches the adapter and hides the loading view that RequestData
            // showed.
            lv.setAdapter(adapter);
            loadingView.hideLoading();
        } else {
            // Later calls keep the adapter, which is bound to the same data list, so a notify is
            // enough.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab click resets all four tabs, highlights the clicked one, stores its index and
        // redraws from the cached buckets without sending a request.
        switch (v.getId()) {
            case R.id.rb_call:
                resetTab();
                tv1.setBackgroundResource(R.drawable.share_textview_bg);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 0;
                setAdapterData();
                break;
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right: //右上角上报隐患
                init();  //上报隐患
                break;
            case R.id.rb_cal2:
                resetTab();
                tv2.setBackgroundResource(R.drawable.share_textview_bg);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 1;
                setAdapterData();
                break;
            case R.id.rb_cal3:
                resetTab();
                tv3.setBackgroundResource(R.drawable.share_textview_bg);
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 2;
                setAdapterData();
                break;
            case R.id.rb_cal4:
                resetTab();
                tv4.setBackgroundResource(R.drawable.share_textview_bg);
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                currentIndex = 3;
                setAdapterData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including a cancelled camera or gallery, and
        // the popup then stays open.
        if (resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            switch (requestCode) {
                case 1:  //从相册选
                    if (pw != null) pw.dismiss();
                    // Gallery pick: the returned Uri is turned into a file path for the upload
                    // screen, and isNew true marks the report as new.
                    String filePath = IntentUtils.getPathFromUri(mContext, data.getData());
                    bundle.putBoolean("isNew", true);
                    bundle.putString("path", filePath);
                    skip(DangerUploadActivity.class, NEW, bundle, SkipType.RIGHT_IN);
                    break;
                case 2:  // 拍照

                    if (pw != null) pw.dismiss();

                    // Camera: the upload screen receives the path stored in IntentUtils.filePath,
                    // not temp_file.
                    bundle.putString("path", IntentUtils.filePath);
                    bundle.putBoolean("isNew", true);
                    skip(DangerUploadActivity.class, NEW, bundle, SkipType.RIGHT_IN);
                    break;
                case NEW:
                    if (pw != null) pw.dismiss();

                    if (resultCode == RESULT_OK) {
                        // Clearing the adapter makes setAdapterData build a new one, which also
                        // hides the loading view that RequestData shows.
                        adapter = null;
                        RequestData();
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends a remind request for one report id and toasts the server's msg whatever the status is.
     * A network failure shows the network_error string instead.
     */
    private void hiddenRemind(int id) {
        AjaxParams map = new AjaxParams();
        map.put("id", id + "");

        String url = host + "/index.php/Api/Danger/reminddanger.html";

        fh.get(url, map, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println(result);
                try {
                    JSONObject obt = new JSONObject(result);
                    int status = obt.optInt("status");

                    if (status == 1) {

                    }

                    toast(obt.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                toast(R.string.network_error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBitmap work is re-enabled while the screen is visible, stopped early on pause and its
        // cache is closed on destroy.
        if (mBitmap != null) {
            mBitmap.setExitTasksEarly(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBitmap != null) {
            mBitmap.setExitTasksEarly(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBitmap != null) {
            mBitmap.closeCache();
        }
    }

    /**
     * Bottom menu built by init. onActivityResult dismisses it once a camera, gallery or upload
     * result comes back OK.
     */
    PopupWindow pw = null;

    /**
     * Builds a new menu and shows it each time the right title button is tapped.
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_item_menu, null);

        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        ImageView iv_album = (ImageView) view.findViewById(R.id.iv_album);
        ImageView iv_local = (ImageView) view.findViewById(R.id.iv_local);
        LinearLayout layout_local = (LinearLayout) view.findViewById(R.id.layout_local);

        // The saved-draft option appears only if the local database holds at least one
        // LocalDangerModel row. A database error hides it as well.
        DbManager db = x.getDb(BaseApplication.config);
        try {
            LocalDangerModel model = db.selector(LocalDangerModel.class).findFirst();
            if (model == null) layout_local.setVisibility(View.GONE);
        } catch (DbException e) {
            layout_local.setVisibility(View.GONE);
            e.printStackTrace();
        }

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name is xg_ plus CommonUtil.getDayTime("date") plus .jpg. Request code 2
                // sends the result to the camera branch of onActivityResult.
                DangerManageActivity.this.temp_file = "xg_" + CommonUtil.getDayTime("date") + ".jpg";
                startActivityForResult(IntentUtils.invokeCamera(temp_file), 2);

            }
        });

        iv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 sends the picked image to the gallery branch of onActivityResult.
                startActivityForResult(IntentUtils.invokeGallery(), 1);
            }
        });

        iv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pw is assigned further down in this method, before the menu is shown, so it is
                // set by the time this button can be tapped.
                pw.dismiss();

                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", false);
                // Uses the NEW request code, so returning from a sent draft reloads the list.
                skip(DangerUploadActivity.class, NEW, bundle, SkipType.RIGHT_IN);
            }
        });

        pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pw.setBackgroundDrawable(dw);

        pw.setAnimationStyle(R.style.pullup_bottom_int);

        // Util.backgroundAlpha is called with 0.2 while the menu opens, and the dismiss listener
        // calls it with 1.
        Util.backgroundAlpha(this, 0.2f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(DangerManageActivity.this, 1f);
            }
        });
    }

    /**
     * Gives all four tabs the transparent background and common_bg text, so the caller can
     * highlight just one.
     */
    private void resetTab() {
        tv1.setBackgroundResource(R.color.transparent_sina);
        tv2.setBackgroundResource(R.color.transparent_sina);
        tv3.setBackgroundResource(R.color.transparent_sina);
        tv4.setBackgroundResource(R.color.transparent_sina);

        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv4.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
    }
}
