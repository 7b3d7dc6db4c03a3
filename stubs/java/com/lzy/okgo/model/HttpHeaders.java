// Stand-in for the OkGo HTTP library's header holder (com.lzy.okgo.model.HttpHeaders), which no registry serves.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Request headers, one value per name, in insertion order.
 */
public class HttpHeaders {
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /**
     * Sets a header; a later value for the same name replaces the earlier one. Null names or values are ignored.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    /**
     * Copies every header of {@code headers} into this one (null is ignored).
     */
    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

}
