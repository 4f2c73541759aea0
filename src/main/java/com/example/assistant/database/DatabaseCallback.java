/*
 * Describes the User and UrlConfig tables to Room's open helper. createAllTables builds both
 * tables plus the room_master_table row that records the schema hash. onValidateSchema rebuilds
 * the expected column sets and compares them with what the database file actually holds.
 * dropAllTables removes the two data tables. onCreate and onOpen pass straight through to the
 * generated database object held in db.
 */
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
        // The capacity 21 equals the number of User columns put below. Each Column takes a name, a
        // declared type, a NOT NULL flag, a primary key position (0 when not in the key) and a
        // default value; user_id is the only key column, at position 1.
        final HashMap<String, TableInfo.Column> userColumns = new HashMap<String, TableInfo.Column>(21);
        userColumns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        userColumns.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        userColumns.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, 1));
        userColumns.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
        userColumns.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        userColumns.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        userColumns.put("set_face_time", new TableInfo.Column("set_face_time", "TEXT", false, 0, null, 1));
        userColumns.put("face_url", new TableInfo.Column("face_url", "TEXT", false, 0, null, 1));
        userColumns.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
        userColumns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        userColumns.put("subCc", new TableInfo.Column("subCc", "TEXT", false, 0, null, 1));
        // endTime, valid, type and role are the only NOT NULL INTEGER columns, matching the four
        // values UserDaoImpl binds with bindLong instead of a nullable string.
        userColumns.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
        userColumns.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
        userColumns.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        userColumns.put("mainUserId", new TableInfo.Column("mainUserId", "TEXT", false, 0, null, 1));
        userColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        userColumns.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        userColumns.put("subName", new TableInfo.Column("subName", "TEXT", false, 0, null, 1));
        userColumns.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, 1));
        userColumns.put("serialNos", new TableInfo.Column("serialNos", "TEXT", false, 0, null, 1));
        userColumns.put("remarkName", new TableInfo.Column("remarkName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> userForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> userIndices = new HashSet<TableInfo.Index>(0);
        final TableInfo userInfo = new TableInfo("User", userColumns, userForeignKeys, userIndices);
        // TableInfo.read builds the same kind of description from the live database, so the equals
        // check fails when a column's name, type, nullability or key position differs from the
        // lists here, for example when a column is added to the CREATE TABLE text but not to
        // userColumns.
        final TableInfo userExisting = TableInfo.read(database, "User");
        if (!userInfo.equals(userExisting)) {
            // The User check returns before UrlConfig is read, so a mismatch in both tables
            // reports only User; the message carries both the expected and the found schema.
            return new RoomOpenHelper.ValidationResult(false, "User(com.renvenix.bossassistant.bean.user.User).\n Expected:\n" + userInfo + "\n Found:\n" + userExisting);
        }
        final HashMap<String, TableInfo.Column> urlConfigColumns = new HashMap<String, TableInfo.Column>(2);
        urlConfigColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        urlConfigColumns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> urlConfigForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> urlConfigIndices = new HashSet<TableInfo.Index>(0);
        final TableInfo urlConfigInfo = new TableInfo("UrlConfig", urlConfigColumns, urlConfigForeignKeys, urlConfigIndices);
        final TableInfo urlConfigExisting = TableInfo.read(database, "UrlConfig");
        if (!urlConfigInfo.equals(urlConfigExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "UrlConfig(com.renvenix.bossassistant.bean.urlConfig.UrlConfig).\n Expected:\n" + urlConfigInfo + "\n Found:\n" + urlConfigExisting);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Generated database object that receives the forwarded onCreate and onOpen calls.
     */
    public final AppDataBase_Impl db;
    /**
     * The version is kept by the base Delegate.
     */
    public DatabaseCallback(final AppDataBase_Impl db, final int version) {
        super(version);
        this.db = db;
    }

    // Creates all tables and records the schema identity hash.
    @Override
    public void createAllTables(final SupportSQLiteDatabase database) {
        // Column order here matches the 21 placeholders of the insert in UserDaoImpl and the
        // positions its bind uses, 1 for user_id through 21 for remarkName; the NOT NULL marks
        // must mirror the true flags in onValidateSchema.
        database.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_id` TEXT NOT NULL, `user_name` TEXT, `nick_name` TEXT, `mobile` TEXT, `email` TEXT, `signature` TEXT, `set_face_time` TEXT, `face_url` TEXT, `token` TEXT, `country` TEXT, `subCc` TEXT, `endTime` INTEGER NOT NULL, `valid` INTEGER NOT NULL, `id` TEXT, `mainUserId` TEXT, `type` INTEGER NOT NULL, `password` TEXT, `subName` TEXT, `role` INTEGER NOT NULL, `serialNos` TEXT, `remarkName` TEXT, PRIMARY KEY(`user_id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `UrlConfig` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // room_master_table holds a single row under a fixed id, so INSERT OR REPLACE overwrites
        // that row rather than adding more; Room reads this hash on later opens to detect a schema
        // that no longer matches.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad1c06f12830801ef7c358fde12b07ac')");
    }

    // Drops both tables before a destructive migration creates them again.
    @Override
    public void dropAllTables(final SupportSQLiteDatabase database) {
        // Only the two data tables are dropped; room_master_table stays, and its hash row is
        // replaced when createAllTables runs again.
        database.execSQL("DROP TABLE IF EXISTS `User`");
        database.execSQL("DROP TABLE IF EXISTS `UrlConfig`");
    }

    /**
     * Both lifecycle hooks only delegate to db, so any setup done on create or open lives in the
     * generated database class.
     */
    @Override
    public void onCreate(final SupportSQLiteDatabase database) {
        db.onCreate(database);
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase database) {
        db.onOpen(database);
    }
}
