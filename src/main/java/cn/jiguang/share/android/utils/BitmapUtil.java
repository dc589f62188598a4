package cn.jiguang.share.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnails as JPEG bytes of at most a given size.
 */
public class BitmapUtil {
    public static byte[] fileTothumbData(String path, long maxBytes) {
        return bitmapToByte(BitmapFactory.decodeFile(path), maxBytes);
    }

    /** Lowers the JPEG quality, then halves the picture, until the bytes fit. */
    public static byte[] bitmapToByte(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 20) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                return out.toByteArray();
            }
            if (quality == 10) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                        Math.max(1, bitmap.getHeight() / 2), true);
                quality = 110;
            }
        }
    }
}
