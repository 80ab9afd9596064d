package com.drateno.android.ops.net;

/**
 * A backend answer as the ops helpers read it. isSuccess() means a 2xx answer arrived; the
 * server's own error_code is inside the response string.
 */
public class Yodo1SDKResponse {

    /**
     * Transport result only. A 2xx answer can still carry a nonzero error_code in its body.
     */
    private final boolean success;

    /**
     * HTTP status code, -1 when no answer arrived, or a code of the SDK's own such as 10104.
     */
    private final int errorCode;

    private final String responseString;

    private final String message;

    /**
     * A result that was decided without a request, such as 10104 (no network permission).
     */
    public Yodo1SDKResponse(int requestType, boolean success, int errorCode) {
        // Body and message stay null, so the user-center listener reports Failed with a null msg.
        this(success, errorCode, null, null);
    }

    /**
     * Package-private: only the net package builds responses that carry an answer.
     */
    Yodo1SDKResponse(boolean success, int errorCode, String responseString, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.responseString = responseString;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @return the body the server answered, or null when none arrived.
     */
    public String getResponseString() {
        return responseString;
    }

    /**
     * @return the body the server answered, or why no answer arrived.
     */
    public String getMessage() {
        return message;
    }

}
