package com.drateno.nohttp.rest;

/**
 * <p> Outcome of one request. </p>
 */
public class Response<T> {

    /**
     * HTTP status code, -1 when no answer arrived.
     */
    private final int responseCode;

    private final T result;

    private final Exception exception;

    /**
     * Package-private, so only the queue builds responses.
     */
    Response(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
    }

    public int responseCode() {
        return responseCode;
    }

    /**
     * @return the parsed body (for an error status too), or null when no answer arrived.
     */
    public T get() {
        return result;
    }

    /**
     * @return why no answer was read, or null.
     */
    public Exception getException() {
        return exception;
    }

    public boolean isSucceed() {
        // Only 200..299 succeeds: 204 succeeds, 304 does not.
        return exception == null && responseCode >= 200 && responseCode < 300;
    }

}
