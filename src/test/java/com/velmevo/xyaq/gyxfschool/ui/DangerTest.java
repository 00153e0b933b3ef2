/*
 * Walks hazard handling under Robolectric against the TestEnv server: the status-tabbed list,
 * reporting a new hazard from the camera or from a stored draft, and the detail screen's assign,
 * handle, accept, reject and cancel steps. Tests open screens through list() and detail(), which
 * wait for their first load, drive the views directly and then check the hazard rows the server
 * keeps in its store, read through stored(). Because stored() returns the live row, a test can
 * also change a hazard's status before a reload and see the screens follow. Screens hand back
 * their outcome as activity results with request codes the tests assert.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.TestEnv;
import com.velmevo.xyaq.gyxfschool.base.BaseApplication;
import com.velmevo.xyaq.gyxfschool.model.LocalDangerModel;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DangerTest {

    @Rule
    public final TestEnv.Server server = new TestEnv.Server();

    /**
     * Returns the live store row with that id, so puts on it change what the server answers next;
     * null when no row matches.
     */
    private JSONObject stored(int id) {
        for (Object o : server.store.getJSONArray("dangers")) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    private DangerManageActivity list() throws Exception {
        DangerManageActivity m = Robolectric.setupActivity(DangerManageActivity.class);
        // A non-null adapter means the first list response has been shown.
        TestEnv.waitFor(() -> m.adapter != null);
        return m;
    }

    private DangerDetailActivity detail(int id) throws Exception {
        // Only the id is set; the detail screen fetches everything else, and hidden_title gaining
        // text marks that load as done.
        LocalDangerModel model = new LocalDangerModel();
        model.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangerDetailActivity.class);
        intent.putExtra("data", model);
        DangerDetailActivity d = Robolectric.buildActivity(DangerDetailActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> d.hidden_title.getText().length() > 0);
        return d;
    }

    /** Picks row i of the person or category popup. */
    private static void pick(DangerDetailActivity d, int i) {
        // pop_ls2 is private, so it is reached by reflection; the row's pop_item_rl view is
        // clicked rather than going through the list's item click.
        ListView list = ReflectionHelpers.getField(d, "pop_ls2");
        list.getAdapter().getView(i, null, list).findViewById(R.id.pop_item_rl).performClick();
    }

    private static void addCameraPhoto(DangerDetailActivity d) throws Exception {
        // invokeCamera sets IntentUtils.filePath; a picture is written there before request code 2
        // is delivered as the camera's result.
        IntentUtils.invokeCamera("test.jpg");
        TestEnv.writePicture(IntentUtils.filePath);
        d.onActivityResult(2, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void listSortsIntoStatusTabsAndOpensDetailForResult() throws Exception {
        DangerManageActivity m = list();
        assertEquals("1", m.tv_index1.getText().toString());
        assertEquals("2", m.tv_index2.getText().toString());
        assertEquals("1", m.tv_index3.getText().toString());
        assertEquals("1", m.tv_index4.getText().toString());
        assertEquals("灭火器过期", m.data.get(0).getTitle());
        m.tv2.performClick();
        assertEquals(2, m.lv.getAdapter().getCount());
        m.tv3.performClick();
        assertEquals("楼梯灯不亮", m.data.get(0).getTitle());
        m.tv4.performClick();
        assertEquals("消防通道堵塞", m.data.get(0).getTitle());

        // Row 0 of the fourth tab is hazard 5; the detail is started for a result so the list can
        // reload on return.
        m.lv.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(DangerDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(5, ((LocalDangerModel) opened.intent.getExtras().get("data")).getId());

        // Moving hazard 1 to status 6 before the OK result shifts it from the first tab to the
        // fourth, so the counts become 0 and 2.
        stored(1).put("status", "6");
        shadowOf(m).receiveResult(opened.intent, Activity.RESULT_OK, null);
        TestEnv.waitFor(() -> "2".equals(m.tv_index4.getText().toString()));
        assertEquals("0", m.tv_index1.getText().toString());
    }

    @Test
    public void pullDownReloadsTheList() throws Exception {
        DangerManageActivity m = list();
        // Hazard 2 moves to status 3, which the reload must count in the third tab, raising it
        // from 1 to 2.
        stored(2).put("status", "3");
        long t = SystemClock.uptimeMillis();
        // A drag from y 100 down to 700 on the pull layout, then 1100 ms of looper time for its
        // delayed refresh.
        m.layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        m.layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestEnv.waitFor(() -> "2".equals(m.tv_index3.getText().toString()));
    }

    @Test
    public void remindToastsTheServersMessage() throws Exception {
        DangerManageActivity m = list();
        m.tv2.performClick();
        View row = m.lv.getAdapter().getView(0, null, m.lv);
        // On the second tab's first row the remind button is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_call).getVisibility());
        row.findViewById(R.id.btn_call).performClick();
        // The toast carries the text the server returns for the remind call.
        TestEnv.waitFor(() -> "已提醒张校长".equals(TestEnv.lastToast()));
    }

    @Test
    public void reportNewHazardFromTheCamera() throws Exception {
        DangerManageActivity m = list();
        m.findViewById(R.id.title_btn_right).performClick();
        // The popup's photo action starts the camera; after its result the upload screen is
        // started for 10001 with the picture's path.
        m.pw.getContentView().findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        TestEnv.writePicture(IntentUtils.filePath);
        shadowOf(m).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult upload = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(10001, upload.requestCode);
        assertEquals(IntentUtils.filePath, upload.intent.getStringExtra("path"));

        DangerUploadActivity u = Robolectric.buildActivity(DangerUploadActivity.class, upload.intent).setup().get();
        TestEnv.setText(u, R.id.et_title, "窗户玻璃破裂");
        TestEnv.setText(u, R.id.et_position, "三楼走廊");
        u.findViewById(R.id.btn_submit).performClick();
        TestEnv.waitFor(u::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        // The tabs count five seeded hazards, and the new one is stored as id 6 with status "0"
        // and a non-empty img from the uploaded picture.
        JSONObject added = stored(6);
        assertEquals("窗户玻璃破裂", added.getString("title"));
        assertEquals("0", added.getString("status"));
        assertFalse(added.getString("img").isEmpty());
    }

    @Test
    public void draftIsStoredThenSentFromTheMenu() throws Exception {
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/draft.png";
        TestEnv.writePicture(path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangerUploadActivity.class)
                .putExtra("isNew", true).putExtra("path", path);
        // The same intent saves two drafts; each draft click finishes its screen at once.
        for (String title : new String[] {"电线破损", "电线裸露"}) {
            DangerUploadActivity draft = Robolectric.buildActivity(DangerUploadActivity.class, intent).setup().get();
            TestEnv.setText(draft, R.id.et_title, title);
            draft.findViewById(R.id.btn_draft).performClick();
            assertTrue(draft.isFinishing());
        }

        DangerManageActivity m = list();
        m.findViewById(R.id.title_btn_right).performClick();
        // With drafts stored, the popup shows its local entry.
        assertEquals(View.VISIBLE, m.pw.getContentView().findViewById(R.id.layout_local).getVisibility());
        m.pw.getContentView().findViewById(R.id.iv_local).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(10001, upload.requestCode);

        DangerUploadActivity u = Robolectric.buildActivity(DangerUploadActivity.class, upload.intent).setup().get();
        // The draft opened is the later one, 电线裸露.
        assertEquals("电线裸露", TestEnv.text(u, R.id.et_title));
        u.findViewById(R.id.btn_submit).performClick();
        TestEnv.waitFor(u::isFinishing);
        assertEquals("电线裸露", stored(6).getString("title"));
        // After sending, no LocalDangerModel row remains in the xUtils database, so both drafts
        // are gone, not only the one sent.
        assertNull(x.getDb(BaseApplication.config).selector(LocalDangerModel.class).findFirst());
    }

    @Test
    public void captainAssignsAnUnassignedHazard() throws Exception {
        DangerDetailActivity d = detail(1);
        // Row 1 of the person popup is 李老师, stored as acceptpid 2; row 0 of the category popup
        // becomes category 1, and the checked box becomes auth_change 1.
        d.layout_appoint.performClick();
        pick(d, 1);
        assertEquals("李老师", d.tv_appoint.getText().toString());
        d.tv_type.performClick();
        pick(d, 0);
        d.check.setChecked(true);
        d.btn_submit.performClick();
        TestEnv.waitFor(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        JSONObject h = stored(1);
        assertEquals("1", h.getString("status"));
        assertEquals("2", h.getString("acceptpid"));
        assertEquals("1", h.getString("category"));
        assertEquals("1", h.getString("auth_change"));
    }

    @Test
    public void assigneeHandlesWithAPhotoOnly() throws Exception {
        DangerDetailActivity d = detail(2);
        // Handling without a rectification photo is refused before anything is sent.
        d.btn_submit.performClick();
        assertEquals("处理请添加整改图片", TestEnv.lastToast());
        addCameraPhoto(d);
        d.ed_remark.setText("已紧固");
        d.btn_submit.performClick();
        TestEnv.waitFor(d::isFinishing);
        JSONObject h = stored(2);
        assertEquals("3", h.getString("status"));
        assertEquals("已紧固", h.getString("remark"));
        assertFalse(h.getString("zgimg").isEmpty());
    }

    @Test
    public void assigneeWhoMayHandOnMustChooseAHandler() throws Exception {
        // Hazard 3's assignee must choose a handler first; choosing row 0 (自己处理) brings back the
        // photo requirement, while row 3 hands the hazard to person 3 and puts it back to status
        // 1.
        DangerDetailActivity d = detail(3);
        d.btn_submit.performClick();
        assertEquals("请添加处理人", TestEnv.lastToast());
        d.layout_appoint.performClick();
        pick(d, 0);
        assertEquals("自己处理", d.tv_appoint.getText().toString());
        d.btn_submit.performClick();
        assertEquals("处理请添加整改图片", TestEnv.lastToast());
        d.layout_appoint.performClick();
        pick(d, 3);
        d.btn_submit.performClick();
        TestEnv.waitFor(d::isFinishing);
        assertEquals("1", stored(3).getString("status"));
        assertEquals("3", stored(3).getString("acceptpid"));
    }

    @Test
    public void captainRejectsThenAcceptsAHandledHazard() throws Exception {
        DangerDetailActivity d = detail(4);
        d.btn_submit.performClick();
        // clickInDialog presses the dialog button with that text; 不通过 sends the hazard back to
        // status 1, and 验收 below stores it as status 6.
        TestEnv.clickInDialog("不通过");
        TestEnv.waitFor(d::isFinishing);
        assertEquals("1", stored(4).getString("status"));

        // Put back to status 3 so a fresh detail screen offers the acceptance choice again.
        stored(4).put("status", "3");
        DangerDetailActivity again = detail(4);
        again.btn_submit.performClick();
        TestEnv.clickInDialog("验收");
        TestEnv.waitFor(again::isFinishing);
        assertEquals("6", stored(4).getString("status"));
    }

    @Test
    public void captainCancelsAHazard() throws Exception {
        DangerDetailActivity d = detail(1);
        d.findViewById(R.id.title_btn_right).performClick();
        // The right title button asks for confirmation; txt_sure confirms, and the hazard is
        // stored with status 5.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.txt_sure).performClick();
        TestEnv.waitFor(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals("5", stored(1).getString("status"));
    }

    @Test
    public void logLabelsOpenTheirPartOfTheFlow() throws Exception {
        DangerDetailActivity d = detail(4);
        // Hazard 4's log has three entries; the first label's popup lists one of them, the second
        // label's two.
        assertEquals(3, d.danger_ls.getAdapter().getCount());
        PopupWindow pw = ReflectionHelpers.getField(d, "pw");
        ListView log = ReflectionHelpers.getField(d, "pop_ls");
        d.danger_img1.performClick();
        assertTrue(pw.isShowing());
        assertEquals(1, log.getAdapter().getCount());
        pw.dismiss();
        d.danger_img2.performClick();
        assertEquals(2, log.getAdapter().getCount());
    }

    @Test
    public void gridPhotoOpensAfterTheOriginalsWereViewed() throws Exception {
        // Giving hazard 2 a stored image makes its detail show a picture in hidden_img1.
        stored(2).put("img", "/uploads/seed.png");
        DangerDetailActivity d = detail(2);
        // Waits until the image has loaded as a bitmap before clicking it.
        TestEnv.waitFor(() -> d.hidden_img1.getDrawable() instanceof BitmapDrawable);
        d.hidden_img1.performClick();
        assertEquals(PhotoActivity.class.getName(), TestEnv.started(d).getComponent().getClassName());
        addCameraPhoto(d);
        // After the original was opened, grid cell 0 still opens the newly added photo's own
        // bitmap.
        assertSame(d.bmp.get(0), TestEnv.viewedPicture(d, 0));
    }

    @Test
    public void photoOpensTheViewer() throws Exception {
        DangerDetailActivity d = detail(1);
        // Hazard 1 already has an image in the store, so it loads without any change to the row.
        TestEnv.waitFor(() -> d.hidden_img1.getDrawable() instanceof BitmapDrawable);
        d.hidden_img1.performClick();
        Intent viewer = TestEnv.started(d);
        assertEquals(PhotoActivity.class.getName(), viewer.getComponent().getClassName());
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, viewer).setup().get();
        // Tapping the full-size photo closes the viewer.
        photo.findViewById(R.id.iv_photo).performClick();
        assertTrue(photo.isFinishing());
    }
}
