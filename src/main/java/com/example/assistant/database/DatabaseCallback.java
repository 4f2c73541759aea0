package com.example.assistant.database;

import b.s.h_2;

import com.renvenix.bossassistant.db.AppDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates and checks the User and UrlConfig tables. The column lists here, the CREATE TABLE text
 * in a and the INSERT text in the DAOs must all agree.
 */
public class DatabaseCallback extends h_2.a_2 {
    // Checks the User and UrlConfig tables against the expected schema.
    @Override
    public h_2.b_2 b(b.u.a.b_2 database) {
        // There are 21 entries, one per User column, and the key set must match the CREATE TABLE
        // column list or the check below fails. The boolean is true exactly for the NOT NULL
        // columns, and the fourth argument is 1 only for the primary key user_id.
        final HashMap<String, b.s.m.c_2.a_2> hashMap = new HashMap<String, b.s.m.c_2.a_2>(21);
        hashMap.put("user_id", new b.s.m.c_2.a_2("user_id", "TEXT", true, 1, null, 1));
        hashMap.put("user_name", new b.s.m.c_2.a_2("user_name", "TEXT", false, 0, null, 1));
        hashMap.put("nick_name", new b.s.m.c_2.a_2("nick_name", "TEXT", false, 0, null, 1));
        hashMap.put("mobile", new b.s.m.c_2.a_2("mobile", "TEXT", false, 0, null, 1));
        hashMap.put("email", new b.s.m.c_2.a_2("email", "TEXT", false, 0, null, 1));
        hashMap.put("signature", new b.s.m.c_2.a_2("signature", "TEXT", false, 0, null, 1));
        hashMap.put("set_face_time", new b.s.m.c_2.a_2("set_face_time", "TEXT", false, 0, null, 1));
        hashMap.put("face_url", new b.s.m.c_2.a_2("face_url", "TEXT", false, 0, null, 1));
        hashMap.put("token", new b.s.m.c_2.a_2("token", "TEXT", false, 0, null, 1));
        hashMap.put("country", new b.s.m.c_2.a_2("country", "TEXT", false, 0, null, 1));
        hashMap.put("subCc", new b.s.m.c_2.a_2("subCc", "TEXT", false, 0, null, 1));
        hashMap.put("endTime", new b.s.m.c_2.a_2("endTime", "INTEGER", true, 0, null, 1));
        hashMap.put("valid", new b.s.m.c_2.a_2("valid", "INTEGER", true, 0, null, 1));
        hashMap.put("id", new b.s.m.c_2.a_2("id", "TEXT", false, 0, null, 1));
        hashMap.put("mainUserId", new b.s.m.c_2.a_2("mainUserId", "TEXT", false, 0, null, 1));
        hashMap.put("type", new b.s.m.c_2.a_2("type", "INTEGER", true, 0, null, 1));
        hashMap.put("password", new b.s.m.c_2.a_2("password", "TEXT", false, 0, null, 1));
        hashMap.put("subName", new b.s.m.c_2.a_2("subName", "TEXT", false, 0, null, 1));
        hashMap.put("role", new b.s.m.c_2.a_2("role", "INTEGER", true, 0, null, 1));
        hashMap.put("serialNos", new b.s.m.c_2.a_2("serialNos", "TEXT", false, 0, null, 1));
        hashMap.put("remarkName", new b.s.m.c_2.a_2("remarkName", "TEXT", false, 0, null, 1));
        final HashSet<b.s.m.c_2.b_2> set = new HashSet<b.s.m.c_2.b_2>(0);
        final HashSet<b.s.m.c_2.d_2> set2 = new HashSet<b.s.m.c_2.d_2>(0);
        final b.s.m.c_2 _info = new b.s.m.c_2("User", hashMap, set, set2);
        final b.s.m.c_2 _existing = b.s.m.c_2.a(database, "User");
        // The first mismatch returns at once, so UrlConfig is not compared when User already
        // differs. The message carries both the expected and the found description.
        if (!_info.equals(_existing)) {
            return new h_2.b_2(false, "User(com.renvenix.bossassistant.bean.user.User).\n Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        // UrlConfig has two columns: key is NOT NULL and the primary key, value may be NULL.
        final HashMap<String, b.s.m.c_2.a_2> hashMap2 = new HashMap<String, b.s.m.c_2.a_2>(2);
        hashMap2.put("key", new b.s.m.c_2.a_2("key", "TEXT", true, 1, null, 1));
        hashMap2.put("value", new b.s.m.c_2.a_2("value", "TEXT", false, 0, null, 1));
        final HashSet<b.s.m.c_2.b_2> set3 = new HashSet<b.s.m.c_2.b_2>(0);
        final HashSet<b.s.m.c_2.d_2> set4 = new HashSet<b.s.m.c_2.d_2>(0);
        final b.s.m.c_2 _info2 = new b.s.m.c_2("UrlConfig", hashMap2, set3, set4);
        final b.s.m.c_2 _existing2 = b.s.m.c_2.a(database, "UrlConfig");
        if (!_info2.equals(_existing2)) {
            return new h_2.b_2(false, "UrlConfig(com.renvenix.bossassistant.bean.urlConfig.UrlConfig).\n Expected:\n" + _info2 + "\n Found:\n" + _existing2);
        }
        // The result is true with no message only when both tables match.
        return new h_2.b_2(true, null);
    }

    public final AppDataBase_Impl db;
    public DatabaseCallback(final AppDataBase_Impl db, final int n) {
        super(n);
        this.db = db;
    }

    // Creates all tables and records the schema identity hash.
    @Override
    public void a(final b.u.a.b_2 database) {
        final b.u.a.f.a_2 __db = (b.u.a.f.a_2) database;
        // IF NOT EXISTS leaves a table that is already present, and its rows, untouched when this
        // runs again.
        __db.b.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_id` TEXT NOT NULL, `user_name` TEXT, `nick_name` TEXT, `mobile` TEXT, `email` TEXT, `signature` TEXT, `set_face_time` TEXT, `face_url` TEXT, `token` TEXT, `country` TEXT, `subCc` TEXT, `endTime` INTEGER NOT NULL, `valid` INTEGER NOT NULL, `id` TEXT, `mainUserId` TEXT, `type` INTEGER NOT NULL, `password` TEXT, `subName` TEXT, `role` INTEGER NOT NULL, `serialNos` TEXT, `remarkName` TEXT, PRIMARY KEY(`user_id`))");
        __db.b.execSQL("CREATE TABLE IF NOT EXISTS `UrlConfig` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        __db.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row in room_master_table and
        // overwrites it on every run.
        __db.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad1c06f12830801ef7c358fde12b07ac')");
    }
}
