// Stand-in for xUtils' ResponseInfo (com.lidroid.xutils, not served by any registry): the answer handed to
// RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
