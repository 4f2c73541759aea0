package com.renvenix.bossassistant.db;

import com.example.assistant.database.UrlConfigDao;
import com.example.assistant.database.UrlConfigDaoImpl;
import com.example.assistant.database.UserDao;
import com.example.assistant.database.UserDaoImpl;

/**
 * Each DAO is created at most once per database object, under a lock on this. The volatile fields
 * let the unlocked fast path see a fully built DAO.
 */
public final class AppDataBase_Impl extends AppDataBase {
    public volatile UrlConfigDao primaryDao;

    public volatile UserDao secondaryDao;

    @Override
    public UrlConfigDao getPrimaryDao() {
        if (primaryDao != null) {
            return primaryDao;
        } else {
            synchronized(this) {
                if(primaryDao == null) {
                    primaryDao = new UrlConfigDaoImpl(this);
                }
                return primaryDao;
            }
        }
    }

    @Override
    public UserDao getSecondaryDao() {
        if (secondaryDao != null) {
            return secondaryDao;
        } else {
            synchronized(this) {
                if(secondaryDao == null) {
                    secondaryDao = new UserDaoImpl(this);
                }
                return secondaryDao;
            }
        }
    }
}
