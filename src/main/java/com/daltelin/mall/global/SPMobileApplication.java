/*
 * Holds the process-wide application object and the current user. getInstance returns null until
 * onCreate has run, and isLogined is true exactly when the last setLoginUser call was given a
 * non-null user.
 */
package com.daltelin.mall.global;

import android.app.Application;

import com.daltelin.mall.model.person.SPUser;

/**
 * The application; keeps the logged-in user for the whole run.
 */
public class SPMobileApplication extends Application {

    private static SPMobileApplication instance;
    private SPUser loginUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SPMobileApplication getInstance() {
        return instance;
    }

    public boolean isLogined() {
        return loginUser != null;
    }

    public SPUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(SPUser user) {
        loginUser = user;
    }
}
