/*
 * Robolectric tests of several small screens: each builds an activity, clicks views by id and
 * checks which activity it starts, through TestEnv.started, or what text it shows from the server
 * that the rule starts and signs in for every test. Values that arrive from worker threads are
 * polled with TestEnv.waitFor, and the last test calls HttpUtils.getRes directly with a body that
 * is not JSON.
 */
package com.velmevo.xyaq.gyxfschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.ui.AboutXGActivity;
import com.velmevo.xyaq.gyxfschool.ui.AccountSecurityActivity;
import com.velmevo.xyaq.gyxfschool.ui.ExaminationActivity;
import com.velmevo.xyaq.gyxfschool.ui.ExaminationsActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafeEvaluatingActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafetyClassActivity;
import com.velmevo.xyaq.gyxfschool.ui.UpdatePassWordActivity;
import com.velmevo.xyaq.gyxfschool.ui.VerifyPhoneActivity;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Rule
    public final TestEnv.Server server = new TestEnv.Server();

    @Test
    public void aboutBackCloses() {
        AboutXGActivity about = Robolectric.setupActivity(AboutXGActivity.class);
        about.findViewById(R.id.title_btn_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void accountSecurityRowsOpenTheirScreens() {
        AccountSecurityActivity account = Robolectric.setupActivity(AccountSecurityActivity.class);
        account.findViewById(R.id.layout_1).performClick();
        assertEquals(VerifyPhoneActivity.class.getName(), TestEnv.started(account).getComponent().getClassName());
        account.findViewById(R.id.layout_2).performClick();
        assertEquals(UpdatePassWordActivity.class.getName(), TestEnv.started(account).getComponent().getClassName());
    }

    @Test
    public void safeEvaluatingShowsTheServersCountsAndOpensItsRows() throws Exception {
        SafeEvaluatingActivity eva = Robolectric.setupActivity(SafeEvaluatingActivity.class);
        TextView right = eva.findViewById(R.id.safe_right);
        // The counts are filled after the server's reply, so the main looper runs until the text
        // is non-empty before the values are checked.
        TestEnv.waitFor(() -> right.getText().length() > 0);
        assertEquals("3", right.getText().toString());
        assertEquals("1", ((TextView) eva.findViewById(R.id.safe_error)).getText().toString());
        // progress is a field of the round view read by reflection, so renaming it breaks this
        // wait.
        TestEnv.waitFor(() -> (int) ReflectionHelpers.getField(eva.findViewById(R.id.myround), "progress") == 75);

        // rows and opens are parallel arrays: clicking rows[i] must start opens[i], so a new row
        // needs an entry in both.
        int[] rows = {R.id.safe_ll1, R.id.safe_ll2, R.id.safe_ll3, R.id.safe_ll4, R.id.safe_rl1, R.id.safe_rl2};
        Class<?>[] opens = {ExaminationActivity.class, ExaminationsActivity.class, ExaminationsActivity.class,
                SafetyClassActivity.class, ExaminationsActivity.class, ExaminationsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            eva.findViewById(rows[i]).performClick();
            assertEquals(opens[i].getName(), TestEnv.started(eva).getComponent().getClassName());
        }
    }

    @Test
    public void unreadableReplyGivesStatusZero() {
        // An HTML error page instead of JSON is expected to give status "0" and null data, not an
        // exception.
        ResponseVO res = HttpUtils.getRes("<html>502</html>");
        assertEquals("0", res.getStatus());
        assertNull(res.getData());
    }
}
