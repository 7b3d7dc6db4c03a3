/*
 * Checks that MainActivity's bottom tabs swap fragments: the main fragment shows at start, and
 * tapping the cookbook tab and then the ingredients tab shows each matching fragment while the one
 * shown before is no longer visible.
 */
package com.minenia.cookbookmaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minenia.cookbookmaster.activity.MainActivity;
import com.minenia.cookbookmaster.fragment.CookbookFragment;
import com.minenia.cookbookmaster.fragment.IngredientsFragment;
import com.minenia.cookbookmaster.fragment.MainFragment;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(visible(activity, MainFragment.class));
        activity.findViewById(R.id.tab_cookbook_tv).performClick();
        // Fragment transactions run on the main looper, so it is drained before visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity, CookbookFragment.class));
        assertFalse(visible(activity, MainFragment.class));
        activity.findViewById(R.id.tab_ingredients_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity, IngredientsFragment.class));
        assertFalse(visible(activity, CookbookFragment.class));
    }

    /**
     * Checks only the first fragment of the given class in the manager. It counts as visible when
     * it is not hidden and its view is shown, and a class never added counts as not visible.
     */
    private boolean visible(MainActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return !f.isHidden() && f.getView().isShown();
            }
        }
        return false;
    }
}
