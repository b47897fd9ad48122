package com.jalnerel.forum.activity.Setting;

import android.app.Activity;

/**
 * Placeholder for the account manager (sign-in is not rebuilt here): it opens and shows nothing.
 */
public class ManagerAccountActivity extends Activity {
}
