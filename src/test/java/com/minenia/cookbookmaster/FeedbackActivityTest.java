/*
 * Exercises FeedbackActivity's submit rule and its upload grid. Submitting with empty text shows a
 * prompt toast and keeps the screen open, while entered text lets submission show success and
 * finish the activity. The grid is driven by tapping its last cell, which starts an ACTION_PICK
 * intent, and then handing back a content URI as the result. The adapter list holds the picked
 * URIs followed by one empty-string entry for the add cell. Deleting a cell removes its URI, and
 * once ten images are picked the add cell's image is hidden.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.activity.FeedbackActivity;
import com.minenia.cookbookmaster.customview.adapter.UploadImgAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Prefix for the fake picked image URIs; the image number is appended, as in IMG + 2.
     */
    private static final String IMG = "content://media/external/images/media/";

    /**
     * Lays the grid out first, because findViewHolderForAdapterPosition only finds holders that
     * are already laid out and returns null otherwise.
     */
    private static View cell(RecyclerView rv, int position, int id) {
        TestServer.layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The last cell is the add cell, so its click starts the picker. The result is delivered
     * straight through the shadow activity, and no real picker runs.
     */
    private static void pick(FeedbackActivity activity, RecyclerView rv, int image) {
        cell(rv, rv.getAdapter().getItemCount() - 1, R.id.upload_info_iv).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(IMG + image)));
    }

    @Test
    public void submitsOnlyWithTextAndManagesImageGrid() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.submit_feedback_tv).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        RecyclerView rv = activity.findViewById(R.id.upload_rv);
        UploadImgAdapter adapter = (UploadImgAdapter) rv.getAdapter();
        pick(activity, rv, 1);
        pick(activity, rv, 2);
        // Two picks plus the trailing empty entry for the add cell make three items.
        assertEquals(Arrays.asList(IMG + 1, IMG + 2, ""), adapter.getList());
        assertEquals(View.VISIBLE, cell(rv, 1, R.id.upload_delete_iv).getVisibility());
        // The add cell at position 2 shows no delete button.
        assertEquals(View.GONE, cell(rv, 2, R.id.upload_delete_iv).getVisibility());
        cell(rv, 0, R.id.upload_delete_iv).performClick();
        assertEquals(Arrays.asList(IMG + 2, ""), adapter.getList());

        ((EditText) activity.findViewById(R.id.edit_text)).setText("菜谱很好用");
        activity.findViewById(R.id.submit_feedback_tv).performClick();
        // Advances the main looper by 300 ms so that the delayed success step runs before the
        // toast and the finishing state are checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagesStayVisibleAfterDeletingAtTheTenImageLimit() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.upload_rv);
        for (int i = 1; i <= 10; i++) {
            pick(activity, rv, i);
        }
        // After ten picks, position 10 is the add cell, and its image is hidden at the limit.
        assertEquals(View.GONE, cell(rv, 10, R.id.upload_info_iv).getVisibility());
        // Deleting one image leaves nine images plus the add cell at position 9, and every one of
        // cells 0 to 9 must show its image again.
        cell(rv, 3, R.id.upload_delete_iv).performClick();
        for (int i = 0; i < 10; i++) {
            assertEquals("cell " + i, View.VISIBLE, cell(rv, i, R.id.upload_info_iv).getVisibility());
        }
    }
}
