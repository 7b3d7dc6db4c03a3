// Stand-in for the OkGo HTTP library's entry class (com.lzy.okgo.OkGo), which no registry serves.
// Only what the app calls: OkGo.get(url) and OkGo.post(url), both run on one shared OkHttpClient.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkGo() {
    }

    /**
     * The client every request of this class is executed on.
     */
    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /**
     * A GET request; its params become the URL query.
     */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /**
     * A POST request; its params become a UTF-8 form body.
     */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
