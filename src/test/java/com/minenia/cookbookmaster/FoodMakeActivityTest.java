/*
 * Tests the ingredient picker on MainActivity's ingredients tab and the FoodMakeActivity it opens.
 * Tapping tags in the flow layouts fills three slots, one per category; picking a fourth category
 * drops the oldest pick. The get_delicious button then starts FoodMakeActivity with the picks in a
 * "foodList" extra, or shows a toast and starts nothing when no tag is chosen. FoodMakeActivity is
 * checked for its title, its first page of six recipes and paging through SmartRefreshLayout. It
 * is also checked for refusing load-more when there is only one page or the first request failed.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.activity.FoodMakeActivity;
import com.minenia.cookbookmaster.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodMakeActivityTest {
    /**
     * Rebuilt before every test with the ingredients tab shown, so picks never carry over from one
     * test to the next.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_ingredients_tv).performClick();
        // Runs pending main-thread work so the tab's fragment switch has finished before any tag
        // is tapped.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the child at index in the given flow layout, so index follows the order of the tags
     * in that layout.
     */
    private void tap(int flowId, int index) {
        ((ViewGroup) main.findViewById(flowId)).getChildAt(index).performClick();
    }

    private List<String> slots() {
        return Arrays.asList(text(main, R.id.cook_1_tv), text(main, R.id.cook_2_tv), text(main, R.id.cook_3_tv));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click started no activity; nothingChosenAsksForIngredients relies on
     * that.
     */
    private Intent generate() {
        main.findViewById(R.id.get_delicious).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The title is checked at once, while the grid's adapter is set only after the first page
     * arrives, so the method waits for that adapter before returning.
     */
    private FoodMakeActivity open(Intent intent, String title) throws Exception {
        FoodMakeActivity activity = Robolectric.buildActivity(FoodMakeActivity.class, intent).setup().get();
        assertEquals(title, text(activity, R.id.title_tv));
        RecyclerView rv = activity.findViewById(R.id.foodmake_rv);
        TestServer.waitUntil(() -> rv.getAdapter() != null);
        return activity;
    }

    @Test
    public void nothingChosenAsksForIngredients() {
        assertNull(generate());
        assertEquals("请选择食材", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onePickPerCategoryAndAtMostThree() {
        tap(R.id.shucai_flowlayout, 0);
        tap(R.id.shucai_flowlayout, 5);   // same category: 西红柿 replaces 白菜
        tap(R.id.danlei_tagfl, 0);
        assertEquals(Arrays.asList("西红柿", "鸡蛋", ""), slots());
        tap(R.id.roulei_tagfl, 0);
        tap(R.id.qita_tagfl, 0);          // a fourth category drops the oldest
        assertEquals(Arrays.asList("鸡蛋", "猪肉", "葱"), slots());
        assertEquals(Arrays.asList("鸡蛋", "猪肉", "葱"), generate().getStringArrayListExtra("foodList"));
    }

    @Test
    public void gridListsRecipesUsingThePicksAndPagesToTheTotal() throws Exception {
        tap(R.id.shucai_flowlayout, 5);
        tap(R.id.danlei_tagfl, 0);
        // The title joins the two picks with "+".
        FoodMakeActivity activity = open(generate(), "西红柿+鸡蛋");
        RecyclerView rv = activity.findViewById(R.id.foodmake_rv);
        assertEquals(6, rv.getAdapter().getItemCount());
        TestServer.layOut(rv);
        assertEquals("番茄炒蛋", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // autoLoadMore returns true when a load-more starts, and settle lets it complete, which
        // grows the grid from 6 to 12. After that a second autoLoadMore must return false.
        assertTrue(refresh.autoLoadMore());
        TestServer.settle(refresh);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void singlePageResultOffersNoLoadMore() throws Exception {
        tap(R.id.danlei_tagfl, 3);
        FoodMakeActivity activity = open(generate(), "鹌鹑蛋");
        // A single recipe fills only one page, so load-more is refused.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.foodmake_rv)).getAdapter().getItemCount());
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore());
    }

    @Test
    public void noLoadMoreBeforeTheFirstPage() {
        tap(R.id.danlei_tagfl, 0);
        Intent intent = generate();
        TestServer.start().stop();   // the first page's request fails
        FoodMakeActivity activity = Robolectric.buildActivity(FoodMakeActivity.class, intent).setup().get();
        // With no first page loaded, load-more must stay refused.
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore());
    }
}
