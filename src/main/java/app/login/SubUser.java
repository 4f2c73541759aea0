package app.login;

import app.common.BaseBean;

/**
 * A row of the User table (main account or sub-account) and the user of a login answer. Two users
 * are equal when their user names are equal.
 */
public class SubUser extends BaseBean {
    public String user_id;
    public String user_name;
    public String nick_name;
    public String mobile;
    public String email;
    public String signature;
    public String set_face_time;
    public String face_url;
    public String token;
    public String country;
    public String subCc;
    public long endTime;
    public boolean valid;
    public String id;
    public String mainUserId;
    public int type;
    public String password;
    public String subName;
    public int role;
    public String serialNos;
    public String remarkName;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSet_face_time() {
        return set_face_time;
    }

    public void setSet_face_time(String set_face_time) {
        this.set_face_time = set_face_time;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSubCc() {
        return subCc;
    }

    public void setSubCc(String subCc) {
        this.subCc = subCc;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getSerialNos() {
        return serialNos;
    }

    public void setSerialNos(String serialNos) {
        this.serialNos = serialNos;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubUser)) {
            return false;
        }
        SubUser other = (SubUser) obj;
        return user_name != null ? user_name.equals(other.user_name) : other.user_name == null;
    }

    @Override
    public int hashCode() {
        return user_name != null ? user_name.hashCode() : 0;
    }
}
