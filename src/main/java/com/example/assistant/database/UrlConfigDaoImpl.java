package com.example.assistant.database;

import android.database.Cursor;

import app.config.UrlConfig;

import b.s.b_2;
import b.s.g_2;
import b.s.i_2;
import b.u.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes key/value rows of the UrlConfig table.
 */
public final class UrlConfigDaoImpl implements UrlConfigDao {
    public final g_2 database;
    public final b_2<UrlConfig> insertionAdapterOfUrlConfig;

    public UrlConfigDaoImpl(g_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapterOfUrlConfig = new b_2<UrlConfig>(roomDatabase) {
            // Binds the key and value of an entry to the insert statement.
            @Override
            public void b(f_2 statement, UrlConfig urlConfig) {
                // Positions 1 and 2 follow the column order in the INSERT text below.
                if (urlConfig.getKey() == null) {
                    statement.b.bindNull(1);
                } else {
                    statement.b.bindString(1, urlConfig.getKey());
                }
                if (urlConfig.getValue() == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, urlConfig.getValue());
                }
            }

            @Override
            public String a() {
                // Because key is the primary key, OR REPLACE overwrites the value of an existing
                // key. A null key breaks the NOT NULL rule and the insert fails.
                return "INSERT OR REPLACE INTO `UrlConfig` (`key`,`value`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
    }

    public String getValueByKey(String key) {
        // SQLite matches table names case-insensitively, so urlConfig reads UrlConfig. A null key
        // yields null, since `key` = NULL is never true.
        i_2 acquire = i_2.i("SELECT value FROM urlConfig WHERE `key` = ?", 1);
        if (key == null) {
            acquire.n(1);
        } else {
            acquire.o(1, key);
        }
        this.database.b();
        Cursor query = b.s.m.b_2.a(this.database, acquire, false, null);
        try {
            // The result is null both when no row exists and when the stored value is NULL. The
            // primary key allows at most one row.
            return query.moveToFirst() ? query.getString(0) : null;
        } finally {
            // This runs even when reading the cursor throws.
            query.close();
            acquire.t();
        }
    }
}
