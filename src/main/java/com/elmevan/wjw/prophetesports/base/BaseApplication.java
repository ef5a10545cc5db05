package com.elmevan.wjw.prophetesports.base;

import android.app.Application;

import org.xutils.x;

/**
 * The application: sets up xUtils, whose x.http() and x.app() the whole app uses.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
