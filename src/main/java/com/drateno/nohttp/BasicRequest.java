package com.drateno.nohttp;

import com.drateno.nohttp.able.Queueable;
import com.drateno.nohttp.tools.BasicMultiValueMap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * <p>
 * What a request carries: url, method, headers, parameters and an optional body of its own. Setters
 * return the concrete request type T so calls can be chained.
 * </p>
 */
public abstract class BasicRequest<T extends BasicRequest> implements Queueable {

    private final String url;

    private final RequestMethod mRequestMethod;

    /**
     * Repeated names keep every value, and names match in any case.
     */
    private final Headers mHeaders = new Headers();

    /**
     * Parameters in the order they were added: the query of a GET, the form body of a POST.
     */
    private final BasicMultiValueMap<String, String> mParams =
            new BasicMultiValueMap<>(new LinkedHashMap<String, List<String>>());

    /**
     * Body set by setDefineRequestBody; it replaces the form parameters of a POST.
     */
    private InputStream mRequestBody;

    private String mContentType;

    /**
     * Set by RequestQueue.add. It is null until then.
     */
    private BlockingQueue<?> mQueue;

    public BasicRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.mRequestMethod = requestMethod;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return mRequestMethod;
    }

    /**
     * Repeated keys are kept, and each value is sent as its own key=value pair. The cast holds
     * while T is the subclass itself.
     */
    public T add(String key, String value) {
        mParams.add(key, value);
        return (T) this;
    }

    public T addHeader(String key, String value) {
        mHeaders.add(key, value);
        return (T) this;
    }

    /**
     * The text is sent as UTF-8 bytes with the given content type.
     */
    public T setDefineRequestBody(String requestBody, String contentType) {
        // requestBody must not be null, since getBytes is called on it.
        return setDefineRequestBody(
                new ByteArrayInputStream(requestBody.getBytes(StandardCharsets.UTF_8)), contentType);
    }

    /**
     * Only a POST sends it, and parameters are then left out. The stream is read to its end and
     * closed when the request runs.
     */
    public T setDefineRequestBody(InputStream requestBody, String contentType) {
        this.mRequestBody = requestBody;
        this.mContentType = contentType;
        return (T) this;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public BasicMultiValueMap<String, String> getParams() {
        return mParams;
    }

    public InputStream getDefineRequestBody() {
        return mRequestBody;
    }

    public String getContentType() {
        return mContentType;
    }

    @Override
    public boolean inQueue() {
        // True only while the request waits. A worker takes it out with poll before running it.
        return mQueue != null && mQueue.contains(this);
    }

    @Override
    public void setQueue(BlockingQueue<?> queue) {
        this.mQueue = queue;
    }

}
