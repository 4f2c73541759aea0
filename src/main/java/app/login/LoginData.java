/*
 * Carries the result of a login: an Xmpp object, a token string and a SubUser, each held in a
 * public field with a getter and setter pair.
 */
package app.login;

import app.common.BaseBean;

import com.google.gson.annotations.SerializedName;

public class LoginData extends BaseBean {
    public static final long serialVersionUID = 1037492000737111829L;
    /**
     * Pins the JSON key to xmpp; because the key is given explicitly, renaming the Java field
     * would not change which key fills it.
     */
    @SerializedName("xmpp")
    public Xmpp xmpp;
    public String token;
    public SubUser user;

    public String getToken() {
        return token;
    }

    public SubUser getUser() {
        return user;
    }

    public Xmpp getXmpp() {
        return xmpp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(SubUser user) {
        this.user = user;
    }

    public void setXmpp(Xmpp xmpp) {
        this.xmpp = xmpp;
    }

    @Override
    public String toString() {
        return "LoginData [xmpp=" + xmpp + ", token=" + token + ", user=" + user + "]";
    }
}
