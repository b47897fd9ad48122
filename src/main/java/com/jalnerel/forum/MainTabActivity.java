/*
 * Hosts the home screen. onCreate finds the drawer layout and, on a first start only, puts the
 * hot-list fragment for period 0 in HOME_TAB mode into fl_content. showSideMenu opens the
 * start-side drawer, so it needs onCreate to have run first.
 */
package com.jalnerel.forum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.jalnerel.forum.fragment.Pai_WeekorMonthHotWithChooseFragment;
import com.jalnerel.forum.util.StaticUtil;

/**
 * The launcher: today's hot list as home tab, and a side menu.
 */
public class MainTabActivity extends Activity {

    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        drawerLayout = findViewById(R.id.drawer_layout);
        // After a restore, the fragment manager brings back the fragment it already had, so adding
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.fl_content, Pai_WeekorMonthHotWithChooseFragment.newInstance(0, StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.HOME_TAB)).commit();
        }
    }

    /**
     * 打开侧边菜单
     */
    public void showSideMenu() {
        drawerLayout.openDrawer(Gravity.START);
    }
}
