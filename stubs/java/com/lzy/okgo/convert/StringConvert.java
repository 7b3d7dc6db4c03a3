// Stand-in for the OkGo HTTP library's text converter (com.lzy.okgo.convert.StringConvert), which no registry serves.
package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConvert {

    /**
     * The body as text (charset from Content-Type, UTF-8 otherwise), or null when there is no body.
     * Reading the body closes it.
     */
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}
