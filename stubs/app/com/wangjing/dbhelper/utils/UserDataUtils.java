// Stand-in for the maker's user store (sign-in is not rebuilt here): holds the current user in
// memory. Nobody is logged in until setUser is called; only tests call it.
package com.wangjing.dbhelper.utils;

public class UserDataUtils {

    private static final UserDataUtils instance = new UserDataUtils();

    private boolean login;
    private String avatar;

    public static UserDataUtils getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUser(boolean login, String avatar) {
        this.login = login;
        this.avatar = avatar;
    }
}
