package com.minenia.cookbookmaster;

import static org.junit.Assert.assertTrue;

import com.minenia.cookbookmaster.network.NetWorkHttp;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;

import recipeserver.RecipeServer;

/**
 * Starts the recipe server stand-in on a free loopback port and points NetWorkHttp at it, and
 * waits for network callbacks by idling the main looper.
 */
public class TestServer {
    private static RecipeServer server;

    public static RecipeServer start() {
        if (server != null) {
            server.stop();
        }
        server = new RecipeServer(new File("stubs/server/recipes.json"));
        NetWorkHttp.BASE_URL = "http://127.0.0.1:" + server.start(0) + "/";
        return server;
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
