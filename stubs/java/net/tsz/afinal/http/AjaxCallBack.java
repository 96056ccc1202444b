// Stand-in for afinal's AjaxCallBack (net.tsz.afinal, a library that no registry serves):
// what FinalHttp calls on the UI thread while a download runs.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    /** COUNT: the whole length (-1 when the server does not tell it); CURRENT: the bytes so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** ERRORNO: the HTTP status code, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
