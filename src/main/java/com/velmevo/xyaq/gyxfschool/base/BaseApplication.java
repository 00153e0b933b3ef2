package com.velmevo.xyaq.gyxfschool.base;

import android.app.Application;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Starts xUtils (http, images, database) and holds the database settings.
 */
public class BaseApplication extends Application {

    /**
     * One config shared by every DbManager of the app: file gyxfschool.db, version 1.
     */
    public static DbManager.DaoConfig config = new DbManager.DaoConfig()
            .setDbName("gyxfschool.db")
            .setDbVersion(1);

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any xUtils http, image or database call.
        x.Ext.init(this);
    }
}
