package com.drateno.sdk.kit;

import android.content.pm.Signature;

import java.security.MessageDigest;

public class SHAUtils {

    /**
     * SHA-1 fingerprint of a signing certificate, as upper-case hex pairs joined by ":"
     * (e.g. "AB:01:..."); an empty string when there is no certificate.
     */
    public static String getSHA(Signature signature) {
        if (signature == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // The colon goes before every pair but the first, so none ends the text.
                if (i > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives "", the same as a null signature.
            YLog.e("SHAUtils getSHA failed", e);
            return "";
        }
    }
}
