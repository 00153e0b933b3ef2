/*
 * Robolectric tests of the broadcast screen's SchoolFragment2. setUp opens
 * CampusBroadcast2Activity and waits for the fragment's adapter, then each test taps program rows
 * of the expandable list and clicks the play, audition and volume controls. The fragment's private
 * fields and the fields of the player returned by ComtomFilePlayUtils.Instance() are read by
 * reflection, so their names are part of what these tests depend on. That player object is the
 * same for every test, so tearDown stops it.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SeekBar;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.ShadowGifViewUtils;
import com.velmevo.xyaq.gyxfschool.TestEnv;
import com.velmevo.xyaq.gyxfschool.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.gyxfschool.util.AppCacheUtils;

import comtom.com.realtimestream.ComtomFilePlayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class BroadcastTest {

    @Rule
    public final TestEnv.Server server = new TestEnv.Server();
    private SchoolFragment2 school;

    @Before
    public void setUp() throws Exception {
        CampusBroadcast2Activity activity = Robolectric.setupActivity(CampusBroadcast2Activity.class);
        school = (SchoolFragment2) activity.getFragmentManager().findFragmentById(R.id.fl_content);
        // Replies arrive from worker threads, so the main looper runs until the adapter field is
        // set.
        TestEnv.waitFor(() -> ReflectionHelpers.getField(school, "adapter") != null);
    }

    @After
    public void tearDown() {
        ComtomFilePlayUtils.Instance().stop();
    }

    private ExpandableListView list() {
        return ReflectionHelpers.getField(school, "school_lis");
    }

    /** Taps the program row at this flat position (group 0 is open: its programs follow it). */
    private void tap(int flatPosition) {
        // Flat positions count group rows: with group 0 open and holding two programs, position 0
        // is its header, 1 and 2 are its programs, and 3 is the next group's header.
        list().performItemClick(null, flatPosition, 0);
    }

    private <T> T field(String name) {
        return ReflectionHelpers.getField(school, name);
    }

    /**
     * The tests expect the player's playing field to be -1 whenever nothing plays.
     */
    private <T> T player(String name) {
        return ReflectionHelpers.getField(ComtomFilePlayUtils.Instance(), name);
    }

    @Test
    public void programsAreGroupedByTypeWithTheFirstGroupOpen() {
        ExpandableListView view = list();
        assertEquals(Arrays.asList("安全教育", "校园音乐"), field("lstring"));
        assertEquals(2, view.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, view.getExpandableListAdapter().getChildrenCount(1));
        assertTrue(view.isGroupExpanded(0));
        assertFalse(view.isGroupExpanded(1));
    }

    @Test
    public void selectingShowsThePlayBarMarksTheRowAndStopsABroadcast() {
        tap(1);
        assertEquals(View.VISIBLE, school.layout_play.getVisibility());
        assertEquals("防火安全须知", school.tvTitle.getText().toString());
        ExpandableListView view = list();
        // Only the selected row's child view shows iv_start; each row is built fresh with a null
        // convertView.
        assertEquals(View.VISIBLE, view.getExpandableListAdapter().getChildView(0, 0, false, null, view)
                .findViewById(R.id.iv_start).getVisibility());
        assertEquals(View.GONE, view.getExpandableListAdapter().getChildView(0, 1, false, null, view)
                .findViewById(R.id.iv_start).getVisibility());

        school.ivPlay.performClick();
        // Starting playback sets playing to 0; tapping another program is expected to stop it and
        // clear mBroadcast.
        assertEquals(0, (int) player("playing"));
        tap(2);
        assertEquals(-1, (int) player("playing"));
        assertFalse((boolean) field("mBroadcast"));
    }

    @Test
    public void broadcastGoesToTheTerminalsUntilFinishedOrStopped() throws Exception {
        tap(2);
        school.ivPlay.performClick();
        assertEquals("开始广播", TestEnv.lastToast());
        // The broadcast request leaves from a worker thread, so the test polls until the server's
        // store records one play.
        TestEnv.waitFor(() -> server.store.getIntValue("play_count") == 1);
        List<?> programs = player("programs");
        assertEquals("防震演练指引", ((comtom.com.realtimestream.bean.ProgramData) programs.get(0)).getName());
        assertEquals(Arrays.asList(1, 2, 3), player("terminals"));
        assertTrue(school.tvTitle.isSelected());

        // Advancing the main looper's clock by three seconds is expected to end the program:
        // isplayid returns to -1 and the title loses its selected state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(-1, (int) field("isplayid"));
        assertFalse(school.tvTitle.isSelected());

        school.ivPlay.performClick();
        assertEquals("开始广播", TestEnv.lastToast());
        school.ivPlay.performClick();
        assertEquals("停止广播", TestEnv.lastToast());
        assertEquals(-1, (int) player("playing"));
        assertFalse(school.tvTitle.isSelected());
    }

    @Test
    public void auditionDownloadsThenPlaysFromTheCache() throws Exception {
        String online = server.url() + "/audio/fire.mp3";
        File cached = new File(AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios), "fire.mp3");
        // Each data source the player may open is registered with ShadowMediaPlayer: 2000 ms long
        // with no preparation delay, for both the online URL and the cached path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(online), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        tap(1);
        school.ivAudition.performClick();
        // The first audition of a program asks first; pressing the positive button starts
        // streaming from the server URL.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> school.mPlayer.isPlaying());
        assertEquals(online, field("url"));
        TestEnv.waitFor(() -> cached.length() == 414);

        school.ivAudition.performClick();
        assertEquals("暂停", TestEnv.lastToast());
        school.ivAudition.performClick();
        assertEquals("继续播放", TestEnv.lastToast());
        // Three seconds outlast the 2000 ms media length, so the audition is expected to have
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse((boolean) field("mAudition"));

        tap(1);
        school.ivAudition.performClick();
        // With the file now cached, a progress dialog appears instead of the question, and url
        // points at the cached file.
        assertTrue("no network question", ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertEquals(cached.getAbsolutePath(), field("url"));
        TestEnv.waitFor(() -> school.mPlayer.isPlaying());
    }

    @Test
    public void aDownloadOfUnknownLengthLeavesNoCachedFile() throws Exception {
        HttpServer streaming = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        streaming.createContext("/", ex -> {
            // Length 0 makes the JDK server send a chunked body with no Content-Length, so the
            // client cannot know the size in advance.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[] {1, 2, 3});
            ex.close();
        });
        streaming.start();
        try {
            tap(1);
            // url is replaced by reflection after the tap, so the audition downloads from this
            // server instead.
            ReflectionHelpers.setField(school, "url", "http://127.0.0.1:" + streaming.getAddress().getPort() + "/live.mp3");
            school.ivAudition.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            File cached = new File(AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios), "live.mp3");
            TestEnv.waitFor(() -> !cached.exists());
        } finally {
            streaming.stop(0);
        }
    }

    @Test
    public void releasingTheSeekBarSetsTheVolume() {
        tap(1);
        school.sb_vol.setProgress(9);
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(school.sb_vol, "mOnSeekBarChangeListener");
        // setProgress alone does not call onStopTrackingTouch, so the listener is taken from the
        // seek bar by reflection and called as a finger release would.
        listener.onStopTrackingTouch(school.sb_vol);
        assertEquals(9, (int) player("volume"));
    }

    @Test
    public void auditionWithoutASelectionIsRefused() {
        school.ivAudition.performClick();
        assertEquals("广播文件不存在!", TestEnv.lastToast());
    }
}
