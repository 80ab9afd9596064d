package com.drateno.nohttp.rest;

import com.drateno.nohttp.Headers;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.tools.BasicMultiValueMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Runs the added requests on its worker threads over HttpURLConnection and reports each one's
 * start, response and finish to its listener on the main thread, through Messenger.
 * </p>
 */
public class RequestQueue {

    /**
     * 15 seconds, applied to the connect and to reads, each on its own.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Unbounded, so add never blocks.
     */
    private final BlockingQueue<Request<?>> mQueue = new LinkedBlockingQueue<>();

    private final Thread[] mDispatchers;

    /**
     * volatile, so workers see a stop() made on another thread.
     */
    private volatile boolean mQuit;

    /**
     * At most threadPoolSize requests run at once. With 0, queued requests are never run.
     */
    public RequestQueue(int threadPoolSize) {
        mDispatchers = new Thread[threadPoolSize];
    }

    /**
     * Each call starts threadPoolSize more workers on the same queue.
     */
    public void start() {
        for (int i = 0; i < mDispatchers.length; i++) {
            mDispatchers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    dispatch();
                }
            }, "RequestDispatcher-" + i);
            // Daemon threads let the process exit while workers wait in poll.
            mDispatchers[i].setDaemon(true);
            mDispatchers[i].start();
        }
    }

    /**
     * what and listener are stored before the request is queued, so a worker never takes it
     * without them.
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        request.onPreResponse(what, listener);
        request.setQueue(mQueue);
        mQueue.add(request);
    }

    /**
     * The workers still run what is queued, then end.
     */
    public void stop() {
        mQuit = true;
    }

    private void dispatch() {
        while (true) {
            Request<?> request;
            try {
                // The one-second timeout lets an idle worker check for stop(). A blocking take
                // would wait forever.
                request = mQueue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt ends this worker at once, whatever is still queued.
                return;
            }
            // Quits only when the queue came up empty, so requests added before stop() still run.
            if (request == null) {
                if (mQuit)
                    return;
                continue;
            }
            run(request);
        }
    }

    private <T> void run(Request<T> request) {
        int what = request.what();
        OnResponseListener<T> listener = request.responseListener();
        // One Messenger per step: a Messenger delivers only the last command set before it runs.
        Messenger.prepare(what, listener).start().post();
        // Exceptions do not escape execute. They come back as a Response with code -1.
        Response<T> response = execute(request);
        Messenger.prepare(what, listener).response(response).post();
        Messenger.prepare(what, listener).finish().post();
    }

    private static <T> Response<T> execute(Request<T> request) {
        HttpURLConnection connection = null;
        try {
            String url = request.url();
            boolean post = request.getRequestMethod() == RequestMethod.POST;
            byte[] body = null;
            String contentType = request.getContentType();
            // A POST with its own body leaves the parameters out. A GET never sends a body, even
            // when one was set.
            if (post && request.getDefineRequestBody() != null) {
                body = readAll(request.getDefineRequestBody());
            } else if (!request.getParams().isEmpty()) {
                String form = encodeParams(request.getParams());
                if (post) {
                    body = form.getBytes(StandardCharsets.UTF_8);
                    contentType = "application/x-www-form-urlencoded";
                } else {
                    // Appends to an existing query: "a?x=1" with k=v becomes "a?x=1&k=v".
                    url += (url.contains("?") ? "&" : "?") + form;
                }
            }

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // The enum name, "GET" or "POST".
            connection.setRequestMethod(request.getRequestMethod().toString());
            Headers headers = request.getHeaders();
            // addRequestProperty keeps every value of a repeated header.
            for (String name : headers.keySet()) {
                for (String value : headers.getValues(name))
                    connection.addRequestProperty(name, value);
            }
            if (body != null) {
                connection.setDoOutput(true);
                // setRequestProperty comes after the user headers, so it replaces a Content-Type
                // given with addHeader.
                if (contentType != null)
                    connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }

            // Sends the request and reads the status. The body is read below.
            int code = connection.getResponseCode();
            Headers responseHeaders = new Headers();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, and it is skipped
                // here.
                if (field.getKey() == null)
                    continue;
                for (String value : field.getValue())
                    responseHeaders.add(field.getKey(), value);
            }
            // Status 400 and up is read from the error stream, which can be null when no body
            // came. The body is then empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] responseBody = in == null ? new byte[0] : readAll(in);
            // An error status still carries its parsed body. A parse failure, such as an unknown
            // charset, lands in the catch with code -1 even though an answer came.
            return new Response<>(code, request.parseResponse(responseHeaders, responseBody), null);
        } catch (Exception e) {
            return new Response<>(-1, null, e);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private static String encodeParams(BasicMultiValueMap<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (String key : params.keySet()) {
            for (String value : params.getValues(key)) {
                // Pairs follow key order, then value order: a=1, a=2, b=3 give "a=1&a=2&b=3".
                if (form.length() > 0)
                    form.append('&');
                // Form encoding: a space becomes "+", and "&" becomes "%26".
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return form.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
        } finally {
            // Closes the stream even when a read fails.
            in.close();
        }
        return out.toByteArray();
    }

}
