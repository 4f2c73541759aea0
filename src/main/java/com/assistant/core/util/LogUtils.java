package com.assistant.core.util;

import android.util.Log;

public class LogUtils {

    /** priority is a Log level (Log.DEBUG = 3, Log.ERROR = 6); throwable may be null. */
    public static void log(int priority, Throwable throwable, String tag, String message) {
        Log.println(priority, tag, throwable != null ? message + '\n' + Log.getStackTraceString(throwable) : message);
    }
}
