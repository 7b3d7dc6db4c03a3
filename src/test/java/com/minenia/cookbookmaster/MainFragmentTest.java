/*
 * Tests the main screen's RecyclerView, whose item 0 is a Banner and whose other items are recipe
 * cells, against the test server. Setup waits for the banner plus a first page of six recipes,
 * then lays the list out so that view holders exist. Some tests tap grid cells, entry labels and
 * banner pages and read the intent each one starts through opened. Another test drives load-more
 * and refresh through SmartRefreshLayout and checks the item counts.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;
import com.minenia.cookbookmaster.activity.DeliciousListActivity;
import com.minenia.cookbookmaster.activity.FeedbackActivity;
import com.minenia.cookbookmaster.activity.MainActivity;
import com.minenia.cookbookmaster.activity.WebActivity;
import com.minenia.cookbookmaster.customview.adapter.ImageAdapter;
import com.minenia.cookbookmaster.network.bean.BannerBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private MainActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        rv = activity.findViewById(R.id.main_rv);
        // 1 + 6 is the banner row plus the six recipes of the first page.
        TestServer.waitUntil(() -> rv.getAdapter().getItemCount() == 1 + 6);
        TestServer.layOut(rv);
    }

    /**
     * Takes the next started activity and asserts its target class; if nothing was started the
     * intent is null and the assertion throws.
     */
    private Intent opened(Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void gridUnderBannerOpensRecipesAndEntries() {
        assertTrue(rv.findViewHolderForAdapterPosition(0).itemView instanceof Banner);
        // Position 3 is the third recipe under the banner and must open the detail screen with id
        // 3.
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, opened(CaiPuDetailActivity.class).getIntExtra("id", 0));
        activity.findViewById(R.id.rank_tv).performClick();
        opened(DeliciousListActivity.class);
        activity.findViewById(R.id.feedback_tv).performClick();
        opened(FeedbackActivity.class);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void bannerItemsOpenWebPageAndRecipe() throws Exception {
        Banner banner = (Banner) rv.findViewHolderForAdapterPosition(0).itemView;
        // The banner's adapter is set only after its data arrives, so the test waits for it first.
        TestServer.waitUntil(() -> banner.getAdapter() != null);
        RecyclerView.Adapter adapter = banner.getAdapter();
        // Banner page 1 must open a web page ending in web/banner.html, and page 2 must open
        // recipe 1.
        assertTrue(click(adapter, banner, 1, WebActivity.class).getStringExtra("link_url").endsWith("web/banner.html"));
        assertEquals(1, click(adapter, banner, 2, CaiPuDetailActivity.class).getIntExtra("id", 0));
        // A recipe link that is no number opens nothing.
        BannerBean.DataBean bad = new Gson().fromJson("{\"link\":\"abc\",\"link_type\":2}", BannerBean.DataBean.class);
        adapter = new ImageAdapter(new ArrayList<>(Collections.singletonList(bad)), activity);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(banner, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Binds and taps the banner page at an adapter position (page 0 is the loop's copy of the last). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Intent click(RecyclerView.Adapter adapter, Banner banner, int position, Class<?> cls) {
        // Uses the view type reported for that position, so each banner page gets the kind of
        // holder the adapter expects.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(banner, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        return opened(cls);
    }

    @Test
    public void loadMoreAppendsAndRefreshStartsOver() throws Exception {
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // One load-more appends a second page of six, giving 1 + 12; a refresh then reloads from
        // the first page, giving 1 + 6 again.
        assertTrue(refresh.autoLoadMore());
        TestServer.settle(refresh);
        assertEquals(1 + 12, rv.getAdapter().getItemCount());
        assertTrue(refresh.autoRefresh());
        TestServer.settle(refresh);
        assertEquals(1 + 6, rv.getAdapter().getItemCount());
    }
}
