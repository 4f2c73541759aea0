/*
 * Wraps one ConfigData payload in a BaseResponse subclass; data stays null until it is set.
 */
package app.config;

import app.common.BaseResponse;

public class ConfigResponse extends BaseResponse {
    public static final long serialVersionUID = 1661977668398668824L;
    public ConfigData data;

    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the data field, so nothing inherited from BaseResponse shows up here.
        return "ConfigRespose{" +
            "data=" + data +
            '}';
    }
}
