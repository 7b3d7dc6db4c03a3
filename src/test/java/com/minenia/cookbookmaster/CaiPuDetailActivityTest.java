package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.activity.CaiPuDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaiPuDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private CaiPuDetailActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaiPuDetailActivity.class).putExtra("id", id);
        final CaiPuDetailActivity activity = Robolectric.buildActivity(CaiPuDetailActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.buzhou_rv)).getAdapter() != null);
        return activity;
    }

    @Test
    public void showsRecipeAndLikesOnce() throws Exception {
        CaiPuDetailActivity activity = open(1);
        assertEquals("番茄炒蛋", ((TextView) activity.findViewById(R.id.caipu_name_tv)).getText().toString());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.cailiao_rv)).getAdapter().getItemCount());
        final TextView like = activity.findViewById(R.id.like_num_tv);
        final int before = Integer.parseInt(like.getText().toString());
        activity.findViewById(R.id.like_iv).performClick();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        TestServer.waitUntil(() -> like.getText().toString().equals(String.valueOf(before + 1)));
    }
}
