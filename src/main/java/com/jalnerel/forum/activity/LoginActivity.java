package com.jalnerel.forum.activity;

import android.app.Activity;

/**
 * Placeholder for the login screen (sign-in is not rebuilt here): it opens and shows nothing.
 */
public class LoginActivity extends Activity {
}
