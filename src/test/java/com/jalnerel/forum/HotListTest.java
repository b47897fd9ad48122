/*
 * Tests the hot list end to end against the local server: the first page and its layout, row
 * contents, switching period from the title popup, pull to refresh, paging on scroll, failure and
 * empty states, and like changes arriving over the event bus. The tests expect the first page to
 * hold 10 posts, shown as 11 rows with the footer, and the second page to add 4 more.
 */
package com.jalnerel.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // The home tab starts on period 0 and shows its title at once, before any answer arrives.
        assertEquals("今日热门", text(activity.findViewById(R.id.tv_name), 0));
        RecyclerView list = list(activity, 11);
        // Two spans means a two-column staggered grid.
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("♥ 440", text(row(list, 0), R.id.tv_like));
        // Row 9 is the last post of the first page; row 10 is the footer.
        assertEquals("♥ 74", text(row(list, 9), R.id.tv_like));
    }

    @Test
    public void itemShowsImageTextLikesAndLikedState() throws Exception {
        RecyclerView list = list(Robolectric.setupActivity(MainTabActivity.class), 11);
        View top = row(list, 0);
        View liked = row(list, 5);
        assertEquals("周末去爬山", text(top, R.id.tv_content));
        // The image must reach Fresco as an absolute URL under the current api base.
        assertTrue(((SimpleDraweeView) top.findViewById(R.id.sdv_image)).getController().toString().contains(api + "images/green.png"));
        assertEquals(Color.GRAY, ((TextView) top.findViewById(R.id.tv_like)).getCurrentTextColor());
        // Row 5 holds a liked post and row 0 an unliked one, so both colors get checked.
        assertEquals(Color.RED, ((TextView) liked.findViewById(R.id.tv_like)).getCurrentTextColor());
    }

    @Test
    public void titleDropDownLoadsAnotherPeriod() throws Exception {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        list(activity, 11);
        // Clicking the title opens a popup listing the other periods; while today is chosen, the
        // first entry is the week.
        activity.findViewById(R.id.tv_name).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("本周热门", text(popup.getContentView(), R.id.tv_first));
        // Picking the second entry must close the popup, retitle the page as the month and reload
        // the first page.
        popup.getContentView().findViewById(R.id.tv_second).performClick();
        assertFalse(popup.isShowing());
        assertEquals("本月热门", text(activity.findViewById(R.id.tv_name), 0));
        // list waits for the reloaded page, whose row 2 differs from today's.
        assertEquals("晚霞满天", text(row(list(activity, 11), 2), R.id.tv_content));
    }

    @Test
    public void pullToRefreshReloadsFirstPageOnly() throws Exception {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        // Scrolling 300 px brings the end near enough to fetch page 2, giving 15 rows.
        list(activity, 11).scrollBy(0, 300);
        list(activity, 15);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so the test calls
        // it through reflection rather than faking a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swiperefreshlayout))).onRefresh();
        // Going back to 11 rows shows that refresh replaced the list with page 1 instead of
        // appending to it.
        list(activity, 11);
    }

    @Test
    public void scrollingNearTheEndAppendsNextPage() throws Exception {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        RecyclerView list = list(activity, 11);
        // Footer state 1 after the first page.
        assertEquals("加载更多", text(row(list, 10), 0));
        list.scrollBy(0, 300);
        list(activity, 15);
        // Row 10 is now the first post of page 2, and the footer has moved to row 14 with state 2.
        assertEquals("♥ 69", text(row(list, 10), R.id.tv_like));
        assertEquals("没有更多了", text(row(list, 14), 0));
    }

    @Test
    public void failedLaterPageOnlyMarksTheFooter() throws Exception {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        RecyclerView list = list(activity, 11);
        // With the server stopped, the next page request gets no answer.
        server.stop();
        list.scrollBy(0, 300);
        waitFor(() -> text(row(list, 10), 0).equals("加载失败"));
        // A failure after the first page only changes the footer; the full-page message stays
        // hidden.
        assertFalse(message(activity).isShown());
    }

    @Test
    public void failedFirstPageShowsItsCodeAndRetriesOnClick() throws Exception {
        // An unknown path makes the server answer 404.
        System.setProperty("forum.api", api + "nope/");
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        TextView message = message(activity);
        waitFor(() -> message.isShown() && message.getText().toString().equals("加载失败(404)，点击重试"));
        // The base is put back before the click, so the retry reaches the real path.
        System.setProperty("forum.api", api);
        message.performClick();
        list(activity, 11);
        assertFalse(message.isShown());
    }

    @Test
    public void firstPageShowsNoConnectionRetCodeAndEmpty() throws Exception {
        // With no server at all, the first page fails with code -1.
        server.stop();
        TextView noConnection = message(Robolectric.setupActivity(MainTabActivity.class));
        waitFor(() -> noConnection.getText().toString().startsWith("加载失败(-1)"));
        Path empty = Files.createTempFile("posts", ".tsv");
        // An empty temp file gives a server with no posts; reassigning the field lets @After stop
        // this one, since the first was stopped above.
        server = new ForumServer(0, empty);
        System.setProperty("forum.api", "http://localhost:" + server.getPort() + "/");
        TextView emptyMessage = message(Robolectric.setupActivity(MainTabActivity.class));
        waitFor(() -> emptyMessage.isShown() && emptyMessage.getText().toString().equals("暂无内容"));
        // dateType 3 lies beyond the three periods PaiRequest lists, and the expected code 1 is
        // neither an HTTP status nor -1.
        Intent noSuchPeriod = new Intent(RuntimeEnvironment.getApplication(), Pai_WeekorMonthHotActivity.class).putExtra("dateType", 3);
        TextView badPeriod = message(Robolectric.buildActivity(Pai_WeekorMonthHotActivity.class, noSuchPeriod).setup().get());
        waitFor(() -> badPeriod.getText().toString().startsWith("加载失败(1)"));
    }

    @Test
    public void busEventsChangeLikesUntilDestroyed() throws Exception {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        RecyclerView list = list(controller.get(), 11);
        // The assertions follow post with no looper run, so the handlers must run at once on the
        // posting thread.
        MyApplication.getBus().post(new PaiItemChangedEvent(0, 999));
        // Row 0 turning red means the first post has id 5.
        MyApplication.getBus().post(new PaiRefreshEvent(5, 1));
        assertEquals("♥ 999", text(row(list, 0), R.id.tv_like));
        assertEquals(Color.RED, ((TextView) row(list, 0).findViewById(R.id.tv_like)).getCurrentTextColor());
        // After destroy, further events must no longer reach the list.
        controller.pause().stop().destroy();
        MyApplication.getBus().post(new PaiItemChangedEvent(0, 1));
        assertEquals("♥ 999", text(row(list, 0), R.id.tv_like));
    }
}
