/*
 * Drives the two statistics tabs of MainActivity under Robolectric against the TestEnv server,
 * whose in-memory store the setup refills before each test. Every test opens a tab through open,
 * which waits for the tab's count label and then hands back the fragment read reflectively from
 * MainActivity, so the assertions only run once the first load has been shown. The expected
 * totals, rates and chart labels all follow from the four seeded hazards and three seeded patrol
 * records. Later tests change the store, the chosen month, the saved account or the locale and
 * check that the same screens follow.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.TestEnv;
import com.velmevo.xyaq.gyxfschool.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Formatted once when the class loads; every seeded hazard and record carries this timestamp,
     * so all of them fall on today and in the current month, which is why each bar chart below is
     * expected to show a single x label, the one from day().
     */
    private static final String NOW = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    @Rule
    public final TestEnv.Server server = new TestEnv.Server();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The array is emptied first so only the four rows below are counted, whatever it held
        // before.
        JSONArray dangers = server.store.getJSONArray("dangers");
        dangers.clear();
        // Each pair is status then category. The hazard test expects two in rectification, none
        // overdue and one approved out of four, so the approval rate is 1 of 4, 25; category "1"
        // appears twice and so is the only one that can fill a pie slice of 2.
        String[][] rows = {{"1", "1"}, {"3", "2"}, {"6", "1"}, {"0", ""}};
        for (int i = 0; i < rows.length; i++) {
            JSONObject d = new JSONObject();
            d.put("id", i + 1);
            d.put("status", rows[i][0]);
            d.put("category", rows[i][1]);
            d.put("reporttime", NOW);
            dangers.add(d);
        }
        // Three patrol records: two at point P1 and one at P2, made by two people, pid 2 and pid
        // 3; the patrol test expects 3 patrols, 2 participants and two pie labels from these.
        JSONArray records = server.store.getJSONArray("records");
        records.clear();
        records.add(record("P1", "2", "11", "12", "13"));
        records.add(record("P1", "3", "11"));
        records.add(record("P2", "3", "21", "22"));
    }

    /**
     * Builds one patrol record stamped NOW; the cast makes Arrays.asList yield a List of Object,
     * the element type the fastjson JSONArray constructor takes, so the items land as one JSON
     * array of strings.
     */
    private static JSONObject record(String point, String pid, String... items) {
        JSONObject r = new JSONObject();
        r.put("insp_id", point);
        r.put("pid", pid);
        r.put("time", NOW);
        r.put("items", new JSONArray(Arrays.asList((Object[]) items)));
        return r;
    }

    /** Opens MainActivity's statistics tab and waits for its counter; field: MainActivity's fragment. */
    private <T> T open(int tab, int counter, String field) throws Exception {
        main = TestEnv.startHome();
        main.findViewById(tab).performClick();
        // Runs the work the tab click posted on the main looper before the counter is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = main.findViewById(counter);
        // An empty counter means the first response has not been shown yet; waiting for any text
        // keeps the assertions from reading the layout's initial state.
        TestEnv.waitFor(() -> count.getText().length() > 0);
        // T is inferred from the caller's variable, so a field of another type fails with a
        // ClassCastException at the caller's assignment.
        return ReflectionHelpers.getField(main, field);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The bar chart's x label for today, e.g. "7日" on the 7th of the month.
     */
    private static String day() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "日";
    }

    @Test
    public void hazardFiguresAndChartsCountTheStore() throws Exception {
        StatisticalDangerFragment f = open(R.id.tab_danger_statistical, R.id.tv_count, "dangerStatistics");
        assertEquals("隐患总数4条", text(main, R.id.tv_count));
        assertEquals("整改中\t2", text(main, R.id.tv_treatment));
        assertEquals("逾期未整改\t0", text(main, R.id.tv_expire));
        assertEquals("已验收\t1", text(main, R.id.tv_approved));
        // One approved hazard out of four gives 25, read straight from the fragment before the
        // ring has drawn it.
        assertEquals(25f, f.percentage, 0.001);
        // The ring label counts up over time; two seconds of simulated looper time let it reach
        // the final value before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("25.00%", text(main, R.id.tv_number));

        TestEnv.waitFor(() -> f.barChart.getData() != null && f.pieChart.getData() != null);
        BarData bars = f.barChart.getData();
        assertEquals(Arrays.asList(day()), bars.getXVals());
        // A single bar, today, holding all four hazards.
        assertEquals(4f, bars.getDataSets().get(0).getEntries().get(0).getVal(), 0);
        PieData pie = f.pieChart.getData();
        assertEquals(Arrays.asList("其他", "消防", "用电"), pie.getXVals());
        // Category "1" is the only one occurring twice among the seeded rows, so the second slice,
        // value 2, is its count.
        assertEquals(2f, pie.getDataSet().getEntries().get(1).getVal(), 0);
    }

    @Test
    public void patrolFiguresAndChartsCountTheStore() throws Exception {
        StatisticalPatrolFragment f = open(R.id.tab_patrol_statistical, R.id.tv_count_patrol, "patrolStatistics");
        assertEquals("巡查次数3条", text(main, R.id.tv_count_patrol));
        // Two distinct pid values, 2 and 3, among the three records.
        assertEquals("参与人数\t2", text(main, R.id.tv_count_participate));
        assertEquals("巡查点验收率\t100.00%", text(main, R.id.tv_rate));
        // 66.67 is two thirds as a percentage rounded to two places.
        assertEquals(66.67f, f.percentage, 0.001);
        TestEnv.waitFor(() -> f.barChart.getData() != null && f.pieChart.getData() != null);
        assertEquals(Arrays.asList(day()), f.barChart.getData().getXVals());
        assertEquals(3f, f.barChart.getData().getDataSets().get(0).getEntries().get(0).getVal(), 0);
        // Two labels, as many as there are distinct points, P1 and P2.
        assertEquals(Arrays.asList("教学楼", "食堂"), f.pieChart.getData().getXVals());
    }

    /**
     * Opens the year-and-month dialog behind the given label, sets both pickers and confirms;
     * month is 1-based, as every caller passes Calendar.MONTH + 1.
     */
    private void pickMonth(int pickerLabel, int year, int month) {
        main.findViewById(pickerLabel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.np_month)).setValue(month);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void futureMonthIsRefusedAndAPastMonthReloads() throws Exception {
        StatisticalDangerFragment f = open(R.id.tab_danger_statistical, R.id.tv_count, "dangerStatistics");
        Calendar now = Calendar.getInstance();
        // January of next year is in the future whatever today is, so the refusal toast is
        // certain.
        pickMonth(R.id.circle_date, now.get(Calendar.YEAR) + 1, 1);
        assertEquals("请选择正确月份", TestEnv.lastToast());
        // Reopening the dialog shows the current year again, so the refused choice was not kept.
        main.findViewById(R.id.circle_date).performClick();
        AlertDialog reopened = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(now.get(Calendar.YEAR), ((NumberPicker) reopened.findViewById(R.id.np_year)).getValue());
        reopened.dismiss();

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String month = new SimpleDateFormat("MM").format(lastYear.getTime());
        // Moves hazard 1 a year back so that month holds exactly one hazard, which the count of 1
        // and the single bar day below depend on.
        server.store.getJSONArray("dangers").getJSONObject(0).put("reporttime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(lastYear.getTime()));
        pickMonth(R.id.circle_date, lastYear.get(Calendar.YEAR), lastYear.get(Calendar.MONTH) + 1);
        TestEnv.waitFor(() -> "隐患总数1条".equals(text(main, R.id.tv_count)));
        // The month label uses the two-digit form, e.g. "03月" for March, matching the "MM" pattern
        // used here.
        assertEquals(month + "月", text(main, R.id.tv_month));

        // The bar chart has its own month picker; choosing the same past month there reloads the
        // chart for that month, whose only hazard gives one x value.
        pickMonth(R.id.barChart_date, lastYear.get(Calendar.YEAR), lastYear.get(Calendar.MONTH) + 1);
        TestEnv.waitFor(() -> text(main, R.id.tv_danger_day).startsWith(new SimpleDateFormat("yyyy-MM").format(lastYear.getTime())));
        assertEquals(1, f.barChart.getData().getXVals().size());
    }

    @Test
    public void barChartMonthLeavesTheFiguresMonth() throws Exception {
        open(R.id.tab_danger_statistical, R.id.tv_count, "dangerStatistics");
        String month = text(main, R.id.tv_month);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MONTH, -2);
        // Two months back for the bar chart only; the figures' month label must stay as it was.
        pickMonth(R.id.barChart_date, earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH) + 1);
        TestEnv.waitFor(() -> text(main, R.id.tv_danger_day).startsWith(new SimpleDateFormat("yyyy-MM").format(earlier.getTime())));
        assertEquals(month, text(main, R.id.tv_month));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void approvalRateIsReadWhereTheLocaleWritesDecimalCommas() throws Exception {
        // In de-DE decimal numbers are written with a comma, e.g. 25,00; the fragment must still
        // hold the rate as 25.
        StatisticalDangerFragment f = open(R.id.tab_danger_statistical, R.id.tv_count, "dangerStatistics");
        assertEquals(25f, f.percentage, 0.001);
    }

    @Test
    public void tappingTheRingReplaysIt() throws Exception {
        StatisticalPatrolFragment f = open(R.id.tab_patrol_statistical, R.id.tv_count_patrol, "patrolStatistics");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // shown is the ring's displayed value; after two seconds it has reached the full 66.67.
        assertEquals(66.67f, (float) ReflectionHelpers.getField(f.mCircleBar, "shown"), 0.001);
        f.mCircleBar.performClick();
        // A tap restarts the animation from zero at once.
        assertEquals(0f, (float) ReflectionHelpers.getField(f.mCircleBar, "shown"), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("66.67%", text(main, R.id.tv_number));
    }

    @Test
    public void aRefusedRequestShowsZeros() throws Exception {
        // An account id the server refuses; it is saved before the tab opens so the first request
        // already carries it.
        RuntimeEnvironment.getApplication().getSharedPreferences("gyxfschool", 0).edit().putString("xg_account_id", "999").commit();
        StatisticalDangerFragment f = open(R.id.tab_danger_statistical, R.id.tv_count, "dangerStatistics");
        // The refused case writes a different format from the loaded one: a tab and 0 instead of a
        // count followed by 条.
        assertEquals("隐患总数\t0", text(main, R.id.tv_count));
        assertEquals(0f, f.percentage, 0);
        TestEnv.waitFor(() -> f.barChart.getData() != null);
        // The chart still receives data, only with no x values, so it is not left unset.
        assertTrue(f.barChart.getData().getXVals().isEmpty());
    }
}
