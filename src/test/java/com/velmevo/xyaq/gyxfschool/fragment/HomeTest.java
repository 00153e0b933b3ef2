/*
 * Robolectric tests of the home page, ApplicationFragment inside MainActivity, against the server
 * that the rule starts and signs in for each test. open() starts MainActivity through
 * TestEnv.startHome and waits until the fragment's homeModel is set, so every check sees a filled
 * page. Tests then click grid items, list rows and header buttons and check the intent started,
 * the toast shown or the unseen badge. Some tests change server.store or the sign-in preferences
 * first and reopen the page, relying on the rule to stop every MainActivity started.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.TestEnv;
import com.velmevo.xyaq.gyxfschool.model.LocalDangerModel;
import com.velmevo.xyaq.gyxfschool.model.SafetyEducationModel;
import com.velmevo.xyaq.gyxfschool.ui.AboutXGActivity;
import com.velmevo.xyaq.gyxfschool.ui.AccountSecurityActivity;
import com.velmevo.xyaq.gyxfschool.ui.Alert119Activity;
import com.velmevo.xyaq.gyxfschool.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.gyxfschool.ui.CampusMonitor2Activity;
import com.velmevo.xyaq.gyxfschool.ui.CampusMonitorActivity;
import com.velmevo.xyaq.gyxfschool.ui.DangerDetailActivity;
import com.velmevo.xyaq.gyxfschool.ui.DangerManageActivity;
import com.velmevo.xyaq.gyxfschool.ui.EmeMessageActivity;
import com.velmevo.xyaq.gyxfschool.ui.MainActivity;
import com.velmevo.xyaq.gyxfschool.ui.NewsDetailActivity;
import com.velmevo.xyaq.gyxfschool.ui.RankingActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafetyEducationAllActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafetyPatrolOfficerActivity2;
import com.velmevo.xyaq.gyxfschool.ui.barcodescan.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final TestEnv.Server server = new TestEnv.Server();
    private MainActivity main;
    private ApplicationFragment home;

    private void open() throws Exception {
        main = TestEnv.startHome();
        home = (ApplicationFragment) main.getFragmentManager().findFragmentById(R.id.fl_main);
        // The reply arrives from a worker thread, so waitFor keeps running the main looper until
        // homeModel is non-null.
        TestEnv.waitFor(() -> home.homeModel != null);
    }

    private static String opened(android.app.Activity activity) {
        // Expects some activity to have been started; with none, getComponent is called on null
        // and throws.
        return TestEnv.started(activity).getComponent().getClassName();
    }

    private void prefs(String key, String value) {
        // Mode 0 is MODE_PRIVATE; commit writes at once, so reads made after this call see the new
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences("gyxfschool", 0).edit().putString(key, value).commit();
    }

    @Test
    public void startShowsHomeAndTheMinePanel() throws Exception {
        open();
        assertEquals(6, home.gv.getAdapter().getCount());
        assertEquals(3, home.listView.getAdapter().getCount());
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_mine).getVisibility());
        main.findViewById(R.id.row_account_security).performClick();
        assertEquals(AccountSecurityActivity.class.getName(), opened(main));
        main.findViewById(R.id.row_about).performClick();
        assertEquals(AboutXGActivity.class.getName(), opened(main));
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine).getVisibility());
    }

    @Test
    public void gridOpensModulesItIsAllowed() throws Exception {
        // The permission list leaves out 3, and the grid item at position 2 is the one expected to
        // be refused with a toast and no started screen.
        prefs("xg_permission_login", "1,2,4,5");
        open();
        Class<?>[] modules = {SafetyPatrolOfficerActivity2.class, DangerManageActivity.class, null,
                CampusBroadcast2Activity.class, Alert119Activity.class};
        for (int i = 0; i < modules.length; i++) {
            home.gv.performItemClick(null, i, i);
            if (modules[i] == null) {
                assertEquals("您暂无访问该模块权限", TestEnv.lastToast());
                assertEquals(null, TestEnv.started(main));
            } else {
                assertEquals(modules[i].getName(), opened(main));
            }
        }
    }

    @Test
    public void monitorModuleFollowsTheVendor() throws Exception {
        open();
        // signIn wrote xg_vender "0"; setting "1" after the page is open changes which monitor
        // screen the same item opens, so the vendor is read on each click.
        home.gv.performItemClick(null, 5, 5);
        assertEquals(CampusMonitorActivity.class.getName(), opened(main));
        prefs("xg_vender", "1");
        home.gv.performItemClick(null, 5, 5);
        assertEquals(CampusMonitor2Activity.class.getName(), opened(main));
    }

    @Test
    public void bannerShowsThreeAdsAndAdvances() throws Exception {
        open();
        assertEquals(3, home.activityAdapter.getCount());
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.activity_pager);
        assertEquals("消防安全宣传周", ((TextView) pager.findViewById(R.id.tv_banner_title)).getText().toString());
        // ScrollTask is a nested class whose constructor takes the fragment; building it by
        // reflection and running it once advances the banner without waiting for its timer.
        Runnable advance = ReflectionHelpers.callConstructor(
                Class.forName(ApplicationFragment.class.getName() + "$ScrollTask").asSubclass(Runnable.class),
                ReflectionHelpers.ClassParameter.from(ApplicationFragment.class, home));
        advance.run();
        // Idling runs any posted work before the checks that the pager moved from item 0 to 1 and
        // that the indicator's current followed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, (int) ReflectionHelpers.getField(main.findViewById(R.id.activity_indicator), "current"));
        assertEquals("防溺水安全教育", ((TextView) pager.findViewById(R.id.tv_banner_title)).getText().toString());
    }

    @Test
    public void educationAndNewsOpenTheirArticle() throws Exception {
        open();
        assertEquals(2, home.gv_safety.getAdapter().getCount());
        home.gv_hot.performItemClick(null, 1, 1);
        Intent news = TestEnv.started(main);
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        home.gv_safety.performItemClick(null, 0, 0);
        Intent article = TestEnv.started(main);
        assertEquals("火灾逃生要点", ((SafetyEducationModel) article.getSerializableExtra("data")).getTitle());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        // The detail text is title, date, an empty line and body, joined with newlines.
        assertEquals("火灾逃生要点\n2026-11-02\n\n弯腰捂鼻，沿安全出口撤离。", TestEnv.text(detail, R.id.tv_content));
    }

    @Test
    public void unseenCountRisesForNewItemsAndFallsOnceWhenOpened() throws Exception {
        open();
        TextView badge = main.findViewById(R.id.tv_msg_count);
        // The badge counts unseen summary items: 3 at start, 2 after row 1 opens, still 2 when row
        // 1 opens again, and hidden once rows 2 and 0 are opened too.
        assertEquals("3", badge.getText().toString());
        home.listView.performItemClick(null, 1, 1);
        Intent danger = TestEnv.started(main);
        assertEquals(DangerDetailActivity.class.getName(), danger.getComponent().getClassName());
        assertEquals(5, ((LocalDangerModel) danger.getSerializableExtra("data")).getId());
        assertEquals("2", badge.getText().toString());
        home.listView.performItemClick(null, 1, 1);
        assertEquals("2", badge.getText().toString());
        home.listView.performItemClick(null, 2, 2);
        Intent drill = TestEnv.started(main);
        assertEquals(EmeMessageActivity.class.getName(), drill.getComponent().getClassName());
        assertEquals("7", drill.getStringExtra("id"));
        home.listView.performItemClick(null, 0, 0);
        assertEquals(SafetyPatrolOfficerActivity2.class.getName(), opened(main));
        assertEquals(View.GONE, badge.getVisibility());

        // With no drills on the server, a second MainActivity shows the placeholder title in the
        // third row, and clicking that row only shows a toast.
        server.store.getJSONArray("drills").clear();
        MainActivity again = TestEnv.startHome();
        ApplicationFragment second = (ApplicationFragment) again.getFragmentManager().findFragmentById(R.id.fl_main);
        TestEnv.waitFor(() -> second.homeModel != null);
        assertEquals("暂无消息", second.homeModel.get(2).getTitle());
        second.listView.performItemClick(null, 2, 2);
        assertEquals("暂无消息", TestEnv.lastToast());
    }

    @Test
    public void unseenCountKeepsUnopenedItemsAndCountsNewOnesAfterAnOpen() throws Exception {
        open();
        home.listView.performItemClick(null, 1, 1);
        // Stopping and reopening rebuilds the page; the test expects the opened row to stay
        // counted as seen, so the badge shows 2.
        TestEnv.stopHome();
        open();
        TextView badge = main.findViewById(R.id.tv_msg_count);
        assertEquals("2", badge.getText().toString());
        home.listView.performItemClick(null, 2, 2);
        assertEquals("1", badge.getText().toString());

        // A copy of the first hazard with the new id 6 is added: the one item still unopened plus
        // this new one give 2.
        JSONObject hazard = (JSONObject) server.store.getJSONArray("dangers").getJSONObject(0).clone();
        hazard.put("id", 6);
        server.store.getJSONArray("dangers").add(hazard);
        TestEnv.stopHome();
        open();
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_msg_count)).getText().toString());
    }

    @Test
    public void missingListsAnEmptySectionAndShortDatesStillFillThePage() throws Exception {
        // Three kinds of odd data: no ads list gives an empty banner, an empty createtime is kept
        // as "", and an empty array appended to drills still leaves three summary rows, the third
        // being the placeholder.
        server.store.remove("ads");
        server.store.getJSONArray("education").getJSONObject(0).put("createtime", "");
        server.store.getJSONArray("drills").add(new JSONArray());
        open();
        assertEquals(0, home.activityAdapter.getCount());
        assertEquals(2, home.gv_safety.getAdapter().getCount());
        assertEquals("", home.safetyModels.get(0).getCreatetime());
        assertEquals(3, home.homeModel.size());
        assertEquals("暂无消息", home.homeModel.get(2).getTitle());
    }

    @Test
    public void headerButtonsAndPullToRefresh() throws Exception {
        open();
        home.btnLeft.performClick();
        assertEquals(Alert119Activity.class.getName(), opened(main));
        home.btnRight.performClick();
        assertEquals(CaptureActivity.class.getName(), opened(main));
        main.findViewById(R.id.tv_all).performClick();
        assertEquals(SafetyEducationAllActivity.class.getName(), opened(main));
        main.findViewById(R.id.home_tv_new).performClick();
        assertEquals(RankingActivity.class.getName(), opened(main));

        long t = SystemClock.uptimeMillis();
        // Press at y 100 and lift at y 700: a 600 px downward pull, above the layout's 60 dp
        // threshold at any density below 10, on a page still scrolled to its top.
        home.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        home.refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        // The flag is set inside dispatchTouchEvent itself; idling then lets the refresh complete,
        // and the flag is expected to be cleared again.
        assertTrue(ReflectionHelpers.getField(home.refreshView, "refreshing"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, ReflectionHelpers.getField(home.refreshView, "refreshing"));
    }
}
