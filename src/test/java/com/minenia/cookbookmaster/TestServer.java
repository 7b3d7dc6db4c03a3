package com.minenia.cookbookmaster;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.minenia.cookbookmaster.network.NetWorkHttp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import recipeserver.RecipeServer;

/**
 * Starts the recipe server stand-in on a free loopback port and points NetWorkHttp at it, waits
 * for network callbacks by idling the main looper, and lays out views for the tests.
 */
public class TestServer {
    /**
     * Shared by all tests in the JVM; start stops the previous server before making a new one.
     */
    private static RecipeServer server;

    public static RecipeServer start() {
        if (server != null) {
            server.stop();
        }
        // Relative to the working directory, so tests must run from the project root.
        server = new RecipeServer(new File("stubs/server/recipes.json"));
        // Port 0 lets the system pick a free port. BASE_URL is static, so every later request uses
        // this server.
        NetWorkHttp.BASE_URL = "http://127.0.0.1:" + server.start(0) + "/";
        return server;
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the callbacks that network threads posted to the main looper.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            // Gives background threads time to finish between polls.
            Thread.sleep(20);
        }
        // One last check after the deadline. An exception thrown by the condition ends the wait at
        // once.
        assertTrue("timed out", condition.call());
    }

    /** Measures and lays out a view at 1080x1920, so that a RecyclerView has its item views. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Waits for a refresh or load-more to finish, moving the clock on so its animation ends. */
    public static void settle(SmartRefreshLayout refresh) throws Exception {
        waitUntil(() -> {
            // Each poll moves the clock on 100 ms, so the animation's timers fire.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return refresh.getState() == RefreshState.None;
        });
    }
}
