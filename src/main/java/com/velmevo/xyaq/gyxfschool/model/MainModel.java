/*
 * Describes the six modules of the home grid and builds them in one fixed order; the officer and
 * teacher lists differ only in the descriptions of the first two modules. Each call to
 * getMainOfficer or getMainTeacher builds a new list of new objects.
 */
package com.velmevo.xyaq.gyxfschool.model;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.ui.Alert119Activity;
import com.velmevo.xyaq.gyxfschool.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.gyxfschool.ui.CampusMonitorActivity;
import com.velmevo.xyaq.gyxfschool.ui.DangerManageActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafeEvaluatingActivity;
import com.velmevo.xyaq.gyxfschool.ui.SafetyPatrolOfficerActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of the home grid: its name, description, icon and screen. Module n of the grid is
 * permission n of xg_permission_login.
 */
public class MainModel {

    private final int stringRes;
    private final int describeRes;
    private final int drawableRes;
    /**
     * The activity class of the module's screen.
     */
    private final Class<?> clss;

    /**
     * Private, so the only modules are the ones built in modules().
     */
    private MainModel(int stringRes, int describeRes, int drawableRes, Class<?> clss) {
        this.stringRes = stringRes;
        this.describeRes = describeRes;
        this.drawableRes = drawableRes;
        this.clss = clss;
    }

    /** The modules of a safety officer. */
    public static List<MainModel> getMainOfficer() {
        return modules(R.string.module_patrol_officer, R.string.module_danger_officer);
    }

    /** The modules of a teacher: the same screens, described for reporting. */
    public static List<MainModel> getMainTeacher() {
        return modules(R.string.module_patrol_teacher, R.string.module_danger_teacher);
    }

    /**
     * The order of the adds is the grid order, and with it the permission each module answers to:
     * moving or inserting an entry shifts every module after it to another permission.
     */
    private static List<MainModel> modules(int patrolDescribe, int dangerDescribe) {
        List<MainModel> list = new ArrayList<>();
        // Only the patrol and hazard entries take the role's descriptions; the other four use
        // fixed ones.
        list.add(new MainModel(R.string.home_patrol, patrolDescribe, R.mipmap.ic_module_patrol, SafetyPatrolOfficerActivity2.class));
        list.add(new MainModel(R.string.home_hidden, dangerDescribe, R.mipmap.ic_module_danger, DangerManageActivity.class));
        list.add(new MainModel(R.string.title_safety_eva, R.string.module_eva_describe, R.mipmap.ic_module_eva, SafeEvaluatingActivity.class));
        list.add(new MainModel(R.string.title_campus_broadcast, R.string.module_broadcast_describe, R.mipmap.ic_module_broadcast, CampusBroadcast2Activity.class));
        list.add(new MainModel(R.string.module_alarm, R.string.module_alarm_describe, R.mipmap.ic_module_alarm, Alert119Activity.class));
        list.add(new MainModel(R.string.title_campus_monitor, R.string.module_monitor_describe, R.mipmap.ic_module_monitor, CampusMonitorActivity.class));
        return list;
    }

    public int getStringRes() {
        return stringRes;
    }

    public int getDescribeRes() {
        return describeRes;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public Class<?> getClss() {
        return clss;
    }
}
