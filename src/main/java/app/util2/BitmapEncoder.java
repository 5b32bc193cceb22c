/*
 * Encodes a bitmap as JPEG at quality 100 and returns the bytes as one line of Base64.
 */
package app.util2;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 Base64，用于上传接口的 base64_encode 参数
 */
public class BitmapEncoder {

    /**
     * 以 JPEG 编码后转为不换行的 Base64 文本
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent areas are not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
