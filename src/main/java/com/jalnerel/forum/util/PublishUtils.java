/*
 * Opens the publish screen for a logged-in user and the login screen otherwise, checking the
 * shared user store on each call.
 */
package com.jalnerel.forum.util;

import android.app.Activity;
import android.content.Intent;

import com.jalnerel.forum.activity.LoginActivity;
import com.jalnerel.forum.activity.Pai.PaiPublishActivity;
import com.wangjing.dbhelper.utils.UserDataUtils;

public class PublishUtils {

    public static void openPublish(Activity activity) {
        Class<?> screen = UserDataUtils.getInstance().isLogin() ? PaiPublishActivity.class : LoginActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }
}
