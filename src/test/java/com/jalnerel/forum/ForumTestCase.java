/*
 * Base for the Robolectric tests. Before each test it starts a ForumServer on a free port over
 * stubs/posts.tsv, points PaiRequest at it through the forum.api property and logs the user out.
 * After each test it stops whatever server the field then holds. The helpers wait for main-looper
 * callbacks, read list rows by binding them directly, and find the state message in the view tree.
 */
package com.jalnerel.forum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wangjing.dbhelper.utils.UserDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.ForumServer;

/**
 * Runs each test logged out, against the forum stand-in over stubs/posts.tsv on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ForumTestCase {

    protected ForumServer server;
    protected String api;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port; getPort reports the one that was chosen.
        server = new ForumServer(0, Paths.get("stubs/posts.tsv"));
        api = "http://localhost:" + server.getPort() + "/";
        System.setProperty("forum.api", api);
        // The user store is one instance for the whole process, so each test starts logged out,
        // whatever the previous test set.
        UserDataUtils.getInstance().setUser(false, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Runs the main looper, where the app's request callbacks arrive, until the condition holds.
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s in all, each idling the main looper so that posted
        // request callbacks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static RecyclerView list(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // rows includes the footer; for example, 11 means 10 posts plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a fresh holder instead of reading the laid-out children, so any
        // position can be read, whether it is on screen or not.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    // The state view's empty or failed message.
    protected static TextView message(Activity activity) {
        // Relies on the toolbar sitting directly in the fragment layout's root. Its grandparent is
        // BaseFragment's FrameLayout, whose child 1 is the LoadingView, and child 1 of that is the
        // message TextView.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar).getParent().getParent()).getChildAt(1)).getChildAt(1);
    }
}
