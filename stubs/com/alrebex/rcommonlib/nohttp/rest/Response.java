package com.alrebex.rcommonlib.nohttp.rest;

/**
 * Stand-in for NoHttp's Response (not served): HTTP code (-1 when no answer came), body and the
 * transport exception.
 */
public class Response<T> {

    private final int responseCode;
    private final T result;
    private final Exception exception;

    public Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public int responseCode() {
        return responseCode;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        return responseCode >= 200 && responseCode < 300;
    }

    @Override
    public String toString() {
        return "Response{code=" + responseCode + ", body=" + result + ", exception=" + exception + "}";
    }
}
