/*
 * Blurs a bitmap with RenderScript's ScriptIntrinsicBlur and writes the blurred pixels back into
 * the same bitmap object, which is then returned. If RenderScript throws RSRuntimeException,
 * FastBlur.blur produces the result instead. Callers should use the returned bitmap rather than
 * assume the input was changed.
 */
package app.image.glide;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * glide 图片模糊处理工具类
 */

public class BlurUtil {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap image, int blurRadius) throws RSRuntimeException {
        Bitmap outputBitmap = image;
        try {
            RenderScript renderScript = RenderScript.create(context);
            // The input allocation wraps the bitmap's pixels, and the output is created with the
            // same type, so both share the bitmap's size and element layout.
            Allocation tmpIn = Allocation.createFromBitmap(renderScript, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());

            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript,
                    Element.U8_4(renderScript));

            theIntrinsic.setInput(tmpIn);

            theIntrinsic.setRadius(blurRadius);

            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(image);
            renderScript.destroy();
        } catch (RSRuntimeException e) {
            // RenderScript failed; fall back to the software blur
            outputBitmap = FastBlur.blur(image, blurRadius, true);
        }

        return outputBitmap;
    }
}
