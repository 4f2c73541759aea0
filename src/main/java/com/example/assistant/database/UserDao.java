package com.example.assistant.database;

import app.login.SubUser;

/**
 * The User table's reads (UserDaoImpl).
 */
public interface UserDao {
    SubUser getUserById(String userId);
}
