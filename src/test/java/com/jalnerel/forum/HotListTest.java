package com.jalnerel.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnerel.forum.activity.Pai.Pai_WeekorMonthHotActivity;
import com.jalnerel.forum.event.PaiItemChangedEvent;
import com.jalnerel.forum.event.pai.PaiRefreshEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.ForumServer;

public class HotListTest extends ForumTestCase {

    @Test
    public void startShowsTodaysFirstPageTwoColumnsWide() throws Exception {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        assertEquals("今日热门", text(activity.findViewById(R.id.tv_name), 0));
        RecyclerView list = list(activity, 11);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("♥ 440", text(row(list, 0), R.id.tv_like));
        assertEquals("♥ 74", text(row(list, 9), R.id.tv_like));
    }

    @Test
    public void itemShowsImageTextLikesAndLikedState() throws Exception {
        RecyclerView list = list(Robolectric.setupActivity(MainTabActivity.class), 11);
        View top = row(list, 0);
        View liked = row(list, 5);
        assertEquals("周末去爬山", text(top, R.id.tv_content));
        assertTrue(((SimpleDraweeView) top.findViewById(R.id.sdv_image)).getController().toString().contains(api + "images/green.png"));
        assertEquals(Color.GRAY, ((TextView) top.findViewById(R.id.tv_like)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) liked.findViewById(R.id.tv_like)).getCurrentTextColor());
    }
}
