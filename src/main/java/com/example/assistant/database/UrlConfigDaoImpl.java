/*
 * Reads and writes single string settings in the UrlConfig table, keyed by key.
 * insertionAdapterOfUrlConfig prepares an INSERT OR REPLACE, so saving an existing key overwrites
 * its value. getValueByKey runs a one-row lookup and returns the stored text.
 */
package com.example.assistant.database;

import android.database.Cursor;

import app.config.UrlConfig;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


public final class UrlConfigDaoImpl implements UrlConfigDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UrlConfig> insertionAdapterOfUrlConfig;

    public UrlConfigDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapterOfUrlConfig = new EntityInsertionAdapter<UrlConfig>(roomDatabase) {
            // Binds the key and value of an entry to the insert statement.
            @Override
            public void bind(SupportSQLiteStatement statement, UrlConfig urlConfig) {
                // A null key binds NULL into the NOT NULL primary key column, so that insert fails
                // at the database rather than here.
                if (urlConfig.getKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, urlConfig.getKey());
                }
                if (urlConfig.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, urlConfig.getValue());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UrlConfig` (`key`,`value`) VALUES (?,?)";
            }
        };
    }

    public String getValueByKey(String key) {
        // SQLite matches table names case-insensitively, so urlConfig reaches the UrlConfig table.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT value FROM urlConfig WHERE `key` = ?", 1);
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Returns null both when no row has the key and when the stored value is NULL; a null
            // key also yields null, because `key` = NULL is never true.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed and the pooled query released even if reading throws.
            cursor.close();
            statement.release();
        }
    }
}
