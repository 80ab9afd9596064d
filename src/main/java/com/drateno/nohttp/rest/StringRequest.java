package com.drateno.nohttp.rest;

import com.drateno.nohttp.Headers;
import com.drateno.nohttp.RequestMethod;

/**
 * <p> A request whose answer is read as text, in the charset the Content-Type names (UTF-8 when none). </p>
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        String charset = "UTF-8";
        // Takes the first value only. Headers matches the name in any case.
        String contentType = responseHeaders.getFirstValue("Content-Type");
        if (contentType != null) {
            // "text/html; charset=\"ISO-8859-1\"" yields ISO-8859-1. When several charset parts
            // appear, the last one wins.
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset="))
                    charset = part.substring("charset=".length()).replace("\"", "");
            }
        }
        // An unknown charset name throws UnsupportedEncodingException, and the queue turns that
        // into a response with code -1.
        return new String(responseBody, charset);
    }

}
