// Stand-in for xUtils' RequestParams (com.lidroid.xutils, not served by any registry): the query-string and
// form-body fields of a request, in the order added; a null value is sent empty.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> query = new ArrayList<String[]>();
    private final List<String[]> body = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[] { name, value });
    }

    public void addBodyParameter(String name, String value) {
        body.add(new String[] { name, value });
    }

    /** The query-string fields, url-encoded as name=value&amp;... ("" when none). */
    public String queryString() {
        return encode(query);
    }

    /** The form-body fields, url-encoded ("" when none). */
    public String bodyString() {
        return encode(body);
    }

    private static String encode(List<String[]> fields) {
        StringBuilder out = new StringBuilder();
        try {
            for (String[] field : fields) {
                if (out.length() > 0) out.append('&');
                out.append(URLEncoder.encode(field[0], "UTF-8")).append('=');
                if (field[1] != null) out.append(URLEncoder.encode(field[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
