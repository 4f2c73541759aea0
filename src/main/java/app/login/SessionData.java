package app.login;

import app.common.BaseBean;

/**
 * The user's base info as the server sends it (userinfo.get_base_info_car_logo), and the fields
 * a base-info change sends. A sex of -1 means unset, so a change leaves it out.
 */
public class SessionData extends BaseBean {
    public String user_name;
    public String nick_name;
    public int sex = -1;
    public String email;
    public String mobile;
    public int is_bind_email;
    public int is_bind_mobile;
    public String verCode;

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_bind_email() {
        return is_bind_email;
    }

    public int getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
