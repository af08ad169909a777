/*
 * Keeps a process-wide static reference to the application and its context and sets up ARouter
 * when the app starts; attachBaseContext runs before onCreate, so MultiDex is installed before
 * that setup.
 */
package com.branotra.expdriver.common;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseApplication extends Application {
    private static BaseApplication mApplication;
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics stay null until this runs, so getInstance and getContext return null before
        // onCreate.
        mApplication = this;
        setContext(this);
        ARouter.init(BaseApplication.getInstance());
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
