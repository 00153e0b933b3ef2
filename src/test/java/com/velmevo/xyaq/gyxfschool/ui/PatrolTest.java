/*
 * Robolectric tests drive the patrol screens against the fake server that TestEnv.Server provides,
 * whose store holds the "points" and "records" JSON arrays. Most tests seed the store first, start
 * an activity, and use TestEnv.waitFor to poll until the asynchronous reply has filled the
 * activity's data list before they assert. The tests cover the day list and its date stepping, the
 * calendar popup, the record detail screen, QR scanning of a point, and the check screen in
 * editable type "1" and view-only type "0".
 */
package com.velmevo.xyaq.gyxfschool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.TestEnv;
import com.velmevo.xyaq.gyxfschool.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.gyxfschool.util.DateFormatEnum;
import com.velmevo.xyaq.gyxfschool.util.DateUtils;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;
import com.velmevo.xyaq.gyxfschool.view.MonthDateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts with a new server
     * and store, and records added in one test never reach another.
     */
    @Rule
    public final TestEnv.Server server = new TestEnv.Server();

    /**
     * Appends a record with no checked items for the given point and day; its id "9" is what the
     * detail test later expects as flow_id.
     */
    private void addRecord(String point, String date) {
        JSONObject record = new JSONObject();
        record.put("id", "9");
        record.put("insp_id", point);
        record.put("date", date);
        record.put("time", date + " 10:30");
        record.put("items", new JSONArray());
        server.store.getJSONArray("records").add(record);
    }

    /**
     * Builds row views through the adapter with no recycled view, so the status text reflects the
     * current data even if the list has not been laid out.
     */
    private static String status(SafetyPatrolOfficerActivity2 a, int row) {
        return ((TextView) a.adapter.getView(row, null, a.listView).findViewById(R.id.tv_item_status)).getText().toString();
    }

    @Test
    public void recordsOfADayAndStepping() throws Exception {
        // Yesterday in ymd form: today's date stepped by -1 day, so the seeded record is not on
        // the day the screen opens on.
        String yesterday = DateUtils.getNextDate(DateUtils.getToDate(DateFormatEnum.ymd.getType()), DateFormatEnum.ymd.getType(), -1);
        addRecord("P2", yesterday);
        SafetyPatrolOfficerActivity2 a = Robolectric.setupActivity(SafetyPatrolOfficerActivity2.class);
        // Two rows once loaded; row 1 reads unchecked today because the only record is dated
        // yesterday.
        TestEnv.waitFor(() -> a.data.size() == 2);
        assertEquals("未巡查", status(a, 1));
        // On today the right arrow is hidden, so the list cannot step into the future.
        assertEquals(View.GONE, a.iv_right_index.getVisibility());

        // One step back lands on yesterday, where the seeded record turns row 1's status to "1";
        // the header shows the date in the yymmdd form.
        a.iv_left_index.performClick();
        TestEnv.waitFor(() -> a.data.size() == 2 && a.data.get(1).getPatrolStatus().equals("1"));
        assertEquals("已巡查", status(a, 1));
        assertEquals(DateUtils.getNextDate(DateUtils.getToDate(DateFormatEnum.yymmdd.getType()), DateFormatEnum.yymmdd.getType(), -1),
                a.mDate.getText().toString());
        assertEquals(View.VISIBLE, a.iv_right_index.getVisibility());

        // Clicking row 1 opens the detail screen, and the record's id travels as flow_id.
        a.listView.performItemClick(null, 1, 1);
        Intent detail = TestEnv.started(a);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("flow_id"));

        // Stepping forward returns to today: row 1 is unchecked again and the right arrow hides
        // once more.
        a.iv_right_index.performClick();
        TestEnv.waitFor(() -> a.data.size() == 2 && a.data.get(1).getPatrolStatus().equals("0"));
        assertEquals(View.GONE, a.iv_right_index.getVisibility());
    }

    @Test
    public void steppingTwiceQuicklyShowsOnlyTheDayShown() throws Exception {
        String yesterday = DateUtils.getNextDate(DateUtils.getToDate(DateFormatEnum.ymd.getType()), DateFormatEnum.ymd.getType(), -1);
        addRecord("P2", yesterday);
        SafetyPatrolOfficerActivity2 a = Robolectric.setupActivity(SafetyPatrolOfficerActivity2.class);
        TestEnv.waitFor(() -> a.data.size() == 2);
        // The first tap asks for yesterday; its reply has not been handled yet when the layout
        // below runs.
        a.iv_left_index.performClick();
        // laid out before the reply: the list has been told that it was emptied
        a.listView.requestLayout();
        a.listView.layout(0, 0, 480, 800);
        // a second tap before the first reply: only the day shown keeps its rows
        a.index(a.iv_left_index);
        // The second tap moves to two days ago, which has no record, so row 1 settles on "0".
        TestEnv.waitFor(() -> a.data.size() == 2 && a.data.get(1).getPatrolStatus().equals("0"));
        // The pause lets any late reply to the first request arrive, and idling the main looper
        // runs whatever it posted, so the size check would catch stale rows appended after the
        // fact.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.data.size());
    }

    @Test
    public void calendarPickLoadsThatDay() throws Exception {
        // The first of last month, so the calendar has to go back one month; the record for P1 is
        // seeded on that day.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        String picked = DateUtils.format(lastMonth.getTimeInMillis(), DateFormatEnum.ymd.getType());
        addRecord("P1", picked);
        SafetyPatrolOfficerActivity2 a = Robolectric.setupActivity(SafetyPatrolOfficerActivity2.class);
        TestEnv.waitFor(() -> a.data.size() == 2);

        // The date button shows the popup pw, and its left arrow switches the calendar to the
        // previous month.
        a.btnDate.performClick();
        View calendar = a.pw.getContentView();
        calendar.findViewById(R.id.iv_left).performClick();
        MonthDateView month = calendar.findViewById(R.id.monthDateView);
        // The test assumes seven 100-pixel columns starting with Sunday; for example, a first that
        // falls on a Wednesday gives DAY_OF_WEEK 4, column 3, and a tap at x=350, y=50 in the
        // first week row, where day 1 always lies.
        month.layout(0, 0, 700, 600);
        int column = lastMonth.get(Calendar.DAY_OF_WEEK) - 1;
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, so the test relies on the view choosing the day on release
        // alone.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, column * 100 + 50, 50, 0));

        // Picking a day closes the popup, sets the header, and reloads the list, where P1 in row 0
        // shows as checked.
        assertFalse(a.pw.isShowing());
        assertEquals(DateUtils.format(lastMonth.getTimeInMillis(), DateFormatEnum.yymmdd.getType()), a.mDate.getText().toString());
        TestEnv.waitFor(() -> a.data.size() == 2 && a.data.get(0).getPatrolStatus().equals("1"));
    }

    @Test
    public void recordDetailShowsChecklistRemarkAndPhotos() throws Exception {
        // flow_id "1" names a stored record of P1; the server's reply is expected to give three
        // items, with item 1 ticked and item 2 not, plus the remark.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("address", "教学楼").putExtra("insp_id", "P1").putExtra("flow_id", "1").putExtra("Time", "08:20");
        RecordDetailActivity r = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> r.data.size() == 3);
        assertEquals("1", r.data.get(1).getPatrolResult());
        assertEquals("0", r.data.get(2).getPatrolResult());
        assertEquals("一切正常", r.ed_remark.getText().toString());
        // The photo loads asynchronously and is only clickable as a viewer once it has been
        // decoded into a BitmapDrawable.
        TestEnv.waitFor(() -> r.hidden_img1_zg.getDrawable() instanceof BitmapDrawable);
        r.hidden_img1_zg.performClick();
        Intent viewer = TestEnv.started(r);
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives its pictures through the static PhotoActivity.bitmap list rather
        // than through the intent.
        assertEquals(1, PhotoActivity.bitmap.size());
    }

    @Test
    public void recordDetailOfAnUncheckedPointListsItsItems() throws Exception {
        // An empty flow_id stands for a point not yet checked: only its items are listed, the
        // remark area is hidden, and loading has ended.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("address", "食堂").putExtra("insp_id", "P2").putExtra("flow_id", "");
        RecordDetailActivity r = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> r.data.size() == 2);
        assertEquals(View.GONE, r.layout_remark.getVisibility());
        assertFalse(r.loadingView.isShown());
    }

    /** A camera preview frame (NV21) showing the QR code of text. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // The QR square is half the preview height on each side; for a 640x480 preview that is
        // 240x240 inside a 460800-byte NV21 buffer (luma plane plus half as much chroma).
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 0xff makes the luma plane white; dark modules then write 0 into the luma
        // plane only, with their top-left offset by a quarter of the width and height.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) frame[(y + size.height / 4) * size.width + x + size.width / 4] = 0;
            }
        }
        return frame;
    }

    @Test
    public void scanningAPointOpensItsChecklist() throws Exception {
        // Granting the camera permission lets CaptureActivity open its camera, whose private field
        // is read to match the frame to the preview size.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity c = Robolectric.setupActivity(CaptureActivity.class);
        Camera camera = ReflectionHelpers.getField(c, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // An unknown point gives a toast and leaves the scanner open; a known one finishes it and
        // opens the check screen for that point.
        c.onPreviewFrame(frame("P9", size), camera);
        TestEnv.waitFor(() -> "未找到该巡查点".equals(TestEnv.lastToast()));
        assertFalse(c.isFinishing());

        c.onPreviewFrame(frame("P1", size), camera);
        TestEnv.waitFor(c::isFinishing);
        Intent check = TestEnv.started(c);
        assertEquals(SafetyPatrolActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("1", check.getStringExtra("type"));
        assertEquals("教学楼", JSON.parseObject(check.getStringExtra("safedetail")).getString("insp_name"));
    }

    /**
     * Builds the safedetail JSON from the first stored point, with a fixed check window; type "1"
     * is the editable screen and "0" is the view-only one, as the tests below show.
     */
    private SafetyPatrolActivity checkScreen(String type) {
        JSONObject point = server.store.getJSONArray("points").getJSONObject(0);
        JSONObject detail = new JSONObject();
        detail.put("check_time", "08:00-09:00");
        detail.put("check_usernames", point.getString("check_usernames"));
        detail.put("insp_name", point.getString("insp_name"));
        detail.put("insp_id", point.getString("insp_id"));
        detail.put("items", point.getJSONArray("items"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafetyPatrolActivity.class)
                .putExtra("safedetail", detail.toJSONString()).putExtra("type", type);
        return Robolectric.buildActivity(SafetyPatrolActivity.class, intent).setup().get();
    }

    /**
     * invokeCamera sets IntentUtils.filePath, a picture is written there, and the result with
     * request code 2 is delivered as if the camera had returned.
     */
    private static void addCameraPhoto(SafetyPatrolActivity s) throws Exception {
        IntentUtils.invokeCamera("check.jpg");
        TestEnv.writePicture(IntentUtils.filePath);
        s.onActivityResult(2, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void tickSelectAllAndSubmitACheck() throws Exception {
        addCameraPhoto(checkScreen("1"));
        SafetyPatrolActivity s = checkScreen("1");
        assertEquals("教学楼", ((TextView) s.findViewById(R.id.safe_address)).getText().toString());
        // Tapping the name opens a chooser dialog; picking an entry toasts the chosen name.
        s.teacher_name.performClick();
        TestEnv.clickInDialog("王保安");
        assertEquals("王保安", TestEnv.lastToast());

        // The title button toggles select-all: the first tap ticks all three items and relabels it
        // 取消, the second tap clears them.
        View titleRight = s.findViewById(R.id.title_btn_right);
        titleRight.performClick();
        assertEquals("取消", ((TextView) titleRight).getText().toString());
        for (int i = 0; i < 3; i++) assertEquals("1", s.data.get(i).getPatrolResult());
        titleRight.performClick();
        assertEquals("0", s.data.get(0).getPatrolResult());

        ((CheckBox) s.adapter.getView(1, null, s.listView).findViewById(R.id.cb_content)).performClick();
        assertEquals("1", s.data.get(1).getPatrolResult());
        addCameraPhoto(s);
        // The photo is kept in bmp, and the same bitmap instance is shown at index 0.
        assertEquals(1, s.bmp.size());
        assertSame(s.bmp.get(0), TestEnv.viewedPicture(s, 0));
        s.ed_remark.setText("出口堆物已清理");
        s.btnSubmit.performClick();
        TestEnv.waitFor(s::isFinishing);
        assertEquals("提交成功", TestEnv.lastToast());
        JSONArray records = server.store.getJSONArray("records");
        JSONObject saved = records.getJSONObject(records.size() - 1);
        // Only the ticked item's id is submitted, so the saved items list holds that single id.
        assertEquals("[\"12\"]", saved.getJSONArray("items").toJSONString());
        assertEquals("出口堆物已清理", saved.getString("remark"));
        assertFalse(saved.getString("img1").isEmpty());
    }

    @Test
    public void viewOnlyHidesSubmitAndIgnoresSelectAll() {
        // In view-only mode there is no submit button, and select-all leaves every result at "0".
        SafetyPatrolActivity s = checkScreen("0");
        assertEquals(View.GONE, s.btnSubmit.getVisibility());
        s.findViewById(R.id.title_btn_right).performClick();
        assertTrue(s.data.stream().allMatch(item -> item.getPatrolResult().equals("0")));
    }
}
