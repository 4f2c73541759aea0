/*
 * Response holding a list of SubUser entries and a serverTime long.
 */
package app.login;

import java.util.List;

import app.common.BaseResponse;

public class UserListResponse extends BaseResponse {
    /**
     * Stays null, not empty, when nothing fills it, so check it before iterating.
     */
    public List<SubUser> userList;
    public long serverTime;

    public long getServerTime() {
        return serverTime;
    }

    public List<SubUser> getUserList() {
        return userList;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setUserList(List<SubUser> userList) {
        this.userList = userList;
    }
}
