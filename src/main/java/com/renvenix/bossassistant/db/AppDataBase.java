/*
 * Provides one shared Room database for the app, opened on first request and exposing the
 * URL-config and user DAOs.
 */
package com.renvenix.bossassistant.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.example.assistant.database.UrlConfigDao;
import com.example.assistant.database.UserDao;

/**
 * 定义数据库AppDataBase.java
 */
public abstract class AppDataBase extends RoomDatabase {

    /**
     * 单例实例化
     */
    public static volatile AppDataBase instance;

    public abstract UrlConfigDao getUrlConfigDao();

    public abstract UserDao getUserDao();

    /**
     * Uses double-checked locking on the volatile instance, so concurrent first callers build only
     * one database. The application context is passed so the singleton does not hold an Activity.
     * Queries are allowed on the main thread, and a schema change without a migration drops and
     * recreates the tables, losing stored rows.
     */
    public static AppDataBase getDatabase(final Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<AppDataBase> builder = Room.databaseBuilder(context.getApplicationContext(),
                            AppDataBase.class, "android_room_dev.db");
                    builder.allowMainThreadQueries();
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
