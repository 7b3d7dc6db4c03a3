// Stand-in for the OkGo HTTP library's POST request (com.lzy.okgo.request.PostRequest), which no registry serves.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.FormBody;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * POST: the params are sent as an application/x-www-form-urlencoded body, UTF-8.
 */
public class PostRequest extends Request<PostRequest> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected void fill(okhttp3.Request.Builder builder) {
        FormBody.Builder form = new FormBody.Builder(UTF_8);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        builder.url(url).post(form.build());
    }
}
