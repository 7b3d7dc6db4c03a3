// Stand-in for the OkGo HTTP library's parameter holder (com.lzy.okgo.model.HttpParams), which no registry serves.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters in insertion order. A key may carry several values; each put adds one more.
 */
public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /**
     * Adds a value to the key's list. Null keys or values are ignored.
     */
    public void put(String key, String value) {
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        // This always appends, so putting the same key twice sends it twice. OkGo's put(key,
        // value) replaces earlier values by default.
        values.add(value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /**
     * Adds every value of {@code params} to this one (null is ignored).
     */
    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                put(entry.getKey(), value);
            }
        }
    }

    /**
     * Readable form for logs, e.g. "api_name=zuhe&names=白菜,猪肉&page=1" (values are not URL-encoded).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(entry.getKey()).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
