package com.example.assistant.database;

/**
 * The UrlConfig table's reads (UrlConfigDaoImpl).
 */
public interface UrlConfigDao {
    String getValueByKey(String key);
}
