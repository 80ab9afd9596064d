package com.drateno.android.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.drateno.sdk.kit.YLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images, encoded with ZXing.
 */
public class YQRCodeUtils {

    /** Share of the QR code's side that the centre logo takes. */
    private static final float LOGO_SCALE = 1f / 5;

    /**
     * A width x height QR code of the content, black on white, with the logo (when given) scaled
     * into the middle. Hints go to the encoder; null means UTF-8, a margin of 1 module and the
     * highest error correction, so the code still reads under the logo. Returns null when the
     * code can't be made.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap centerLogo,
                                       Map<EncodeHintType, ?> hints) {
        try {
            // Caller hints replace these defaults entirely and are not merged. A caller map
            // without ERROR_CORRECTION gets the encoder's own default level.
            if (hints == null) {
                Map<EncodeHintType, Object> defaults = new HashMap<>();
                defaults.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                // Level H can restore about 30% of the code, more than the logo covers (1/5 of
                // each side, 1/25 of the area).
                defaults.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                defaults.put(EncodeHintType.MARGIN, 1);
                hints = defaults;
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel, in rows of width entries: pixel (x, y) sits at y * width + x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (centerLogo != null && centerLogo.getWidth() > 0 && centerLogo.getHeight() > 0) {
                // Fits the logo in a box of 1/5 of each side and keeps its aspect ratio. A 500x500
                // code and a 200x100 logo give min(100/200, 100/100) = 0.5, so the logo is 100x50.
                float scale = Math.min(width * LOGO_SCALE / centerLogo.getWidth(),
                        height * LOGO_SCALE / centerLogo.getHeight());
                int logoWidth = Math.round(centerLogo.getWidth() * scale);
                int logoHeight = Math.round(centerLogo.getHeight() * scale);
                // Centres the logo. For that example, left = (500 - 100) / 2 = 200 and top = (500
                // - 50) / 2 = 225.
                int left = (width - logoWidth) / 2;
                int top = (height - logoHeight) / 2;
                Canvas canvas = new Canvas(bitmap);
                // FILTER_BITMAP_FLAG smooths the logo as it is scaled.
                canvas.drawBitmap(centerLogo, null, new Rect(left, top, left + logoWidth, top + logoHeight),
                        new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            return bitmap;
        } catch (Exception e) {
            YLog.e("YQRCodeUtils createQRImage failed", e);
            return null;
        }
    }
}
