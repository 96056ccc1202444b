// Stand-in for xUtils' HttpException (com.lidroid.xutils, not served by any registry): why a request failed,
// with the HTTP status code (0 when no answer came).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
