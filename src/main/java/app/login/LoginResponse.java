/*
 * Wraps a LoginData payload in a BaseResponse subclass.
 */
package app.login;

import app.common.BaseResponse;

public class LoginResponse extends BaseResponse {

    public LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Puts the parent's toString output first, then the data part directly after it, with no
        // separator.
        return super.toString() + "LoginResponse{" +
            "data=" + data +
            '}';
    }
}
