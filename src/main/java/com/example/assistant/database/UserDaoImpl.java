/*
 * Maps SubUser objects to and from rows of the User table. The insertion adapter binds all 21
 * fields by position into an INSERT OR REPLACE, so saving a user whose user_id already exists
 * replaces the whole row. getUserById reads one row back by user_id and copies each column into a
 * new SubUser. Column names, positions and types must stay in step with createAllTables and
 * onValidateSchema in DatabaseCallback.
 */
package com.example.assistant.database;

import android.database.Cursor;

import app.login.SubUser;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


public final class UserDaoImpl implements UserDao {
    /**
     * Database that the lookup queries run against; it is also handed to the insertion adapter.
     */
    public final RoomDatabase database;
    /**
     * Prepared once per DAO; EntityInsertionAdapter reuses its compiled statement and calls bind
     * for each user inserted.
     */
    public final EntityInsertionAdapter<SubUser> insertionAdapterOfUser;

    public UserDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapterOfUser = new EntityInsertionAdapter<SubUser>(roomDatabase) {
            // Binds every column of a user to the insert statement.
            @Override
            public void bind(SupportSQLiteStatement statement, SubUser user) {
                // Positions are 1-based and follow the column list in createQuery: user_id is 1,
                // user_name 2, and so on up to remarkName at 21. Each nullable text field binds
                // NULL when its getter returns null; a null user_id hits the NOT NULL primary key,
                // so the insert fails.
                if (user.getUser_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.getUser_id());
                }
                if (user.getUser_name() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getUser_name());
                }
                if (user.getNick_name() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getNick_name());
                }
                if (user.getMobile() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getMobile());
                }
                if (user.getEmail() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.getEmail());
                }
                if (user.getSignature() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, user.getSignature());
                }
                if (user.getSet_face_time() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.getSet_face_time());
                }
                if (user.getFace_url() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, user.getFace_url());
                }
                if (user.getToken() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, user.getToken());
                }
                if (user.getCountry() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, user.getCountry());
                }
                if (user.getSubCc() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, user.getSubCc());
                }
                // endTime, type and role are bound as integers with no null branch, matching their
                // NOT NULL columns; valid is stored as 1 for true and 0 for false, since SQLite
                // has no boolean type.
                statement.bindLong(12, user.getEndTime());
                statement.bindLong(13, user.isValid() ? 1 : 0);
                if (user.getId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, user.getId());
                }
                if (user.getMainUserId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, user.getMainUserId());
                }
                statement.bindLong(16, user.getType());
                if (user.getPassword() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, user.getPassword());
                }
                if (user.getSubName() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, user.getSubName());
                }
                statement.bindLong(19, user.getRole());
                if (user.getSerialNos() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, user.getSerialNos());
                }
                if (user.getRemarkName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, user.getRemarkName());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing user_id delete the old row and write
                // the new one, so fields that the new object leaves null become NULL rather than
                // keeping their old values.
                return "INSERT OR REPLACE INTO `User` (`user_id`,`user_name`,`nick_name`,`mobile`,`email`,`signature`,`set_face_time`,`face_url`,`token`,`country`,`subCc`,`endTime`,`valid`,`id`,`mainUserId`,`type`,`password`,`subName`,`role`,`serialNos`,`remarkName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    public SubUser getUserById(String userId) {
        // The lowercase table name still finds User because SQLite table names are
        // case-insensitive; a null userId binds NULL, which matches no row.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE user_id = ?", 1);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Indices are looked up by name rather than assumed from the SELECT * order, and
            // getColumnIndexOrThrow throws if any column is missing, so a renamed column fails
            // here instead of filling the wrong field.
            int cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            int cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(cursor, "nick_name");
            int cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
            int cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            int cursorIndexOfSetFaceTime = CursorUtil.getColumnIndexOrThrow(cursor, "set_face_time");
            int cursorIndexOfFaceUrl = CursorUtil.getColumnIndexOrThrow(cursor, "face_url");
            int cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int cursorIndexOfSubCc = CursorUtil.getColumnIndexOrThrow(cursor, "subCc");
            int cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(cursor, "endTime");
            int cursorIndexOfValid = CursorUtil.getColumnIndexOrThrow(cursor, "valid");
            int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cursorIndexOfMainUserId = CursorUtil.getColumnIndexOrThrow(cursor, "mainUserId");
            int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(cursor, "password");
            int cursorIndexOfSubName = CursorUtil.getColumnIndexOrThrow(cursor, "subName");
            int cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(cursor, "role");
            int cursorIndexOfSerialNos = CursorUtil.getColumnIndexOrThrow(cursor, "serialNos");
            int cursorIndexOfRemarkName = CursorUtil.getColumnIndexOrThrow(cursor, "remarkName");
            SubUser subUser = null;
            // user_id is the primary key, so at most one row can match and only the first is read;
            // with no row the method returns null.
            if (cursor.moveToFirst()) {
                subUser = new SubUser();
                subUser.setUser_id(cursor.getString(cursorIndexOfUserId));
                subUser.setUser_name(cursor.getString(cursorIndexOfUserName));
                subUser.setNick_name(cursor.getString(cursorIndexOfNickName));
                subUser.setMobile(cursor.getString(cursorIndexOfMobile));
                subUser.setEmail(cursor.getString(cursorIndexOfEmail));
                subUser.setSignature(cursor.getString(cursorIndexOfSignature));
                subUser.setSet_face_time(cursor.getString(cursorIndexOfSetFaceTime));
                subUser.setFace_url(cursor.getString(cursorIndexOfFaceUrl));
                subUser.setToken(cursor.getString(cursorIndexOfToken));
                subUser.setCountry(cursor.getString(cursorIndexOfCountry));
                subUser.setSubCc(cursor.getString(cursorIndexOfSubCc));
                // endTime is read as a long, keeping the full 64-bit value that bindLong stored.
                subUser.setEndTime(cursor.getLong(cursorIndexOfEndTime));
                // Any non-zero stored value reads back as valid, so the 1 or 0 written by bind
                // round-trips to the same boolean.
                subUser.setValid(cursor.getInt(cursorIndexOfValid) != 0);
                subUser.setId(cursor.getString(cursorIndexOfId));
                subUser.setMainUserId(cursor.getString(cursorIndexOfMainUserId));
                subUser.setType(cursor.getInt(cursorIndexOfType));
                subUser.setPassword(cursor.getString(cursorIndexOfPassword));
                subUser.setSubName(cursor.getString(cursorIndexOfSubName));
                subUser.setRole(cursor.getInt(cursorIndexOfRole));
                subUser.setSerialNos(cursor.getString(cursorIndexOfSerialNos));
                subUser.setRemarkName(cursor.getString(cursorIndexOfRemarkName));
            }
            return subUser;
        } finally {
            // The cursor is closed and the query released back to its pool even when reading a
            // column throws.
            cursor.close();
            statement.release();
        }
    }
}
