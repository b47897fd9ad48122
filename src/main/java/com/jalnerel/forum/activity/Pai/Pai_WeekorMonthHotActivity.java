package com.jalnerel.forum.activity.Pai;

import android.app.Activity;
import android.os.Bundle;

import com.jalnerel.forum.fragment.Pai_WeekorMonthHotWithChooseFragment;
import com.jalnerel.forum.util.StaticUtil;

/**
 * The hot list as a page of its own, for the period in the intent's "dateType".
 */
public class Pai_WeekorMonthHotActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so a restored fragment is not added twice. A missing "dateType"
        // falls back to 0, today.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, Pai_WeekorMonthHotWithChooseFragment.newInstance(getIntent().getIntExtra("dateType", 0), StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.NEW_PAGE)).commit();
        }
    }
}
