/*
 * Drives a smoke run of the app. It starts the local recipe server through TestServer, which also
 * repoints NetWorkHttp.BASE_URL, then builds MainActivity and waits until the main grid holds more
 * than one item and its first cover image has loaded. Then it clicks each of the three bottom tabs
 * in turn. After each click it lays out the whole window at 1080x1920, prints the text of every
 * shown TextView depth-first, and renders the window into a bitmap written as a PNG under target,
 * a folder that must already exist.
 */
package com.minenia.cookbookmaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minenia.cookbookmaster.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the recipe server stand-in, launches MainActivity under Robolectric, and for
 * each bottom tab prints the texts on the screen and writes target/start-N.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Comes before the activity is built, so requests sent during setup already use the
        // loopback BASE_URL.
        TestServer.start();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.main_rv);
        // waitUntil idles the main looper between checks, which delivers the callbacks that fill
        // the adapter, and it fails the test after about 10 seconds.
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() > 1);
        // Item views only exist after the grid is measured and laid out, so without this the
        // cover_iv lookup below would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1600);
        // findViewById returns the first matching cover_iv, so this waits for that one image only.
        TestServer.waitUntil(() -> ((android.widget.ImageView) grid.findViewById(R.id.cover_iv)).getDrawable() != null);
        int[] tabs = {R.id.tab_main_tv, R.id.tab_cookbook_tv, R.id.tab_ingredients_tv};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // An always-true condition makes waitUntil idle the main looper once, running whatever
            // the click posted, and return at once.
            TestServer.waitUntil(() -> true);
            // Measured at 1920 tall rather than the grid's 1600, so the whole window is captured.
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("== tab " + i + ": " + texts);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Gives start-0.png to start-2.png, one per tab index, and PNG ignores the quality
            // value of 100 because it is lossless.
            try (FileOutputStream out = new FileOutputStream("target/start-" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so returning here skips
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and each kept text is followed by " | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
