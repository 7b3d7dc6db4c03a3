/*
 * Drives DeliciousListActivity under Robolectric against the test server, which is started before
 * each test. It checks that the two ranking lists, dianji_rv and huozan_rv, show the expected top
 * three entries. It checks that tapping the two tab labels switches which list is visible and
 * which label takes the selected color. It also checks that tapping a row starts
 * CaiPuDetailActivity with that recipe's id. The helpers open, row and text are package-visible
 * static methods, so other tests in the package can reuse them.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;
import com.minenia.cookbookmaster.activity.DeliciousListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeliciousListActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns only after waitUntil sees an adapter on both RecyclerViews, because the lists are
     * filled after the server answers and reading rows earlier would hit a null adapter.
     */
    static DeliciousListActivity open() throws Exception {
        final DeliciousListActivity activity = Robolectric.buildActivity(DeliciousListActivity.class).setup().get();
        TestServer.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.dianji_rv)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.huozan_rv)).getAdapter() != null);
        return activity;
    }

    /**
     * Creates and binds a fresh view holder straight through the adapter instead of laying the
     * list out, so rows can be read even while the RecyclerView is GONE. View type 0 is passed for
     * every position.
     */
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Joins the name and number of rows 0 to 2, each followed by a space; for example, the first
     * huozan row gives "红烧肉120 ". It throws if the list has fewer than three rows.
     */
    private static String top3(RecyclerView rv) {
        String s = "";
        for (int i = 0; i < 3; i++) {
            s += text(rv, i, R.id.name_tv) + text(rv, i, R.id.num_tv) + " ";
        }
        return s;
    }

    @Test
    public void showsBothRankingsAndSwitchesTabs() throws Exception {
        DeliciousListActivity activity = open();
        RecyclerView dianji = activity.findViewById(R.id.dianji_rv);
        RecyclerView huozan = activity.findViewById(R.id.huozan_rv);
        TextView dianjiTv = activity.findViewById(R.id.dianji_tv);
        TextView huozanTv = activity.findViewById(R.id.huozan_tv);
        int selected = activity.getColor(R.color.delicious_click_color);
        int normal = activity.getColor(R.color.delicious_normal_color);
        assertEquals("番茄炒蛋320 红烧肉295 宫保鸡丁270 ", top3(dianji));
        assertEquals("红烧肉120 油焖大虾101 宫保鸡丁95 ", top3(huozan));
        assertEquals(View.VISIBLE, dianji.getVisibility());
        assertEquals(View.GONE, huozan.getVisibility());

        huozanTv.performClick();
        assertEquals(View.GONE, dianji.getVisibility());
        assertEquals(View.VISIBLE, huozan.getVisibility());
        assertEquals(selected, huozanTv.getCurrentTextColor());
        assertEquals(normal, dianjiTv.getCurrentTextColor());

        // A row view bound by row() still carries the adapter's click handling, so its click
        // starts the detail screen; the first huozan row must carry id 2.
        row(huozan, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaiPuDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("id", 0));

        dianjiTv.performClick();
        assertEquals(View.GONE, huozan.getVisibility());
        assertEquals(selected, dianjiTv.getCurrentTextColor());
    }
}
