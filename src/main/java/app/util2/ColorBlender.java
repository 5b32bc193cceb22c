/*
 * Blends two colours by converting each to luma and two scaled colour-difference values,
 * interpolating those three, and converting back to clamped opaque RGB; alpha is not carried over.
 */
package app.util2;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorBlender {

    /**
     * The step is rounded to a whole number: lerp(10, 20, 0.26) is 10 + round(2.6) = 13.
     */
    public static float lerp(float a, float b, float scale) {
        return a + Math.round(scale * (b - a));
    }

    @ColorInt
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, float ratio) {
        YiqColor yiqColor1 = new YiqColor(color1);
        YiqColor yiqColor2 = new YiqColor(color2);

        float luma = lerp(yiqColor1.luma, yiqColor2.luma, ratio);
        float chromaI = lerp(yiqColor1.chromaI, yiqColor2.chromaI, ratio);
        float chromaQ = lerp(yiqColor1.chromaQ, yiqColor2.chromaQ, ratio);

        // Dividing by the same factors used in YiqColor undoes the scaling, giving blue and red
        // back from luma.
        int blue = (int) ((luma + chromaI / 0.493f) );
        int red = (int) ((luma + chromaQ / 0.877f) );
        // Green solves luma = 0.299R + 0.587G + 0.114B for G: 1/0.587 ≈ 1.7, 0.299/0.587 ≈ 0.509,
        // 0.114/0.587 ≈ 0.194.
        int green  = (int) ((luma * 1.7f - 0.509f * red - 0.194f * blue) );

        return Color.rgb(Math.max(0, Math.min(255, red)), Math.max(0, Math.min(255, green)), Math.max(0, Math.min(255, blue)));
    }

    public static class YiqColor {
        public float luma;
        public float chromaI;
        public float chromaQ;

        public YiqColor(@ColorInt int color) {
            int R = Color.red(color);
            int G = Color.green(color);
            int B = Color.blue(color);

            luma = 0.299f * R + 0.587f * G + 0.114f * B;
            chromaI = 0.493f * (B - luma);
            chromaQ = 0.877f * (R - luma);
        }
    }
}
