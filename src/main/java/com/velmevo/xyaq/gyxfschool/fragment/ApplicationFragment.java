/*
 * Builds the home screen: an ad banner that advances on a timer, a grid of feature tiles gated by
 * a stored permission list, safety-education and hot-news grids, and a list of three summary rows
 * for the latest inspection, danger and drill. initView wires every view and listener and then
 * calls RequestData, whose single POST fills the banner, both news grids and the summary rows. The
 * summary rows, the unseen counter group and the "new" SharedPreferences file work together.
 * RequestData raises group for items not yet opened, a row click lowers it and marks the item
 * opened, and both report the total to MainActivity. onStart creates the banner scheduler and
 * onStop shuts it down.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.adapter.CommonAdapter;
import com.velmevo.xyaq.gyxfschool.adapter.MyViewHolder;
import com.velmevo.xyaq.gyxfschool.adapter.SafeNewsActivityViewBuilder;
import com.velmevo.xyaq.gyxfschool.adapter.SimpleViewPagerAdapter;
import com.velmevo.xyaq.gyxfschool.base.BaseFragment;
import com.velmevo.xyaq.gyxfschool.model.DataListModel;
import com.velmevo.xyaq.gyxfschool.model.HomeModels;
import com.velmevo.xyaq.gyxfschool.model.LocalDangerModel;
import com.velmevo.xyaq.gyxfschool.model.MainModel;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.model.SafetyEducationModel;
import com.velmevo.xyaq.gyxfschool.ui.Alert119Activity;
import com.velmevo.xyaq.gyxfschool.ui.CampusMonitor2Activity;
import com.velmevo.xyaq.gyxfschool.ui.CampusMonitorActivity;
import com.velmevo.xyaq.gyxfschool.ui.DangerDetailActivity;
import com.velmevo.xyaq.gyxfschool.ui.EmeMessageActivity;
import com.velmevo.xyaq.gyxfschool.ui.MainActivity;
import com.velmevo.xyaq.gyxfschool.ui.NewsDetailActivity;
import com.velmevo.xyaq.gyxfschool.ui.NoticeActivity;
import com.velmevo.xyaq.gyxfschool.ui.RankingActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafetyEducationAllActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafetyPatrolOfficerActivity2;
import com.velmevo.xyaq.gyxfschool.ui.SkipType;
import com.velmevo.xyaq.gyxfschool.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.DateFormatEnum;
import com.velmevo.xyaq.gyxfschool.util.DateUtils;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.ImageUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;
import com.velmevo.xyaq.gyxfschool.view.CirclePageIndicator;
import com.velmevo.xyaq.gyxfschool.view.MarqueeText;
import com.velmevo.xyaq.gyxfschool.view.MyGridView;
import com.velmevo.xyaq.gyxfschool.view.MyListView;
import com.velmevo.xyaq.gyxfschool.view.MyScrollView;
import com.velmevo.xyaq.gyxfschool.view.PageIndicator;
import com.velmevo.xyaq.gyxfschool.view.pullableview.PullToRefreshLayout;
import com.velmevo.xyaq.gyxfschool.view.pullableview.PullableScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public  class ApplicationFragment extends BaseFragment {

    @Bind(R.id.title_txt)
    MarqueeText mSchool;
    @Bind(R.id.title_btn_left)
    ImageButton btnLeft;
    @Bind(R.id.title_img_right)
    ImageButton btnRight;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @Bind(R.id.gv_layout)
    MyGridView gv;
    @Bind(R.id.lv)
    MyListView listView;
    @Bind(R.id.banner_img)
    ImageView banner_img;
    @Bind(R.id.scrollView)
    PullableScrollView scrollView;
    @Bind(R.id.gv_safety_education)
    MyGridView  gv_safety;
    @Bind(R.id.gv_hot_news)
    MyGridView  gv_hot;
    /**
     * Gates the pull-down handler in onRefresh; this class never assigns it after its declaration,
     * so that handler always runs.
     */
    private boolean isrefresh = true;
    CommonAdapter<MainModel> adapter;
    /**
     * Host activity, cast in initView; RequestData and the summary-row clicks call its
     * updateMsgCount, so the fragment must sit in a MainActivity or the cast throws
     * ClassCastException.
     */
    MainActivity mainActivity;
    /**
     * Summary rows rebuilt by each successful RequestData, three of them in the order inspection,
     * danger, drill; the list click handler reads them by position, so this order is also the
     * on-screen order.
     */
    List<HomeModels> homeModel;
    /**
     * Raw comma-separated list of 1-based tile positions the user may open, read from the
     * xg_permission_login pref; an empty string means no list is stored.
     */
    private String permissions = "";
    /**
     * Split of permissions; stays null when the pref is empty, and the grid click treats null as
     * access to every tile.
     */
    private String[] stringArr;
    /**
     * Count of unseen summary items. It goes up for each item not yet opened, and down when the
     * user opens that item.
     */
    private int group = 0;
    /**
     * SharedPreferences keys in the "new" file that hold the latest item's id per summary type:
     * TYPE1 for drill, TYPE2 for danger, TYPE3 for inspection. A stored "0:" + id means that item
     * was opened, and the missing default "-1" means never stored.
     */
    public static final String TYPE1 = "TYPE1";
    public static final String TYPE2 = "TYPE2";
    public static final String TYPE3 = "TYPE3";
    /**
     * Recreated in every onStart and shut down in onStop, so one banner timer runs while the
     * fragment is started.
     */
    private ScheduledExecutorService mService = null;
    FrameLayout layout_indictor;
    private LayoutInflater layoutInflater;
    private ViewPager activityPager;
    private PageIndicator activityIndicator = null;
    /**
     * Filled from the kbm section of the reply; setSafetyAdapter's click handler indexes it by
     * grid position, so it must hold exactly the rows the grid shows.
     */
    List<SafetyEducationModel> safetyModels = null;
    /**
     * Filled from the news section; indexed by position in setHotAdapter's click handler.
     */
    List<SafetyEducationModel> hotModels = null;
    @Override
    public void onStart() {
        super.onStart();
        // A single-threaded scheduler runs ticks one after another, so two ticks never advance
        // currentItem at the same time.
        mService = Executors.newSingleThreadScheduledExecutor();
        // First tick 5 seconds after start, then one every 4 seconds.
        mService.scheduleAtFixedRate(new ScrollTask(), 5, 4, TimeUnit.SECONDS);
    }
    @Override
    public void onStop() {
        super.onStop();
        // shutdown lets a running tick finish but starts no new ones; a shut-down executor can't
        // be reused, which is why onStart builds a new one.
        mService.shutdown();
    }
    /**
     * Banner page index; advanced on the scheduler thread in ScrollTask and read on the UI thread
     * when the page is set.
     */
    private int currentItem = 0;
    /**
     * Runs off the UI thread, so it only computes the next index and hands the page change to the
     * UI thread through runOnUiThread.
     */
    private final class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Wraps to page 0 after the last page; with no pages yet the tick waits for the next.
            if (activityAdapter.getCount() == 0) {
                return;
            }
            // With 3 pages, a tick from index 1 gives 2 and a tick from 2 gives 0.
            currentItem = (currentItem + 1) % activityAdapter.getCount();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 500 ms pause runs on the UI thread, before the pager moves.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activityPager.setCurrentItem(currentItem);
                }
            });
        }
    }
    /**
     * Grid tiles, chosen in initView from the xg_user_identity pref; the grid click handler maps a
     * tile's position to its entry here.
     */
    List<MainModel> mainModel = null;
    /**
     * Bound to the tv_all view by the view binder; opens the full safety-education list.
     */
    @OnClick(R.id.tv_all)
    public void all(View view){
        skip(SafetyEducationAllActivity.class, SkipType.RIGHT_IN);
    }
    public ApplicationFragment() {
        super(R.layout.fragment_appication);
    }

    @Override
    public int getTitleName() {
        return R.string.app_name;
    }

    @Override
    protected void initView(View view) {
        mainActivity = (MainActivity) getActivity();
        // Both lists exist before RequestData runs, so its reply handler can append to them.
        safetyModels = new ArrayList<>();
        hotModels = new ArrayList<>();
        layoutInflater = LayoutInflater.from(getActivity());
        layout_indictor = (FrameLayout) view.findViewById(R.id.layout_indictor);

        activityPager = (ViewPager) view.findViewById(R.id.activity_pager);
        activityIndicator = (CirclePageIndicator) view.findViewById(R.id.activity_indicator);
        // The fragment itself handles this click; onClick opens the ranking screen for
        // home_tv_new.
        view.findViewById(R.id.home_tv_new).setOnClickListener(this);

        // The banner adapter starts empty; initActivityData fills it when the reply has ads, and
        // until then ScrollTask skips its ticks.
        activityAdapter = new SimpleViewPagerAdapter<>(layoutInflater, new SafeNewsActivityViewBuilder(getActivity()));
        // Keeps the dot indicator on the selected page and stops parent views from taking touches
        // during a swipe.
        activityPager.addOnPageChangeListener(activityOnPageChangeListener);
        activityPager.setAdapter(activityAdapter);

        // Example: a stored value of "1,3,6" gives stringArr {"1","3","6"}, which permits the
        // tiles at positions 0, 2 and 5.
        permissions = PrefsHelper.getPrefsHelper().getPref("xg_permission_login", "");
        if (!permissions.equals("")) {
            stringArr = permissions.split(",");
        }
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                int top = layout_indictor.getHeight();
                // Acts only while the offset is above 50 and still below the banner's height: for
                // a banner 300 high, offset 120 hides the banner and sets the refreshing state,
                // while 30 or 320 change nothing.
                if (top > scrollY && scrollY > 50) {
                    refreshView.setRefreshing(true);
                    layout_indictor.setVisibility(View.GONE);

                }
            }
        });
        btnRight.setImageResource(R.mipmap.ic_erweima);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(Alert119Activity.class, SkipType.RIGHT_IN);
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(CaptureActivity.class, SkipType.RIGHT_IN);
            }
        });
        // RequestData only starts the POST; the banner, grids and summary list are filled when the
        // reply arrives.
        RequestData();
        // Identity "0" gets the teacher tile set; any other value gets the officer set.
        if (PrefsHelper.getPrefsHelper().getPref("xg_user_identity").equals("0")) {
            mainModel = MainModel.getMainTeacher();
        } else {
            mainModel = MainModel.getMainOfficer();
        }
        // Each tile shows the name, description and icon resources of its MainModel entry.
        adapter = new CommonAdapter<MainModel>(mContext, mainModel, R.layout.list_item_application) {
            @Override
            public void convert(MyViewHolder holder, MainModel mainModel) {
                holder.setText(R.id.home_item_tv, mainModel.getStringRes()).setText(R.id.home_item_detail, mainModel.getDescribeRes());
                holder.setImageResource(R.id.home_item_iv, mainModel.getDrawableRes());
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no permission list every tile opens; otherwise the tile's 1-based position
                // must appear in stringArr, so the tile at position 2 needs "3" in the list.
                if (stringArr == null || stringArr != null && Arrays.asList(stringArr).contains((position + 1) + "")) {
                    // The sixth tile (position 5) ignores its MainModel class and opens one of two
                    // monitor screens, CampusMonitor2Activity when the xg_vender pref is "1".
                    if (position == 5) {
                        if (PrefsHelper.getPrefsHelper().getPref("xg_vender").equals("1")) {
                            skip(CampusMonitor2Activity.class, SkipType.RIGHT_IN);
                        } else {
                            skip(CampusMonitorActivity.class, SkipType.RIGHT_IN);
                        }
                    }else {
                        // Other tiles open the activity class stored on their MainModel entry.
                        MainModel main = mainModel.get(position);
                        skip(main.getClss(), SkipType.RIGHT_IN);
                    }

                } else {
                    toast("您暂无访问该模块权限");
                }
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                if (isrefresh) {
                    // Posted with no delay, so it runs on the UI thread after the current message.
                    // It ends the pull with code 0, clears the refreshing state set in onScroll,
                    // waits 500 ms and then shows the banner that onScroll hid.
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.refreshFinish(0);
                            refreshView.setRefreshing(false);
                            try {
                                Thread.sleep(500);
                                layout_indictor.setVisibility(View.VISIBLE);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the load-more gesture 500 ms after it starts; no further data is
                        // fetched here.
                        refreshView.loadmoreFinish(0);
                    }
                }, 500);
            }
        });
    }

    /**
     * Posts uid and account_id to the index endpoint. On status "1" it parses the ad, kbm, news,
     * inspection, danger and drill sections of the reply's data. Other statuses
     * and errors only log.
     */
    public void RequestData() {
        String requestUrl = AppShareData.getHost() + "/api/user/indexv2";
        final RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        LogUtils.i("--->首页", requestUrl + "?uid=" + AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("--->首页", result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject obt = new JSONObject(res.getData());
                        JSONArray arr = obt.optJSONArray("ad");
                        List<DataListModel> list = new ArrayList<DataListModel>();
                        // optJSONArray returns null when the key is missing: that section is
                        // empty. The same applies to kbm and news below.
                        if (arr == null) {
                            arr = new JSONArray();
                        }
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.opt(i);
                            DataListModel model = new DataListModel();
                            model.setId(obj.optString("id"));
                            model.setTitle(obj.optString("title"));
                            model.setImage(obj.optString("img"));
                            model.setCreatetime(obj.optString("created_at"));
                            model.setLink(obj.optString("link"));
                            list.add(model);
                        }
                        // Ads go to the banner; with none, refreshView.ClosePullDown is called
                        // instead and the banner keeps whatever pages it had.
                        if (list.size() > 0) {
                            initActivityData(list);
                        } else {
                            refreshView.ClosePullDown();
                        }
                        JSONArray kbmArr =  obt.optJSONArray("kbm");//安全教育
                        if (kbmArr == null) {
                            kbmArr = new JSONArray();
                        }
                        for (int i = 0; i < kbmArr.length(); i++) {
                            JSONObject obts = (JSONObject)kbmArr.opt(i);
                            SafetyEducationModel safetyModel = new SafetyEducationModel();
                            safetyModel.setTitle(obts.optString("title"));
                            safetyModel.setContent(obts.optString("content"));
                            safetyModel.setLink(obts.optString("link"));
                            // Keeps the first 10 characters, for example the date part of
                            // "2019-03-04 10:00:00"; a shorter value is kept whole.
                            String createtime = obts.optString("createtime");
                            safetyModel.setCreatetime(createtime.substring(0, Math.min(10, createtime.length())));
                            safetyModel.setImage(obts.optString("img"));
                            safetyModel.setId(obts.optString("id"));
                            safetyModel.setType(obts.optString("cateName"));
                            // Appends without clearing, so a second successful reply would add its
                            // rows after the first reply's rows.
                            safetyModels.add(safetyModel);
                        }
                        JSONArray newsArr =  obt.optJSONArray("news");//热点
                        if (newsArr == null) {
                            newsArr = new JSONArray();
                        }
                        for (int i = 0; i < newsArr.length(); i++) {
                            JSONObject obts = (JSONObject)newsArr.opt(i);
                            SafetyEducationModel safetyModel = new SafetyEducationModel();
                            safetyModel.setTitle(obts.optString("title"));
                            safetyModel.setLink(obts.optString("link"));
                            String createdAt = obts.optString("created_at");
                            safetyModel.setCreatetime(createdAt.substring(0, Math.min(10, createdAt.length())));
                            safetyModel.setImage(obts.optString("img"));
                            safetyModel.setId(obts.optString("id"));
                            hotModels.add(safetyModel);
                        }
                        // The adapters are set after both loops, so each grid gets its complete
                        // list.
                        setSafetyAdapter();
                        setHotAdapter();
                        String title = "贵阳智慧消防";
                        mSchool.setText(title);
                        // The title has 6 characters, under the 10-character limit, so it is
                        // centered rather than scrolled.
                        if (title.length() > 10) {
                            mSchool.startScroll();
                        } else {
                            mSchool.setGravity(Gravity.CENTER);
                        }
                        //巡查
                        homeModel = new ArrayList<>();
                        // The "new" preferences file is shared with the summary-row click handler,
                        // which writes the "0:" + id marks read here.
                        final SharedPreferences sp = mContext.getSharedPreferences("new", Context.MODE_PRIVATE);
                        // A section that is missing or not an object (null, an empty array) gets a
                        // placeholder row with id "-2". The click handler treats id "-2" as
                        // show-a-toast-only.
                        if (obt.optJSONObject("inspection") == null) {
                            HomeModels inspectionModel = new HomeModels();
                            inspectionModel.setTag("3");
                            inspectionModel.setTitle("暂无消息");
                            inspectionModel.setId("-2");
                            inspectionModel.setCreate_time(DateUtils.getToDate(DateFormatEnum.ymd.getType()));
                            homeModel.add(inspectionModel);
                        } else {
                            final JSONObject inspectionObj = obt.optJSONObject("inspection");
                            HomeModels inspectionModel = new HomeModels();
                            inspectionModel.setTag("3");
                            // For inspection the row id is insp_id, and that is the id TYPE3
                            // stores.
                            inspectionModel.setId(inspectionObj.optString("insp_id"));
                            inspectionModel.setInsp_id(inspectionObj.optString("insp_id"));
                            inspectionModel.setTitle("您今天有新的巡查任务!");
                            inspectionModel.setCreate_time(inspectionObj.optString("time"));
                            homeModel.add(inspectionModel);
                            String isNew = sp.getString(TYPE3, "-1");
                            // The counter goes up unless this very item was opened (stored "0:" + id):
                            // for a new id, and for one still unseen from an earlier start.
                            if (!isNew.equals("0:" + inspectionModel.getId())) {
                                group++;
                                LogUtils.i("+++", group + "");
                                SharedPreferences.Editor ed = sp.edit();
                                // Stores the bare id, not the "0:" mark, so the item still counts
                                // as unseen until its row is clicked.
                                ed.putString(TYPE3, inspectionModel.getId());
                                ed.commit();
                            }
                        }
                        //隐患
                        if (obt.optJSONObject("danger") == null) {
                            HomeModels dangerModel = new HomeModels();
                            dangerModel.setTag("2");
                            dangerModel.setTitle("暂无消息");
                            dangerModel.setId("-2");
                            // Danger rows carry their status in Insp_id; "-2" matches none of the
                            // status codes, so the placeholder row shows no status text.
                            dangerModel.setInsp_id("-2");
                            dangerModel.setCreate_time(DateUtils.getToDate(DateFormatEnum.ymd.getType()));
                            homeModel.add(dangerModel);
                        } else {
                            final JSONObject dangerObj = obt.optJSONObject("danger");
                            HomeModels dangerModel = new HomeModels();
                            dangerModel.setTag("2");
                            dangerModel.setId(dangerObj.optString("id"));
                            dangerModel.setTitle(dangerObj.optString("title"));
                            dangerModel.setCreate_time(dangerObj.optString("time"));
                            // Holds the danger's status code, not an inspection id; setNewsAdapter
                            // picks the status label from this value.
                            dangerModel.setInsp_id(dangerObj.optString("status"));
                            homeModel.add(dangerModel);
                            String isNew = sp.getString(TYPE2, "-1");
                            if (!isNew.equals("0:" + dangerModel.getId())) {
                                group++;
                                LogUtils.i("+++", group + "");
                                SharedPreferences.Editor ed = sp.edit();
                                ed.putString(TYPE2, dangerModel.getId());
                                ed.commit();
                            }
                        }
                        //应急
                        if (obt.optJSONObject("drill") == null) {
                            HomeModels drillModel = new HomeModels();
                            drillModel.setTag("1");
                            drillModel.setTitle("暂无消息");
                            drillModel.setId("-2");
                            drillModel.setCreate_time(DateUtils.getToDate(DateFormatEnum.ymd.getType()));
                            homeModel.add(drillModel);
                        } else {
                            final JSONObject drillObj = obt.optJSONObject("drill");
                            HomeModels drillModel = new HomeModels();
                            drillModel.setTag("1");
                            // The drill row's id is plan_id; EmeMessageActivity receives it as the
                            // "id" extra when the row is clicked.
                            drillModel.setId(drillObj.optString("plan_id"));
                            drillModel.setTitle(drillObj.optString("title"));
                            drillModel.setCreate_time(drillObj.optString("time"));
                            homeModel.add(drillModel);
                            String isNew = sp.getString(TYPE1, "-1");
                            if (!isNew.equals("0:" + drillModel.getId())) {
                                group++;
                                LogUtils.i("+++", group + "");
                                SharedPreferences.Editor ed = sp.edit();
                                ed.putString(TYPE1, drillModel.getId());
                                ed.commit();
                            }
                        }
                        // Passes the total after all three checks; the count builds on whatever
                        // group held before this reply.
                        mainActivity.updateMsgCount(group);
                        // The list adapter is built last, so it sees all three summary rows.
                        setNewsAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors only log; the screen keeps what it showed before.
                LogUtils.e("error--->", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sets a new adapter on the safety grid each call; each cell shows title, content and image. A
     * click passes the tapped model to NewsDetailActivity under the key "data".
     */
    public void setSafetyAdapter(){
        gv_safety.setAdapter(new CommonAdapter<SafetyEducationModel>(mContext,safetyModels,R.layout.list_item_safety_class) {
            @Override
            public void convert(MyViewHolder holder, SafetyEducationModel model) {
                holder.setText(R.id.tv_item_title,model.getTitle());
                TextView content = holder.getView(R.id.tv_item_content);
                content.setVisibility(View.VISIBLE);
                content.setText(model.getContent());
                ImageUtils.display(holder.getView(R.id.iv_image),model.getImage());
            }
        });
        gv_safety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", safetyModels.get(i));
                skip(NewsDetailActivity.class,bundle,SkipType.RIGHT_IN);
            }
        });
    }

    /**
     * Uses the same cell layout as the safety grid, but the second text line shows the trimmed
     * date instead of content.
     */
    public void setHotAdapter(){
        gv_hot.setAdapter(new CommonAdapter<SafetyEducationModel>(mContext,hotModels,R.layout.list_item_safety_class) {
            @Override
            public void convert(MyViewHolder holder, SafetyEducationModel model) {
                holder.setText(R.id.tv_item_title, model.getTitle());
                TextView content = holder.getView(R.id.tv_item_content);
                content.setVisibility(View.VISIBLE);
                content.setText(model.getCreatetime());
                ImageUtils.display(holder.getView(R.id.iv_image), model.getImage());
            }
        });
        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", hotModels.get(i));
                skip(NewsDetailActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }
    /**
     * The row's tag picks its label and icon: "1" gets the emergency label, "2" the hidden-danger
     * label and "3" the patrol label.
     */
    public void setNewsAdapter() {
        listView.setAdapter(new CommonAdapter<HomeModels>(mContext, homeModel, R.layout.item_appication) {
            @Override
            public void convert(MyViewHolder holder, HomeModels mainModel) {
                holder.setText(R.id.tv_emergency_detail, mainModel.getTitle()).setText(R.id.tv_emergency_time, mainModel.getCreate_time());
                TextView tv = holder.getView(R.id.tv_emergency_detail_status);
                ImageView imageView = holder.getView(R.id.iv_emergency);
                if (mainModel.getTag().equals("1")) {
                    holder.setText(R.id.tv_emergency, getResources().getString(R.string.home_emergency));
                    imageView.setImageResource(R.mipmap.icon_emergency);
                    tv.setVisibility(View.GONE);
                } else if (mainModel.getTag().equals("2")) {
                    holder.setText(R.id.tv_emergency, getResources().getString(R.string.home_hidden));
                    imageView.setImageResource(R.mipmap.icon_hidden);
                    tv.setVisibility(View.VISIBLE);
                    // Danger status codes "0", "1" and "2" each get a label; any other value, such
                    // as the placeholder's "-2", hides the label.
                    if (mainModel.getInsp_id().equals("0")) {
                        tv.setText("(已报告,待派发)");
                    } else if (mainModel.getInsp_id().equals("1")) {
                        tv.setText("(已指派,待处理)");
                    }  else if (mainModel.getInsp_id().equals("2")) {
                        tv.setText("(已处理，待验收)");
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                } else if (mainModel.getTag().equals("3")) {
                    tv.setVisibility(View.GONE);
                    holder.setText(R.id.tv_emergency, getResources().getString(R.string.home_patrol));
                    imageView.setImageResource(R.mipmap.icon_check);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String tag = homeModel.get(i).getTag();
                // An empty title gives a generic toast; placeholder rows do have a title, so they
                // reach the "-2" check and show that title as the toast.
                if (homeModel.get(i).getTitle().length() <= 0) {
                    toast("暂无信息");
                } else {
                    final String id = homeModel.get(i).getId();
                    if (id.equals("-2")) {
                        toast(homeModel.get(i).getTitle());
                    } else {
                        final SharedPreferences sp = mContext.getSharedPreferences("new", Context.MODE_PRIVATE);
                        // Integer.valueOf needs the tag to be a number string; the rows built in
                        // RequestData use "1", "2" and "3".
                        switch (Integer.valueOf(tag)) {
                            case 1:
                                String isNew = sp.getString(TYPE1, "-1");
                                // Lowers the counter only once per item. After the item is opened
                                // the stored value becomes "0:" + id, and later clicks skip this branch.
                                if (!isNew.equals("0:" + id)) {
                                    group--;
                                    SharedPreferences.Editor ed = sp.edit();
                                    ed.putString(TYPE1, "0:" + id);
                                    ed.commit();
                                    mainActivity.updateMsgCount(group);
                                }
                                Intent intent = new Intent(mContext, EmeMessageActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                                break;
                            case 2:
                                // Same once-per-item decrement as case 1, keyed by TYPE2.
                                String isNew2 = sp.getString(TYPE2, "-1");
                                if (!isNew2.equals("0:" + id)) {
                                    group--;
                                    SharedPreferences.Editor ed2 = sp.edit();
                                    ed2.putString(TYPE2, "0:" + id);
                                    ed2.commit();
                                    mainActivity.updateMsgCount(group);
                                }
                                LocalDangerModel model = new LocalDangerModel();
                                // The danger id must parse as a decimal int, or Integer.valueOf
                                // throws NumberFormatException.
                                model.setId(Integer.valueOf(id));
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", model);
                                skip(DangerDetailActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 3:
                                String isNew3 = sp.getString(TYPE3, "-1");
                                // Same once-per-item decrement, keyed by TYPE3.
                                if (!isNew3.equals("0:" + id)) {
                                    group--;
                                    SharedPreferences.Editor ed3 = sp.edit();
                                    ed3.putString(TYPE3, "0:" + id);
                                    ed3.commit();
                                    mainActivity.updateMsgCount(group);
                                }
                                // The patrol screen receives tag "1" rather than the row's id.
                                Bundle bd = new Bundle();
                                bd.putString("tag","1");
                                skip(SafetyPatrolOfficerActivity2.class, bd, SkipType.RIGHT_IN);
                                LogUtils.i("---------->", homeModel.get(i).getInsp_id() + "   " + homeModel.get(i).getInsp_id());
                                break;
                            case 4:
                                // No row built in RequestData carries tag 4.
                                skip(NoticeActivity.class,SkipType.RIGHT_IN);
                                break;
                        }
                    }
                }
            }
        });
    }
    /**
     * Handles clicks on views that register the fragment as their listener; initView registers
     * home_tv_new, which opens the ranking screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_tv_new:
                skip(RankingActivity.class, SkipType.RIGHT_IN);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    SimpleViewPagerAdapter<DataListModel> activityAdapter = null;
    private final ViewPager.OnPageChangeListener activityOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Keeps the dot indicator on the page the pager shows, whether the user swiped or
            // ScrollTask moved it.
            activityIndicator.setCurrentItem(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 0 is idle; while the banner is being dragged or settling, parents such as the
            // scroll view are asked not to take the touch stream.
            activityPager.requestDisallowInterceptTouchEvent(arg0 != 0);
        }
    };
    /**
     * Ads currently given to the banner.
     */
    List<DataListModel> temp = new ArrayList<>();
    private void initActivityData(List<DataListModel> list) {
        // Caps the banner at three pages: with 5 ads, items 0 to 2 are shown and the rest are
        // dropped.
        if (list.size() > 3) {
            temp.clear();
            List<DataListModel> tempList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                tempList.add(list.get(i));
                System.out.print("图片:" + list.get(i).getImage());
                temp.add(list.get(i));
            }
            activityAdapter.update(tempList);
            activityAdapter.setForceUpdate(true);
            activityIndicator.setViewPager(activityPager);
        } else {
            temp.clear();
            // temp now refers to the caller's list itself, not a copy.
            temp = list;
            activityAdapter.update(list);
            activityAdapter.setForceUpdate(true);
            activityIndicator.setViewPager(activityPager);
        }
    }

    /**
     * Hands the unseen count to the callback right away as a decimal string; for example, group 2
     * gives "2".
     */
    public void getString(Callbacks callback){
        String msg = "" + group;
       callback.getString(msg);
    }

    /**
     * Lets callers receive the count text from getString.
     */
    public interface Callbacks {
         void getString(String msg);
    }

}
