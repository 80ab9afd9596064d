package com.drateno.sdk.kit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class Yodo1CommonUtils {

    /** Mainland China mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String number) {
        // Null gives false. "13800138000" matches, while "12800138000" and any 12-digit number do
        // not.
        return number != null && MOBILE.matcher(number).matches();
    }

    /** Milliseconds since the epoch (UTC). */
    public static long getUTCTime() {
        return System.currentTimeMillis();
    }

    /** The number in the text; 0 when the text is null, empty or not a number. */
    public static long getLongValues(String value) {
        try {
            // trim lets " 42 " parse as 42. Null text throws inside the try and gives 0, as does a
            // number beyond the long range.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** GZIP of the UTF-8 bytes of the text. */
    public static byte[] gzipCompress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream writes the GZIP trailer, so the bytes are read only after the try
        // block ends.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(str.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** The manifest's application meta-data value for the key, as text; null when absent. */
    public static String getMetedataStr(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data at all has a null bundle.
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            // Values of any type come back as text: an integer 123 in the manifest gives "123".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e("Yodo1CommonUtils getMetedataStr, package not found", e);
            return null;
        }
    }
}
