package app.util;

/**
 * 密度工具类
 */

public final class DensityUtils {

    /**
     * Read once, when the class loads, from the application resources; later density changes are
     * not seen.
     */
    public static float density = ResourceUtils.getDisplayMetrics2().density;

    static {
        float scaledDensity = ResourceUtils.getDisplayMetrics2().scaledDensity;
    }

    /**
     * Value of dp to value of px.
     *
     * @param dpValue The value of dp.
     * @return value of px
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28px.
        return (int) (dpValue * density + 0.5f);
    }



    /**
     * 缩放到像素
     *
     * @param value 像素
     * @return
     */
    public static int scaleToPx(int value) {
        return (int) (value * density + 0.5f);
    }

    /**
     * dp缩放为像素
     *
     * @param value
     * @return
     */
    public static int dp2pxInt(int value) {
        int px = DensityUtils.scaleToPx(value);
        return px;
    }

    public static float getDensity() {
        return density;
    }

}
