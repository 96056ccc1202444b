// Stand-in for xUtils' HttpRequest (com.lidroid.xutils, not served by any registry): holds the request
// methods the app sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
