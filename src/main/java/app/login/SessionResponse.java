/*
 * Wraps a SessionData payload in a BaseResponse subclass, with only a getter and setter for it and
 * no toString override.
 */
package app.login;

import app.common.BaseResponse;

public class SessionResponse extends BaseResponse {
    public static final long serialVersionUID = -672361565600968899L;
    public SessionData data;

    public SessionData getData() {
        return data;
    }

    public void setData(SessionData data) {
        this.data = data;
    }
}
