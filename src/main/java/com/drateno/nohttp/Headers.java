package com.drateno.nohttp;

import com.drateno.nohttp.tools.TreeMultiValueMap;

/**
 * <p> HTTP headers of a request or a response; names compare without regard to case. </p>
 */
public class Headers extends TreeMultiValueMap<String, String> {

    public Headers() {
        // "content-type" and "Content-Type" are the same key.
        super(String.CASE_INSENSITIVE_ORDER);
    }

}
