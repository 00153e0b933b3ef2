/*
 * Sets up the broadcast screen: initData reloads the shared terminal list from resources, then
 * adds SchoolFragment2 into fl_content, so the list is filled before the fragment is added.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.view.View;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.fragment.SchoolFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * Campus broadcast: holds the program list (SchoolFragment2) and the terminals that broadcasts go to.
 */
public class CampusBroadcast2Activity extends BaseActivity {

    /**
     * The broadcast terminals (setting broadcast_terminals).
     */
    public static List<Integer> termPlayLs = new ArrayList<>();

    public CampusBroadcast2Activity() {
        super(R.layout.activity_campus_broadcast);
    }

    @Override
    public int getTitleName() {
        return R.string.title_campus_broadcast;
    }

    @Override
    public void initView() {
        initTitleBar();
    }

    @Override
    public void initData() {
        // Cleared first because the list is static and outlives each screen; without it, reopening
        // the screen would add the terminals again.
        termPlayLs.clear();
        for (int id : getResources().getIntArray(R.array.broadcast_terminals)) {
            termPlayLs.add(id);
        }
        getFragmentManager().beginTransaction().add(R.id.fl_content, new SchoolFragment2()).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            // The title bar's back button leaves with the RIGHT_OUT transition.
            defaultFinish(SkipType.RIGHT_OUT);
        }
    }
}
