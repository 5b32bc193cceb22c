/*
 * Image view that shows a watermark at a fixed width-to-height ratio: setData copies the ratio,
 * background colour and image URL from an immutable WatermarkParams into the RatioImageView base,
 * choosing FIT_XY when fitXY is set and CENTER_CROP otherwise.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品图上的水印底图：按给定宽高比显示水印图片
 */
public class WatermarkView extends RatioImageView {

    public WatermarkView(Context context) {
        super(context);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(WatermarkParams params) {
        setRatio(params.ratio);
        setBackgroundColor(params.backgroundColor);
        loadImage(params.imageUrl, params.fitXY ? ScaleType.FIT_XY : ScaleType.CENTER_CROP);
    }

    /**
     * 水印参数
     */
    public static class WatermarkParams {
        //宽高比，宽 / 高
        public final float ratio;
        //水印图片地址
        public final String imageUrl;
        //图片下的底色，0 为透明
        public final int backgroundColor;
        //true 拉伸铺满，false 居中裁剪
        public final boolean fitXY;

        /**
         * The fields are final, so showing a changed watermark needs a new WatermarkParams passed
         * to setData.
         */
        public WatermarkParams(float ratio, String imageUrl, Integer backgroundColor, boolean fitXY) {
            this.ratio = ratio;
            this.imageUrl = imageUrl;
            this.backgroundColor = backgroundColor;
            this.fitXY = fitXY;
        }
    }
}
