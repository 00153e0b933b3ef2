/*
 * Exercises the alarm screens under Robolectric against the TestEnv server: the 119 shortcut, the
 * alert center where a place, pictures, a video and text are gathered and posted, the campus
 * camera list, and the paged alarm list with its picture viewer. Location fixes are injected by
 * calling onLocationChanged with hand-built AMapLocation objects, and the results of place
 * picking, camera and video capture are fed back through onActivityResult or receiveResult.
 * Network failures come from pointing the saved host preferences at a closed local port. Touch
 * gestures are synthesized as MotionEvents and followed by looper idling so the work they post
 * runs.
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
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.TestEnv;
import com.velmevo.xyaq.gyxfschool.im.ui.VideoActivity;
import com.velmevo.xyaq.gyxfschool.util.DateFormatEnum;
import com.velmevo.xyaq.gyxfschool.util.DateUtils;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    @Rule
    public final TestEnv.Server server = new TestEnv.Server();

    /**
     * A fix with provider "gps" carrying only coordinates and an address.
     */
    private static AMapLocation fix(double lat, double lon, String address) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAddress(address);
        return location;
    }

    /**
     * invokeCamera sets the static IntentUtils.filePath, so a picture is written there before
     * request code 2, the camera result, is delivered.
     */
    private static void addCameraPicture(AlertCenterActivity a) throws Exception {
        IntentUtils.invokeCamera("alert.jpg");
        TestEnv.writePicture(IntentUtils.filePath);
        a.onActivityResult(2, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void alert119DialsOpensTheAlertCenterAndCloses() {
        Alert119Activity a = Robolectric.setupActivity(Alert119Activity.class);
        // The 119 label opens the dialer with tel:119 through ACTION_DIAL rather than placing the
        // call.
        a.tv_119.performClick();
        Intent dial = TestEnv.started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:119"), dial.getData());
        a.btn_119.performClick();
        assertEquals(AlertCenterActivity.class.getName(), TestEnv.started(a).getComponent().getClassName());
        a.close.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void locationFixThenPickedPlaceFillTheAddress() {
        AlertCenterActivity a = Robolectric.setupActivity(AlertCenterActivity.class);
        // The fix's address is written into et_tel.
        a.onLocationChanged(fix(31.2, 121.4, "校门口"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("校门口", a.et_tel.getText().toString());

        a.ll_loc.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // 1002 is the request code for picking a place; submitPostsTheAlarmArray feeds a result
        // with this same code directly.
        assertEquals(1002, pick.requestCode);
        LocationSourceActivity source = Robolectric.buildActivity(LocationSourceActivity.class, pick.intent).setup().get();
        // Submitting before any fix only toasts that locating is under way and returns no result.
        source.findViewById(R.id.btn_submit).performClick();
        assertEquals("正在定位…", TestEnv.lastToast());
        source.onLocationChanged(fix(31.3, 121.5, "操场"));
        source.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(source).getResultCode());
        // Hands the picker's result intent back to the alert center, which replaces the earlier
        // address with the picked one.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(source).getResultIntent());
        assertEquals("操场", a.et_tel.getText().toString());
    }

    @Test
    public void picturesFillTheGridOpenTheViewerAndCanBeDeleted() throws Exception {
        addCameraPicture(Robolectric.setupActivity(AlertCenterActivity.class));
        AlertCenterActivity a = Robolectric.setupActivity(AlertCenterActivity.class);
        addCameraPicture(a);
        String album = RuntimeEnvironment.getApplication().getCacheDir() + "/album.png";
        TestEnv.writePicture(album);
        // Request code 1 is the album pick, whose file is given as the intent's data Uri.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(album))));
        GridView grid = a.findViewById(R.id.gv_img);
        // Two pictures, one from the camera and one from the album, give three cells, so the grid
        // holds one more cell than bmp.
        assertEquals(3, grid.getAdapter().getCount());
        // The picture opened from cell 1 is the very bitmap held at index 1 of bmp.
        assertSame(a.bmp.get(1), TestEnv.viewedPicture(a, 1));
        // Deleting cell 0 drops the camera picture; bmp and image_path shrink together, leaving
        // the album file first.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_delete).performClick();
        assertEquals(1, a.bmp.size());
        assertEquals(album, a.image_path.get(0));
    }

    @Test
    public void videoIsRecordedOnceAllowedUploadedAndThenPlayed() throws Exception {
        AlertCenterActivity a = Robolectric.setupActivity(AlertCenterActivity.class);
        // Without CAMERA and RECORD_AUDIO granted the click shows no video dialog.
        a.addaudio.performClick();
        assertEquals(null, a.getFragmentManager().findFragmentByTag("video"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        a.addaudio.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("video");
        dialog.getDialog().findViewById(R.id.btn_record).performClick();
        ShadowActivity.IntentForResult record = shadowOf(a).getNextStartedActivityForResult();
        // 1003 is the recording request; the result is later handed back to the alert center with
        // this code.
        assertEquals(1003, record.requestCode);

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, record.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // A file is written at the output Uri's path so it exists when the capture result arrives;
        // VideoActivity then uploads it and finishes with its url.
        TestEnv.writePicture(camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        shadowOf(video).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        TestEnv.waitFor(video::isFinishing);
        Intent result = shadowOf(video).getResultIntent();
        // The url points into the test server's /uploads/, so the upload completed before
        // VideoActivity finished.
        assertTrue(result.getStringExtra("url").startsWith(server.url() + "/uploads/"));

        a.onActivityResult(1003, Activity.RESULT_OK, result);
        assertEquals("上传小视频成功", TestEnv.lastToast());
        // After a successful upload the button's tint is cleared, and its next click starts
        // playback of the recorded path instead of recording again.
        assertEquals(null, a.addaudio.getImageTintList());
        a.addaudio.performClick();
        ShadowActivity.IntentForResult play = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(result.getStringExtra("path"), play.intent.getStringExtra("path"));
    }

    @Test
    public void submitRefusesAnEmptyTextAndAMissingPicture() {
        AlertCenterActivity a = Robolectric.setupActivity(AlertCenterActivity.class);
        // Content is checked before pictures: with both missing, only the content message appears.
        a.btn_submit.performClick();
        assertEquals("请填写警报内容", TestEnv.lastToast());
        a.feedback_content.setText("实验楼起火");
        a.btn_submit.performClick();
        assertEquals("请至少上传一张图片", TestEnv.lastToast());
    }

    @Test
    public void submitPostsTheAlarmArray() throws Exception {
        AlertCenterActivity a = Robolectric.setupActivity(AlertCenterActivity.class);
        // Both a fix and a picked place are given; the posted location must be the picked one,
        // 31.3 and 121.5, not the fix's 31.2 and 121.4.
        a.onLocationChanged(fix(31.2, 121.4, "校门口"));
        Intent picked = new Intent().putExtra("lat", 31.3).putExtra("lon", 121.5).putExtra("address", "实验楼");
        a.onActivityResult(1002, Activity.RESULT_OK, picked);
        addCameraPicture(a);
        a.feedback_content.setText("实验楼起火");
        a.btn_submit.performClick();
        // Both the post and the finish happen asynchronously, so each is waited for before the
        // toast is read.
        TestEnv.waitFor(() -> server.store.getJSONArray("alarm_posts").size() == 1);
        TestEnv.waitFor(a::isFinishing);
        assertEquals("提交警报成功", TestEnv.lastToast());
        JSONArray alarm = server.store.getJSONArray("alarm_posts").getJSONArray(0);
        // Five messages in a fixed order: text, picked location, phone number, video, picture; the
        // video entry is present even though no clip was recorded in this test.
        assertEquals(5, alarm.size());
        assertEquals("实验楼起火", alarm.getJSONObject(0).getString("Content"));
        assertEquals("location", alarm.getJSONObject(1).getString("MsgType"));
        assertEquals("实验楼", alarm.getJSONObject(1).getString("Content"));
        assertEquals(31.3, alarm.getJSONObject(1).getDoubleValue("Location_X"), 1e-9);
        assertEquals(121.5, alarm.getJSONObject(1).getDoubleValue("Location_Y"), 1e-9);
        assertEquals("13800000000", alarm.getJSONObject(2).getString("Content"));
        assertEquals("video", alarm.getJSONObject(3).getString("MsgType"));
        assertTrue(alarm.getJSONObject(4).getString("PicUrl").startsWith(server.url() + "/uploads/"));
    }

    @Test
    public void failedUploadOrAlarmPostIsToldAndTheScreenStays() throws Exception {
        AlertCenterActivity a = Robolectric.setupActivity(AlertCenterActivity.class);
        addCameraPicture(a);
        a.feedback_content.setText("实验楼起火");
        String closed;
        // Binding port 0 takes a free port, and closing the socket at once leaves a local address
        // that refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort();
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gyxfschool", 0);
        // Picture uploads use xg_host, so with it pointed at the closed port the first submit ends
        // in the upload failure toast.
        prefs.edit().putString("xg_host", closed).commit();
        a.btn_submit.performClick();
        TestEnv.waitFor(() -> "图片上传失败".equals(TestEnv.lastToast()));

        // With uploads restored, only the alarm post, which uses xg_alarm_host, fails, and the
        // screen stays open.
        prefs.edit().putString("xg_host", server.url()).putString("xg_alarm_host", closed).commit();
        a.btn_submit.performClick();
        TestEnv.waitFor(() -> "提交警报失败".equals(TestEnv.lastToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void closingTheAlertCenterStopsLocating() throws Exception {
        ActivityController<AlertCenterActivity> alert = Robolectric.buildActivity(AlertCenterActivity.class).setup();
        // The location client is private, so it is read by reflection; setup has already started
        // it.
        AMapLocationClient client = ReflectionHelpers.getField(alert.get(), "mlocationClient");
        assertTrue(client.isStarted());
        // Destroying the activity must stop locating; the stop may land asynchronously, hence the
        // wait.
        alert.pause().stop().destroy();
        TestEnv.waitFor(() -> !client.isStarted());
    }

    @Test
    public void campusMonitorListsCamerasAndOpensTheirAlarms() throws Exception {
        CampusMonitorActivity m = Robolectric.setupActivity(CampusMonitorActivity.class);
        // The camera list arrives asynchronously; two cameras are expected.
        TestEnv.waitFor(() -> m.cameras.size() == 2);
        android.widget.ListView list = m.findViewById(R.id.base_listview);
        // Position 1 is the second camera, whose serial C002 is handed to the alarm list.
        list.performItemClick(null, 1, 1);
        Intent alarms = TestEnv.started(m);
        assertEquals(AlarmMonitorActivity.class.getName(), alarms.getComponent().getClassName());
        assertEquals("C002", alarms.getStringExtra("deviceSerial"));
    }

    /**
     * Simulates a vertical drag on the pull layout from y 400 to toY, so a smaller toY pulls up
     * and a larger one pulls down; 1100 ms of looper time lets the layout's delayed work run.
     */
    private static void pull(AlarmMonitorActivity a, float toY) {
        long t = SystemClock.uptimeMillis();
        a.layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        a.layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void alarmListPagesAndOpensAPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmMonitorActivity.class).putExtra("deviceSerial", "C001");
        AlarmMonitorActivity a = Robolectric.buildActivity(AlarmMonitorActivity.class, intent).setup().get();
        // The first page holds ten alarms.
        TestEnv.waitFor(() -> a.data.size() == 10);
        // The upward pull is made with the list at its last row, the later downward pull with it
        // at its first.
        a.listView.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pull(a, -400);
        // Paging up appends two more, 12 in all; the downward pull then reloads only the first
        // page, back to 10.
        TestEnv.waitFor(() -> a.data.size() == 12);
        a.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(a, 1200);
        TestEnv.waitFor(() -> a.data.size() == 10);
        assertEquals("来自\t校门口", ((TextView) a.adapter.getView(0, null, a.listView).findViewById(R.id.tv_item_content)).getText().toString());

        a.listView.performItemClick(null, 0, 0);
        Intent picture = TestEnv.started(a);
        assertEquals(AlarmPictureActivity.class.getName(), picture.getComponent().getClassName());
        AlarmPictureActivity p = Robolectric.buildActivity(AlarmPictureActivity.class, picture).setup().get();
        // AlarmTime is parsed as a long and formatted with the ymdhms pattern; the detail text is
        // that time, a newline and the place.
        String earlierDay = DateUtils.format(Long.valueOf(a.data.get(0).getAlarmTime()), DateFormatEnum.ymdhms.getType());
        assertEquals(earlierDay + "\n来自校门口", p.tv_alarm_detail.getText().toString());
        p.save.performClick();
        // Saving writes the picture to xiaoge/image/1_head.jpg under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "xiaoge/image/1_head.jpg").exists());
        TestEnv.waitFor(() -> p.iv_head.getDrawable() != null);
        assertEquals(ImageView.ScaleType.FIT_CENTER, p.iv_head.getScaleType());
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT encodes pointer index 1 into the action,
        // marking the second finger's down and up.
        int secondFinger = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The fingers start 100 apart (x 100 and 200), spread to 350 (50 and 400) and then 600 (0
        // and 600); this widening two-finger gesture scales the image above 1 without closing the
        // viewer.
        fingers(p.iv_head, MotionEvent.ACTION_DOWN, 0, 100);
        fingers(p.iv_head, MotionEvent.ACTION_POINTER_DOWN | secondFinger, 10, 100, 200);
        fingers(p.iv_head, MotionEvent.ACTION_MOVE, 50, 50, 400);
        fingers(p.iv_head, MotionEvent.ACTION_MOVE, 100, 0, 600);
        fingers(p.iv_head, MotionEvent.ACTION_POINTER_UP | secondFinger, 110, 0, 600);
        fingers(p.iv_head, MotionEvent.ACTION_UP, 120, 0);
        assertTrue(p.iv_head.getScaleX() > 1);
        assertFalse(p.isFinishing());
        // A single short tap, 50 ms from down to up, closes the viewer.
        fingers(p.iv_head, MotionEvent.ACTION_DOWN, 200, 100);
        fingers(p.iv_head, MotionEvent.ACTION_UP, 250, 100);
        assertTrue(p.isFinishing());
    }

    /** Hands the view one touch event, one finger a given x, all at y 300, and runs what it posts. */
    private static void fingers(View view, int action, long time, float... xs) {
        // Pointer ids equal their index, so the second finger keeps id 1 from event to event.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
        }
        // downTime is 0 for every event, so the callers' time values, 0 to 250, set both the order
        // and the spacing of the events relative to it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmListShowsTheRefusalOfABadToken() throws Exception {
        // Emptying video_tokens makes the alarm list's request come back refused.
        server.store.getJSONArray("video_tokens").clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmMonitorActivity.class).putExtra("deviceSerial", "C001");
        AlarmMonitorActivity a = Robolectric.buildActivity(AlarmMonitorActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> "accessToken过期或异常".equals(TestEnv.lastToast()));
        assertTrue(a.data.isEmpty());
        // The loading indicator is hidden even though nothing loaded.
        assertFalse(a.loadingView.isShown());
    }
}
