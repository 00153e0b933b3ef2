package com.velmevo.xyaq.gyxfschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.ui.MainActivity;
import com.velmevo.xyaq.gyxfschool.ui.PhotoActivity;
import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;

import com.alibaba.fastjson.JSONObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.io.FileOutputStream;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server, signs in as a sign-in would, and lets the main looper run.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /**
     * Each test's stand-in server, signed in (start()); afterwards it stops the server and MainActivity.
     */
    public static class Server extends ExternalResource {

        public JSONObject store;
        private StubServer stub;

        @Override
        protected void before() throws Exception {
            // store is the server's live data. Tests change it to change later replies.
            stub = start();
            store = stub.store;
        }

        @Override
        protected void after() {
            // MainActivity is stopped before the server, so its timer ends first.
            stopHome();
            stub.stop();
        }

        public String url() {
            return stub.url();
        }
    }

    /** Starts the server on a free port and writes the sign-in preferences, host pointing at it. */
    public static StubServer start() throws Exception {
        // xUtils keeps the first Application it is given; each test has its own.
        ReflectionHelpers.setStaticField(x.Ext.class, "app", RuntimeEnvironment.getApplication());
        // Registered under the MediaStore authority so that the platform's calls reach
        // MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        // Port 0 picks a free port, and url() reports the one chosen.
        StubServer server = StubServer.start(0);
        signIn(server.url(), "1");
        return server;
    }

    /** The preferences a sign-in leaves: identity "0" is a teacher, "1" an officer. */
    public static void signIn(String host, String identity) {
        // commit() writes synchronously, so the values are in place before any activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("xg_host", host)
                .putString("xg_alarm_host", host)
                .putString("xg_video_host", host)
                .putString("xg_user_id", "1")
                .putString("xg_account_id", "100")
                .putString("xg_nickname", "张校长")
                .putString("xg_user_identity", identity)
                .putString("xg_permission_login", "1,2,3,4,5,6")
                .putString("xg_vender", "0")
                .putString("xg_token_video", "token-1")
                .putString("xg_iphone", "13800000000")
                .commit();
    }

    /** The device's media scanner, which the platform asks when a camera intent names a file: it keeps the file. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Hands the path back as a file Uri. The other methods do nothing.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * This list is static, so any home that stopHome() misses stays running into later tests.
     */
    private static final List<ActivityController<? extends Activity>> homes = new ArrayList<>();

    /** Starts MainActivity; stopHome() stops it again (its banner keeps a timer running until it stops). */
    public static MainActivity startHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        homes.add(home);
        return home.get();
    }

    public static void stopHome() {
        for (ActivityController<? extends Activity> home : homes) {
            // Lifecycle order: pause, then stop, then destroy.
            home.pause().stop().destroy();
        }
        homes.clear();
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with 10 ms sleeps give about 5 s before timing out.
        for (int i = 0; i < 500; i++) {
            // Runs posted work, so replies that worker threads post get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The screen that the given activity started last, or null (after the pending main-thread work). */
    public static Intent started(android.app.Activity activity) {
        // Idles first so that a posted startActivity is recorded. Each intent is returned once,
        // and a repeat call gives the next one or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the picture at position in the screen's grid gv_img (no view has focus) and returns what the viewer it opens shows. */
    public static Bitmap viewedPicture(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gv_img);
        // The listener gets only the position: the view is null and the id is 0.
        grid.performItemClick(null, position, 0);
        // The started intent is not launched on its own, so the viewer is built from it.
        Activity viewer = Robolectric.buildActivity(PhotoActivity.class, started(activity)).setup().get();
        // This expects the viewer to show a BitmapDrawable, otherwise the cast throws.
        return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
    }

    /** Clicks the view under root whose text is text. */
    public static void clickText(View root, String text) {
        View found = find(root, text);
        if (found == null) throw new AssertionError("no view with text " + text);
        found.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search with exact text: the first match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks an item of the action sheet or dialog shown last. */
    public static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    public static void setText(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Writes a picture file, as the camera would. */
    public static void writePicture(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        // A 64×48 red picture. PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static String lastToast() {
        // Idles first so that a toast posted to the main looper counts. Returns null if none was
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
