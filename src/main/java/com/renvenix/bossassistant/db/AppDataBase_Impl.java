package com.renvenix.bossassistant.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.assistant.database.DatabaseCallback;
import com.example.assistant.database.UrlConfigDao;
import com.example.assistant.database.UrlConfigDaoImpl;
import com.example.assistant.database.UserDao;
import com.example.assistant.database.UserDaoImpl;

/**
 * Implements the database in Room's generated style. It builds an open helper that hands schema
 * creation and checks to DatabaseCallback, which calls back into onCreate and onOpen here. It
 * tracks changes to the User and UrlConfig tables. Each DAO is created lazily, once, under a lock
 * on this instance.
 */
public final class AppDataBase_Impl extends AppDataBase {
    public volatile UrlConfigDao urlConfigDao;

    public volatile UserDao userDao;

    /**
     * The open helper of android_room_dev.db: DatabaseCallback creates and checks the schema under its
     * identity hash.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new DatabaseCallback(this, 1),
                "ad1c06f12830801ef7c358fde12b07ac", "ad1c06f12830801ef7c358fde12b07ac");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The table names listed here are the ones whose changes the tracker reports to observers,
        // so a new table must be added here too.
        return new InvalidationTracker(this, "User", "UrlConfig");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        // Deletes rows only, so the tables and schema stay in place for later inserts.
        database.execSQL("DELETE FROM `User`");
        database.execSQL("DELETE FROM `UrlConfig`");
    }

    // Called by DatabaseCallback once the tables are created.
    public void onCreate(SupportSQLiteDatabase database) {
        // mCallbacks is null when no callbacks were registered, so the null check skips the loop
        // instead of throwing.
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onCreate(database);
            }
        }
    }

    // Called by DatabaseCallback on every open: keeps the database and starts the invalidation tracker.
    public void onOpen(SupportSQLiteDatabase database) {
        // The database is stored before the tracker starts and before registered callbacks run, so
        // their onOpen work runs against this opened database.
        mDatabase = database;
        internalInitInvalidationTracker(database);
        if (mCallbacks != null) {
            for (Callback callback : mCallbacks) {
                callback.onOpen(database);
            }
        }
    }

    @Override
    public UrlConfigDao getUrlConfigDao() {
        // Fast path without locking. The field is volatile, so a thread that sees it non-null sees
        // a fully built DAO.
        if (urlConfigDao != null) {
            return urlConfigDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock because another thread may have created the DAO
                // between the first check and entering the lock. Both DAO getters lock on the same
                // object.
                if(urlConfigDao == null) {
                    urlConfigDao = new UrlConfigDaoImpl(this);
                }
                return urlConfigDao;
            }
        }
    }

    @Override
    public UserDao getUserDao() {
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if(userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
                return userDao;
            }
        }
    }
}
