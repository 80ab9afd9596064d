package com.drateno.android.ops.net;

import com.drateno.android.ops.constants.Yodo1HttpKeys;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

/**
 * Listener of Yodo1HttpManage.get and post, called on the main thread. onSuccess gets the whole
 * parsed answer of a 2xx answer whose error_code is 0; any other JSON answer goes to onFailure with
 * the server's error_code and error text. With no answer, or a body that is not JSON, onFailure
 * gets the HTTP status code (-1 when no answer arrived) and the reason or the body.
 */
public abstract class HttpStringListener implements HttpListener<String> {

    private static final String TAG = "[HttpStringListener] ";

    /**
     * Only used in the log.
     */
    private final String url;

    public HttpStringListener() {
        // Without a url the log shows "null".
        this(null);
    }

    public HttpStringListener(String url) {
        this.url = url;
    }

    public abstract void onSuccess(int code, String msg, JSONObject response);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onSucceed(int what, Response<String> response) {
        deliver(response);
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        deliver(response);
    }

    private void deliver(Response<String> response) {
        // A null body and a non-JSON body both land in the catch, since it catches every
        // Exception.
        String body = response.get();
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            Exception exception = response.getException();
            // The exception text is preferred when there is one, so a failed connection reports
            // why no answer came.
            String reason = exception == null ? body : exception.toString();
            YLog.d(TAG + "no JSON answer from " + url + ", code " + response.responseCode() + ", " + reason);
            onFailure(response.responseCode(), reason);
            return;
        }
        // optInt gives 0 when error_code is absent, so a 2xx JSON answer without it counts as
        // success. A missing error gives "".
        int code = json.optInt(Yodo1HttpKeys.KEY_ERRORCODE);
        String msg = json.optString("error");
        // Both checks are needed: a non-2xx answer carrying error_code 0 still goes to onFailure,
        // with code 0.
        if (response.isSucceed() && code == 0) {
            onSuccess(code, msg, json);
        } else {
            onFailure(code, msg);
        }
    }

}
