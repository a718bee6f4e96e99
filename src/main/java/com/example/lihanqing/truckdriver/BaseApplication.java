/*
 * Stores the running Application in a static field during onCreate, so other code can reach a
 * Context without being passed one, and initializes xUtils with it.
 */
package com.example.lihanqing.truckdriver;

import android.app.Application;

import org.xutils.x;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }
}
