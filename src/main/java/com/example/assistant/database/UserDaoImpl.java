package com.example.assistant.database;

import android.database.Cursor;

import app.login.SubUser;

import app.util.AppUtils;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * Reads and writes rows of the User table as SubUser objects.
 */
public final class UserDaoImpl implements UserDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SubUser> insertionAdapterOfUser;

    public UserDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapterOfUser = new EntityInsertionAdapter<SubUser>(roomDatabase) {
            // Binds every column of a user to the insert statement.
            @Override
            public void bind(SupportSQLiteStatement statement, SubUser user) {
                // Positions 1 to 21 follow the column order in the INSERT text below. Adding or
                // moving a column means changing both together.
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
                // endTime, valid, type and role are bound with no null check and fill the NOT NULL
                // INTEGER columns. valid is stored as 1 or 0.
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
                statement.bindLong(16, (long) user.getType());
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
                statement.bindLong(19, (long) user.getRole());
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
                // OR REPLACE replaces the whole row that has the same user_id, because every
                // column is bound on each insert. A null user_id breaks the NOT NULL rule and the
                // insert fails.
                return "INSERT OR REPLACE INTO `User` (`user_id`,`user_name`,`nick_name`,`mobile`,`email`,`signature`,`set_face_time`,`face_url`,`token`,`country`,`subCc`,`endTime`,`valid`,`id`,`mainUserId`,`type`,`password`,`subName`,`role`,`serialNos`,`remarkName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    public SubUser getUserById(String userId) {
        // SQLite matches table names case-insensitively, so user reads the User table. A null
        // userId yields null, since user_id = NULL is never true.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE user_id = ?", 1);
        if (userId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, userId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int cursorIndexOfUserId = AppUtils.getColumnIndex(query, "user_id");
            int cursorIndexOfUserName = AppUtils.getColumnIndex(query, "user_name");
            int cursorIndexOfNickName = AppUtils.getColumnIndex(query, "nick_name");
            int cursorIndexOfMobile = AppUtils.getColumnIndex(query, "mobile");
            int cursorIndexOfEmail = AppUtils.getColumnIndex(query, "email");
            int cursorIndexOfSignature = AppUtils.getColumnIndex(query, "signature");
            int cursorIndexOfSetFaceTime = AppUtils.getColumnIndex(query, "set_face_time");
            int cursorIndexOfFaceUrl = AppUtils.getColumnIndex(query, "face_url");
            int cursorIndexOfToken = AppUtils.getColumnIndex(query, "token");
            int cursorIndexOfCountry = AppUtils.getColumnIndex(query, "country");
            int cursorIndexOfSubCc = AppUtils.getColumnIndex(query, "subCc");
            int cursorIndexOfEndTime = AppUtils.getColumnIndex(query, "endTime");
            int cursorIndexOfValid = AppUtils.getColumnIndex(query, "valid");
            int cursorIndexOfId = AppUtils.getColumnIndex(query, "id");
            int cursorIndexOfMainUserId = AppUtils.getColumnIndex(query, "mainUserId");
            int cursorIndexOfType = AppUtils.getColumnIndex(query, "type");
            int cursorIndexOfPassword = AppUtils.getColumnIndex(query, "password");
            int cursorIndexOfSubName = AppUtils.getColumnIndex(query, "subName");
            int cursorIndexOfRole = AppUtils.getColumnIndex(query, "role");
            int cursorIndexOfSerialNos = AppUtils.getColumnIndex(query, "serialNos");
            int cursorIndexOfRemarkName = AppUtils.getColumnIndex(query, "remarkName");
            // Stays null when no row matches.
            SubUser subUser = null;
            // Only the first row is read. user_id is the primary key, so at most one row matches.
            if (query.moveToFirst()) {
                subUser = new SubUser();
                subUser.setUser_id(query.getString(cursorIndexOfUserId));
                subUser.setUser_name(query.getString(cursorIndexOfUserName));
                subUser.setNick_name(query.getString(cursorIndexOfNickName));
                subUser.setMobile(query.getString(cursorIndexOfMobile));
                subUser.setEmail(query.getString(cursorIndexOfEmail));
                subUser.setSignature(query.getString(cursorIndexOfSignature));
                subUser.setSet_face_time(query.getString(cursorIndexOfSetFaceTime));
                subUser.setFace_url(query.getString(cursorIndexOfFaceUrl));
                subUser.setToken(query.getString(cursorIndexOfToken));
                subUser.setCountry(query.getString(cursorIndexOfCountry));
                subUser.setSubCc(query.getString(cursorIndexOfSubCc));
                // Read as a long, matching the bindLong used when writing.
                subUser.setEndTime(query.getLong(cursorIndexOfEndTime));
                // Any non-zero value becomes true, mirroring the 1 or 0 written on insert.
                subUser.setValid(query.getInt(cursorIndexOfValid) != 0);
                subUser.setId(query.getString(cursorIndexOfId));
                subUser.setMainUserId(query.getString(cursorIndexOfMainUserId));
                // The stored integer is read back as an int.
                subUser.setType(query.getInt(cursorIndexOfType));
                subUser.setPassword(query.getString(cursorIndexOfPassword));
                subUser.setSubName(query.getString(cursorIndexOfSubName));
                subUser.setRole(query.getInt(cursorIndexOfRole));
                subUser.setSerialNos(query.getString(cursorIndexOfSerialNos));
                subUser.setRemarkName(query.getString(cursorIndexOfRemarkName));
            }
            return subUser;
        } finally {
            // This runs even when a getter or setter throws, so the cursor is always closed.
            query.close();
            acquire.release();
        }
    }
}
