/*
 * Switches the main area between three fragments kept for the activity's lifetime, while a fourth
 * tab shows the "mine" panel instead. select hides the fragment in shown and shows or first adds
 * the chosen one in a single transaction, so each fragment keeps its state between switches. The
 * panel's rows open the account security and about screens, and updateMsgCount is public so the
 * home tab's badge can be set from outside.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseFragmentActivity;
import com.velmevo.xyaq.gyxfschool.fragment.ApplicationFragment;
import com.velmevo.xyaq.gyxfschool.fragment.StatisticalDangerFragment;
import com.velmevo.xyaq.gyxfschool.fragment.StatisticalPatrolFragment;

/**
 * The start screen: tabs for the home page, the hazard and patrol statistics and the "mine" panel; the home tab shows the count of unseen
 * summary items.
 */
public class MainActivity extends BaseFragmentActivity {

    private final Fragment home = new ApplicationFragment();
    private final Fragment dangerStatistics = new StatisticalDangerFragment();
    private final Fragment patrolStatistics = new StatisticalPatrolFragment();
    private TextView tvMsgCount;
    private View minePanel;
    /**
     * Fragment currently visible in fl_main; null before the first select.
     */
    private Fragment shown;

    public MainActivity() {
        super(R.layout.activity_main);
    }

    @Override
    public int getTitleName() {
        return R.string.app_name;
    }

    @Override
    public void initView() {
        tvMsgCount = (TextView) findViewById(R.id.tv_msg_count);
        minePanel = findViewById(R.id.ll_mine);
        // Tabs and panel rows all route to onClick by view id.
        for (int id : new int[]{R.id.tab_home, R.id.tab_danger_statistical, R.id.tab_patrol_statistical, R.id.tab_mine, R.id.row_account_security, R.id.row_about}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        select(home);
    }

    /** Shows the tab's fragment (added the first time) and hides the others. */
    private void select(Fragment fragment) {
        // Picking any fragment tab hides the mine panel again.
        minePanel.setVisibility(View.GONE);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.hide(shown);
        }
        // A fragment is added only once; later visits just show it, so it is not recreated.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main, fragment);
        }
        transaction.commit();
        shown = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                select(home);
                break;
            case R.id.tab_danger_statistical:
                select(dangerStatistics);
                break;
            case R.id.tab_patrol_statistical:
                select(patrolStatistics);
                break;
            case R.id.tab_mine:
                // The panel is shown over the current fragment, and shown is left unchanged.
                minePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.row_account_security:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.row_about:
                startActivity(new Intent(this, AboutXGActivity.class));
                break;
        }
    }

    /** The home tab's badge: the count of unseen items, hidden at 0. */
    public void updateMsgCount(int count) {
        // At 0 or below the badge is hidden; the text is set anyway, so it is right when the badge
        // is shown again.
        tvMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvMsgCount.setText(String.valueOf(count));
    }
}
