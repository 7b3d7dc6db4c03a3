// Stand-in for the OkGo HTTP library's request base class (com.lzy.okgo.request.base.Request), which no registry serves.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

/**
 * What GET and POST share: the URL, the headers, the params and the synchronous call.
 *
 * @param <R> the concrete request type, so the setters chain
 */
public abstract class Request<R extends Request<R>> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        // Starts with no headers or params. OkGo's Request constructor first copies in the common
        // headers and params set on OkGo.
        this.url = url;
    }

    /**
     * Adds the given headers (null adds nothing).
     */
    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    /**
     * Adds the given params (null adds nothing).
     */
    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /**
     * Runs the request on the calling thread (never the Android main thread). The caller closes the response.
     */
    public Response execute() throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        fill(builder);
        return OkGo.getOkHttpClient().newCall(builder.build()).execute();
    }

    /**
     * Sets the URL, the method and the body on the builder.
     */
    protected abstract void fill(okhttp3.Request.Builder builder);
}
