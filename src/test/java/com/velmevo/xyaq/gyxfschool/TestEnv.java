package com.velmevo.xyaq.gyxfschool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server, signs in as a sign-in would, and lets the main looper run.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /** Starts the server on a free port and writes the sign-in preferences, host pointing at it. */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        signIn(server.url(), "1");
        return server;
    }

    /** The preferences a sign-in leaves: identity "0" is a teacher, "1" an officer. */
    public static void signIn(String host, String identity) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("xg_host", host)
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

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The screen that the given activity started last, or null (after the pending main-thread work). */
    public static Intent started(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
