package com.example.assistant.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.renvenix.bossassistant.db.AppDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and checks the User and UrlConfig tables. The column lists here, the CREATE TABLE text
 * in createAllTables and the INSERT text in the DAOs must all agree.
 */
public class DatabaseCallback extends RoomOpenHelper.Delegate {
    // Checks the User and UrlConfig tables against the expected schema.
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        // There are 21 entries, one per User column, and the key set must match the CREATE TABLE
        // column list or the check below fails. The boolean is true exactly for the NOT NULL
        // columns, and the fourth argument is 1 only for the primary key user_id.
        final HashMap<String, TableInfo.Column> hashMap = new HashMap<String, TableInfo.Column>(21);
        hashMap.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        hashMap.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        hashMap.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, 1));
        hashMap.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        hashMap.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        hashMap.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        hashMap.put("set_face_time", new TableInfo.Column("set_face_time", "TEXT", false, 0, null, 1));
        hashMap.put("face_url", new TableInfo.Column("face_url", "TEXT", false, 0, null, 1));
        hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        hashMap.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        hashMap.put("subCc", new TableInfo.Column("subCc", "TEXT", false, 0, null, 1));
        hashMap.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        hashMap.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
        hashMap.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        hashMap.put("mainUserId", new TableInfo.Column("mainUserId", "TEXT", false, 0, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        hashMap.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        hashMap.put("subName", new TableInfo.Column("subName", "TEXT", false, 0, null, 1));
        hashMap.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
        hashMap.put("serialNos", new TableInfo.Column("serialNos", "TEXT", false, 0, null, 1));
        hashMap.put("remarkName", new TableInfo.Column("remarkName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> set = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> set2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("User", hashMap, set, set2);
        final TableInfo _existing = TableInfo.read(database, "User");
        // The first mismatch returns at once, so UrlConfig is not compared when User already
        // differs. The message carries both the expected and the found description.
        if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, "User(com.renvenix.bossassistant.bean.user.User).\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        // UrlConfig has two columns: key is NOT NULL and the primary key, value may be NULL.
        final HashMap<String, TableInfo.Column> hashMap2 = new HashMap<String, TableInfo.Column>(2);
        hashMap2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        hashMap2.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> set3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> set4 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info2 = new TableInfo("UrlConfig", hashMap2, set3, set4);
        final TableInfo _existing2 = TableInfo.read(database, "UrlConfig");
        if (!_info2.equals(_existing2)) {
            return new RoomOpenHelper.ValidationResult(false, "UrlConfig(com.renvenix.bossassistant.bean.urlConfig.UrlConfig).\n Expected:\n" + _info2 + "\n Found:\n" + _existing2);
        }
        // The result is true with no message only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    public final AppDataBase_Impl db;
    public DatabaseCallback(final AppDataBase_Impl db, final int n) {
        super(n);
        this.db = db;
    }

    // Creates all tables and records the schema identity hash.
    @Override
    public void createAllTables(final SupportSQLiteDatabase database) {
        final SupportSQLiteDatabase __db = database;
        // IF NOT EXISTS leaves a table that is already present, and its rows, untouched when this
        // runs again.
        __db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_id` TEXT NOT NULL, `user_name` TEXT, `nick_name` TEXT, `mobile` TEXT, `email` TEXT, `signature` TEXT, `set_face_time` TEXT, `face_url` TEXT, `token` TEXT, `country` TEXT, `subCc` TEXT, `endTime` INTEGER NOT NULL, `valid` INTEGER NOT NULL, `id` TEXT, `mainUserId` TEXT, `type` INTEGER NOT NULL, `password` TEXT, `subName` TEXT, `role` INTEGER NOT NULL, `serialNos` TEXT, `remarkName` TEXT, PRIMARY KEY(`user_id`))");
        __db.execSQL("CREATE TABLE IF NOT EXISTS `UrlConfig` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        __db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row in room_master_table and
        // overwrites it on every run.
        __db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad1c06f12830801ef7c358fde12b07ac')");
    }

    // Drops both tables before a destructive migration creates them again.
    @Override
    public void dropAllTables(final SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS `User`");
        database.execSQL("DROP TABLE IF EXISTS `UrlConfig`");
    }

    @Override
    public void onCreate(final SupportSQLiteDatabase database) {
        db.onCreate(database);
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase database) {
        db.onOpen(database);
    }
}
