package app.config;

import app.common.BaseBean;

/**
 * A row of the UrlConfig table: a configured URL under its key.
 */
public class UrlConfig extends BaseBean {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
