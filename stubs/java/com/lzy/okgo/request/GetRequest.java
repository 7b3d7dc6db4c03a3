// Stand-in for the OkGo HTTP library's GET request (com.lzy.okgo.request.GetRequest), which no registry serves.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;

import java.util.List;
import java.util.Map;

/**
 * GET: the params are appended to the URL's query.
 */
public class GetRequest extends Request<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void fill(okhttp3.Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        builder.url(urlBuilder.build()).get();
    }
}
