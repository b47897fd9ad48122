/*
 * Tests the toolbar above the hot list in both modes: styling of the home tab against a standalone
 * weekly page, the back button on that page, where the camera button leads by login state and
 * click kind, the avatar opening the drawer or the account manager, and the avatar image
 * refreshing on resume. Login is set directly on the shared user store, which ForumTestCase resets
 * before each test.
 */
package com.jalnerel.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnerel.forum.activity.LoginActivity;
import com.jalnerel.forum.activity.Pai.PaiPublishActivity;
import com.jalnerel.forum.activity.Pai.Pai_WeekorMonthHotActivity;
import com.jalnerel.forum.activity.Setting.ManagerAccountActivity;
import com.jalnerel.forum.wedgit.SideMenuConfig;
import com.wangjing.dbhelper.utils.UserDataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class ToolbarTest extends ForumTestCase {

    private static Activity page() {
        // dateType 1 is the week, which is why the page is titled 本周热门.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pai_WeekorMonthHotActivity.class).putExtra("dateType", 1);
        return Robolectric.buildActivity(Pai_WeekorMonthHotActivity.class, intent).setup().get();
    }

    private static Intent assertStarted(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeTabAndStandalonePageStyles() {
        MainTabActivity home = Robolectric.setupActivity(MainTabActivity.class);
        // The home tab has no back button, shows the avatar and uses the theme title color.
        assertEquals(View.GONE, home.findViewById(R.id.rl_finish).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.sdv_avatar).getVisibility());
        assertEquals(home.getColor(R.color.color_top_title), ((TextView) home.findViewById(R.id.tv_name)).getCurrentTextColor());
        Activity page = page();
        assertEquals("本周热门", text(page.findViewById(R.id.tv_name), 0));
        // The standalone page swaps these: black title, back button shown, avatar hidden.
        assertEquals(Color.BLACK, ((TextView) page.findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_finish).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sdv_avatar).getVisibility());
        // The flag is static and read when the home screen is built; the finally block resets it
        // so it cannot leak into later tests in the same process.
        SideMenuConfig.hidden = true;
        try {
            assertEquals(View.GONE, Robolectric.setupActivity(MainTabActivity.class).findViewById(R.id.sdv_avatar).getVisibility());
        } finally {
            SideMenuConfig.hidden = false;
        }
    }

    @Test
    public void backClosesStandalonePage() {
        Activity page = page();
        page.findViewById(R.id.rl_finish).performClick();
        // Back only finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void cameraOpensPublishWhenLoggedInElseLogin() {
        View camera = Robolectric.setupActivity(MainTabActivity.class).findViewById(R.id.rl_pai);
        camera.performClick();
        // While logged out, both click and long click lead to login.
        assertStarted(LoginActivity.class);
        camera.performLongClick();
        assertStarted(LoginActivity.class);
        UserDataUtils.getInstance().setUser(true, null);
        camera.performClick();
        assertStarted(PaiPublishActivity.class);
        camera.performLongClick();
        // A long click while logged in opens publish for text only.
        Intent textOnly = assertStarted(PaiPublishActivity.class);
        assertTrue(textOnly.getBooleanExtra("long_click_publish_text", false));
        // A default of true makes a missing extra fail this check, so the extra must be present
        // and false.
        assertFalse(textOnly.getBooleanExtra("need_start_photo_select_activity", true));
    }

    @Test
    public void avatarOpensSideMenuAndAccountManager() {
        MainTabActivity home = Robolectric.setupActivity(MainTabActivity.class);
        View avatar = home.findViewById(R.id.sdv_avatar);
        avatar.performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens with an animation: 50 steps of 20 ms give 1 s of looper time, with
        // computeScroll advancing the slide at each step.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        avatar.performLongClick();
        // A long click while logged out starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        UserDataUtils.getInstance().setUser(true, null);
        avatar.performLongClick();
        // Once logged in, a long click opens the account manager.
        assertStarted(ManagerAccountActivity.class);
    }

    @Test
    public void avatarShowsUserOrTintedDefaultOnResume() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        SimpleDraweeView avatar = controller.get().findViewById(R.id.sdv_avatar);
        assertTrue(avatar.getController().toString().contains("res://com.jalnerel.forum/" + R.mipmap.icon_avatar_default));
        assertNotNull(avatar.getColorFilter());
        UserDataUtils.getInstance().setUser(true, api + "images/red.png");
        // Pausing and resuming makes the screen read the user store again; the user's image then
        // replaces the default, and the tint is removed.
        controller.pause().resume();
        assertTrue(avatar.getController().toString().contains(api + "images/red.png"));
        assertNull(avatar.getColorFilter());
    }
}
