/*
 * createUrlFromParams writes parameters with Uri.encode, and getQueryParams reads them back with
 * Uri.decode into a LinkedHashMap that keeps their order.
 */
package com.dorratro.doctor.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds page addresses: appends the given parameters (URL-encoded, null values skipped) as a
 * query to a base address, after an existing query if there is one; and reads a query back.
 */
public class UrlCreator {

    public static String createUrlFromParams(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        // The first separator depends on the url: "a" gets "?", "a?x=1" gets "&", and a url
        // already ending in "?" or "&" gets none.
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        if (sb.length() > 0 && (sb.charAt(sb.length() - 1) == '?' || sb.charAt(sb.length() - 1) == '&')) {
            // Zero marks that no separator is needed before the first pair.
            sep = 0;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sep != 0) {
                sb.append(sep);
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
            // A skipped null pair leaves sep untouched, so skipping never produces a doubled "&".
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * The query parameters of an address (decoded), in order; empty when it has none.
     */
    public static Map<String, String> getQueryParams(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        int q = url.indexOf('?');
        // Without a "?" the query is empty and the map stays empty. Anything from "#" on is cut
        // off.
        String query = q >= 0 ? url.substring(q + 1) : "";
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            // A key without "=" maps to "", and a repeated key keeps its last value. For example,
            // "?a=1&a=2&b" gives a=2 and b="".
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            map.put(Uri.decode(key), Uri.decode(value));
        }
        return map;
    }
}
