package com.jalnerel.forum.activity.Pai;

import android.app.Activity;

/**
 * Placeholder for the publish screen, which this app does not hold: it opens and shows nothing.
 */
public class PaiPublishActivity extends Activity {
}
