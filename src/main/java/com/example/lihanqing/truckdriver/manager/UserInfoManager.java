/*
 * Lazily created singleton that reads the user's token and reads and writes the membership flag in
 * the "user_info" preferences file. Each call looks the preferences up through
 * BaseApplication.getInstance(), so it needs Application.onCreate to have run first.
 */
package com.example.lihanqing.truckdriver.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.lihanqing.truckdriver.BaseApplication;

/**
 * 当前登录用户的信息
 */
public class UserInfoManager {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_EXPEN = "isExpen";

    private static UserInfoManager instance;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否会员：0 不是，1 是
     */
    public int getIsExpen() {
        // Returns 0 when nothing has been stored.
        return prefs().getInt(KEY_IS_EXPEN, 0);
    }

    public String getToken() {
        // Returns an empty string when no token is saved; this class itself never writes one.
        return prefs().getString(KEY_TOKEN, "");
    }

    public void setIsExpen(int isExpen) {
        // apply writes to disk in the background, but the next getIsExpen sees the new value at
        // once through the in-memory copy.
        prefs().edit().putInt(KEY_IS_EXPEN, isExpen).apply();
    }
}
