/*
 * Runs the home page against the server and prints it as text rather than asserting anything. It
 * waits, by reflection, for the home fragment's homeModel, then renders each grid and summary item
 * through its adapter's getView and joins that item's visible, non-empty text fields. The activity
 * and the server are stopped in a finally block.
 */
package com.velmevo.xyaq.gyxfschool;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.fragment.ApplicationFragment;
import com.velmevo.xyaq.gyxfschool.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The start (README): the stand-in server, a signed-in user, then MainActivity; prints what the home page
 * shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        // This class has no server rule, so it starts the server itself and must stop it below.
        StubServer server = TestEnv.start();
        try {
            MainActivity main = TestEnv.startHome();
            ApplicationFragment home = (ApplicationFragment) main.getFragmentManager().findFragmentById(R.id.fl_main);
            TestEnv.waitFor(() -> ReflectionHelpers.getField(home, "homeModel") != null);
            StringBuilder out = new StringBuilder("Server: " + server.url() + "\n");
            out.append("Title: ").append(TestEnv.text(main, R.id.title_txt)).append('\n');
            out.append("Unseen: ").append(TestEnv.text(main, R.id.tv_msg_count)).append('\n');
            out.append("Modules:\n");
            GridView grid = main.findViewById(R.id.gv_layout);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // getView with a null convertView builds a view for each position, on screen or
                // not, so every item is printed.
                out.append("  ").append(row(grid.getAdapter().getView(i, null, grid), R.id.home_item_tv, R.id.home_item_detail)).append('\n');
            }
            out.append("Summary:\n");
            ListView list = main.findViewById(R.id.lv);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append("  ").append(row(list.getAdapter().getView(i, null, list),
                        R.id.tv_emergency, R.id.tv_emergency_detail_status, R.id.tv_emergency_detail, R.id.tv_emergency_time)).append('\n');
            }
            System.out.print(out);
        } finally {
            TestEnv.stopHome();
            server.stop();
        }
    }

    private static String row(android.view.View view, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            TextView tv = view.findViewById(id);
            // Skipped fields add nothing, and " | " goes only between parts: visible "A" and "B"
            // with an empty third field give "A | B".
            if (tv.getVisibility() == android.view.View.VISIBLE && tv.getText().length() > 0) {
                text.append(text.length() > 0 ? " | " : "").append(tv.getText());
            }
        }
        return text.toString();
    }
}
