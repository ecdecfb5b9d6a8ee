/*
 * Wraps the app's private "user" SharedPreferences file; getInsatance lazily creates one shared
 * instance, and clearUserInfo removes every key in that file.
 */
package com.ixvalio.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Describe: 存储个人信息
 */


public class UserManager {
    private SharedPreferences spUser;
    private SharedPreferences.Editor editor;
    private static UserManager userManager;

    public UserManager(Context context) {
        spUser = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * The first call's context opens the preferences, and later calls return that same instance
     * whatever context they pass.
     */
    public static UserManager getInsatance(Context context) {
        if (userManager == null) {
            userManager = new UserManager(context);
        }
        return userManager;
    }

    public void clearUserInfo() {
        editor = spUser.edit();
        editor.clear();
        editor.commit();
    }

}
