/*
 * Robolectric tests of the recipe detail screen, with a TestServer started before each test: open
 * builds CaiPuDetailActivity for a recipe id and waits until the step list has an adapter, taken
 * as the sign that the detail has loaded. heart reports which drawable resource the like icon was
 * created from, and text reads a TextView. The tests cover liking once, recognising a saved recipe
 * on a later visit, and a tap that must save nothing.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;
import com.minenia.cookbookmaster.customview.utils.ListDataSave;
import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.minenia.cookbookmaster.network.bean.CollectBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaiPuDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private CaiPuDetailActivity build(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaiPuDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CaiPuDetailActivity.class, intent).setup().get();
    }

    private CaiPuDetailActivity open(int id) throws Exception {
        final CaiPuDetailActivity activity = build(id);
        // Loading is asynchronous, so assertions must wait for the step adapter rather than run
        // right after setup.
        TestServer.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.buzhou_rv)).getAdapter() != null);
        return activity;
    }

    private static int heart(CaiPuDetailActivity activity) {
        // Robolectric's shadow exposes the resource id the drawable was inflated from, so the icon
        // can be compared with R.mipmap values.
        return shadowOf(((ImageView) activity.findViewById(R.id.like_iv)).getDrawable()).getCreatedFromResId();
    }

    private static String text(CaiPuDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsRecipeLikesOnceThenKnowsItIsSaved() throws Exception {
        CaiPuDetailActivity activity = open(1);
        assertEquals("番茄炒蛋", text(activity, R.id.caipu_name_tv));
        assertEquals("酸甜下饭的国民家常菜。", text(activity, R.id.caipu_intro_tv));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.cailiao_rv)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.buzhou_rv)).getAdapter().getItemCount());
        assertEquals(R.mipmap.ic_unlike, heart(activity));
        final TextView like = activity.findViewById(R.id.like_num_tv);
        assertEquals("88", like.getText().toString());
        activity.findViewById(R.id.like_iv).performClick();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // The icon changes at once on click, while the count waits for the server, hence waitUntil
        // for 89.
        assertEquals(R.mipmap.ic_like, heart(activity));
        TestServer.waitUntil(() -> like.getText().toString().equals("89"));

        // A fresh activity for the same recipe must read the saved state and show the liked icon
        // from the start.
        CaiPuDetailActivity again = open(1);
        assertEquals(R.mipmap.ic_like, heart(again));
        again.findViewById(R.id.like_iv).performClick();
        assertEquals("已收藏！", ShadowToast.getTextOfLatestToast());
        // The likes ranking (番茄炒蛋 is 4th) shows the server's count: one like, not two.
        RecyclerView huozan = DeliciousListActivityTest.open().findViewById(R.id.huozan_rv);
        assertEquals("番茄炒蛋", DeliciousListActivityTest.text(huozan, 3, R.id.name_tv));
        assertEquals("89", DeliciousListActivityTest.text(huozan, 3, R.id.num_tv));
    }

    @Test
    public void tapBeforeLoadingSavesNothingAndEntriesWithoutImageAreSkipped() throws Exception {
        // Recipe 9999 never loads, so a tap on its heart has nothing to save.
        build(9999).findViewById(R.id.like_iv).performClick();
        // No toast at all means the click did nothing visible.
        assertNull(ShadowToast.getTextOfLatestToast());
        ListDataSave save = new ListDataSave(RuntimeEnvironment.getApplication(), "collect_list");
        // The store read under "collect_list" and "collect_list_tag" stays empty after that tap.
        assertTrue(save.getSaveDataList("collect_list_tag").isEmpty());

        CollectBean saved = new CollectBean();
        saved.setImgUrl(NetWorkHttp.BASE_URL + "img/placeholder.png?id=1");
        // Seeds the store with an all-default entry followed by one whose image URL carries id=1.
        save.setDataList("collect_list_tag", new ArrayList<>(Arrays.asList(new CollectBean(), saved)));
        CaiPuDetailActivity activity = open(1);
        // Recipe 1 must still be recognised as saved with the empty entry ahead of it in the list.
        assertEquals(R.mipmap.ic_like, heart(activity));
        activity.findViewById(R.id.like_iv).performClick();
        assertEquals("已收藏！", ShadowToast.getTextOfLatestToast());
    }
}
