/*
 * Opens MenuActivity the way a user does, from a category image on MainActivity's cookbook tab. It
 * checks the category title, the recipe list, paging through SmartRefreshLayout and the detail
 * intent started by a tapped row. The activity, rv and refresh fields are set by open, so each
 * test must call it before using them.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;
import com.minenia.cookbookmaster.activity.MainActivity;
import com.minenia.cookbookmaster.activity.MenuActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private MenuActivity activity;
    private RecyclerView rv;
    private SmartRefreshLayout refresh;

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Builds a fresh MainActivity, switches to the cookbook tab, taps the category image and
     * launches MenuActivity with the intent that tap started. It then waits for the list adapter,
     * which is set only after the first page arrives.
     */
    private void open(int imageId, String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_cookbook_tv).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(imageId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        rv = activity.findViewById(R.id.menu_rv);
        refresh = activity.findViewById(R.id.refreshLayout);
        TestServer.waitUntil(() -> rv.getAdapter() != null);
    }

    /**
     * Asserts that a load-more actually started before letting it settle, so a refused load-more
     * fails here rather than later.
     */
    private void loadMore() throws Exception {
        assertTrue(refresh.autoLoadMore());
        TestServer.settle(refresh);
    }

    /**
     * Lays the list out first so the position has a view holder to read from.
     */
    private String name(int position) {
        TestServer.layOut(rv);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name_tv)).getText().toString();
    }

    @Test
    public void categoryListsItsRecipesLoadsMoreAndOpensOne() throws Exception {
        open(R.id.remen_iv, "热门菜品");
        // The first page holds six recipes and one load-more adds three, reaching nine, after
        // which a further load-more is refused.
        assertEquals(6, rv.getAdapter().getItemCount());
        loadMore();
        assertEquals(9, rv.getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());
        assertEquals("清蒸鲈鱼", name(8));
        // Row 8 is the ninth recipe and must open detail id 9.
        rv.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(9, detail.getIntExtra("id", 0));
        assertEquals(CaiPuDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void otherCategoryShowsOnlyItsOwnSinglePage() throws Exception {
        open(R.id.cichang_iv, "日常三餐");
        // Four recipes fit on one page, so load-more is refused.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("韭菜炒鸡蛋", name(0));
        assertFalse(refresh.autoLoadMore());
    }
}
