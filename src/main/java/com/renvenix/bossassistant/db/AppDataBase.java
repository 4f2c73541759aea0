package com.renvenix.bossassistant.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.example.assistant.database.UrlConfigDao;
import com.example.assistant.database.UserDao;

import java.util.ArrayList;

/**
 * 定义数据库AppDataBase.java
 */
public abstract class AppDataBase extends RoomDatabase {

    /**
     * 单例实例化
     */
    public static volatile AppDataBase instance;

    public abstract UrlConfigDao getPrimaryDao();

    public abstract UserDao getSecondaryDao();

    /**
     * Double-checked locking on the volatile instance: only the first caller builds the database,
     * and later callers get the same object. The application context is passed so the singleton
     * never holds an activity.
     */
    public static AppDataBase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    RoomDatabase.Builder builder = new RoomDatabase.Builder<>(context.getApplicationContext(),
                            AppDataBase.class, "android_room_dev.db");
                    builder.h = true;
                    builder.a();
                    builder.j = false;
                    builder.k = true;
                    RoomDatabase.Callback callback = new RoomDatabase.Callback() {};
                    // The callback list is created only when absent, so an existing list keeps its
                    // entries.
                    if (builder.d == null) {
                        builder.d = new ArrayList<>();
                    }
                    builder.d.add(callback);
                    instance = (AppDataBase) builder.b();
                }
            }
        }
        return instance;
    }
}
