/*
 * Sizes itself from the incoming width and a width-to-height ratio, read from XML or set later,
 * and passes image loading to ImageLoader. When ratio is positive, onMeasure ignores the height
 * spec and takes the size of the width spec whatever its mode, so the view needs a determined
 * width. Otherwise measuring falls back to the normal ImageView rules.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.glide.ImageLoader;

import com.jalravel.soulmia.R;

/**
 * 按宽高比例显示的ImageView，ratio = 宽 / 高，为0时按普通ImageView测量
 */
public class RatioImageView extends AppCompatImageView {

    public float ratio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Reads the attribute at index 0 of R.styleable.RatioImageView. When it is absent, the
        // default 0 turns ratio sizing off.
        ratio = a.getFloat(0, 0f);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // 宽度为准，高度按比例算出，如宽 300、比例 0.75 得高 400
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round(width / ratio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 宽高比，宽 / 高
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    /**
     * 按图片宽高设置比例，高为0时不按比例
     */
    public void setRatio(float width, float height) {
        // For example, an 800x600 image gives about 1.333. A height of zero or less gives 0 rather
        // than dividing by zero.
        setRatio(height > 0 ? width / height : 0f);
    }

    /**
     * 设置控件的宽高(px)
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A view with no LayoutParams yet gets plain ones; otherwise the existing ones are edited
        // in place and set again so the change takes effect.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    /**
     * 加载图片
     */
    public void setUrl(String url) {
        ImageLoader.loadImageWithListener(this, url, null);
    }

    /**
     * 按给定缩放方式加载图片
     */
    public void loadImage(String url, ScaleType scaleType) {
        // The scale type is set before the load starts, so the loaded image is drawn with it.
        setScaleType(scaleType);
        setUrl(url);
    }

    /**
     * 按给定尺寸(px)和缩放方式加载图片
     */
    public void loadImage(String url, int width, int height, ScaleType scaleType) {
        setScaleType(scaleType);
        ImageLoader.loadResizedImageSilently(this, url, width, height, null);
    }
}
