package com.renvenix.bossassistant;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps itself and its context for code that has no other context.
 */
public class GDApplication extends Application {
    public static GDApplication instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
