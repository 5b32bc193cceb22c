/*
 * Holds image-loading options as public fields, all copied from a Builder by the only constructor.
 * Builder carries the defaults: disk cache ALL, priority HIGH, quality 90, retry delay 5 and at
 * most 10 retries. Builder offers chained setters for some fields, and callers set the rest by
 * assigning the builder's public fields. toBuilder copies a config back into a new Builder so a
 * changed copy can be built, filling a null errorId from placeholderId on the way. DiskCache and
 * LoadPriority map one-to-one onto Glide's DiskCacheStrategy and Priority values.
 */
package com.fenvatec.library.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageLoadConfig {

    public Integer placeholderId;
    public Integer errorId;
    public boolean circleCrop;
    public boolean dontTransform;
    /**
     * Receives ALL through the Builder default unless the builder field was changed.
     */
    public DiskCache diskCacheStrategy;
    public float thumbnailMultiplier;
    public String url;
    public SimpleTarget<Bitmap> transformation;
    public NotificationTarget target;
    public AppWidgetTarget callback;
    public Integer fallbackId;
    public LoadPriority priority;
    public boolean dontAnimate;
    public boolean skipMemoryCache;
    public boolean useAnimation;
    public boolean prefetch;
    public boolean autoClone;
    /**
     * Set only by assigning Builder.sizeSet directly. Builder.size stores the dimensions without
     * touching this flag, so a config can hold a size while sizeSet is false.
     */
    public boolean sizeSet;
    public Dimensions size;
    /**
     * Kept separately from size, and nothing here derives one from the other.
     */
    public int width;
    public boolean keepAspect;
    public int quality;
    public String tag;
    // ImageLoader 读取的缩放方式(0 centerCrop, 1 fitCenter, 2 centerInside)、Bitmap/GIF 加载和变换参数
    public int scaleType, borderWidth, roundRadius;
    public float rotateDegree;
    public boolean asBitmap, asGif, blur, border, grayscale, rotate;
    /**
     * These 0, 5 and 10 initializers never survive construction, because the constructor
     * overwrites all three with the Builder's values, whose defaults are the same.
     */
    public int retryCount = 0;
    public int retryDelay = 5;
    public int maxRetries = 10; // 默认重试次数

    /**
     * A pair of final ints stored without checks, so zero or negative sizes pass through
     * unchanged.
     */
    public static class Dimensions {
        public final int width;
        public final int height;

        public Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Only thirteen fields have chained setters. Url, width, quality, tag, the targets, the
     * transform flags and the retry delay and limit are set by assigning the public fields before
     * build.
     */
    public static class Builder {

        public Integer placeholderId;
        public Integer errorId;
        public boolean circleCrop;
        /**
         * Glide's ALL strategy, so both source data and transformed results are cached unless
         * changed.
         */
        public DiskCache diskCacheStrategy = DiskCache.ALL;
        public LoadPriority priority = LoadPriority.HIGH;
        public float thumbnailMultiplier;
        public String url;
        public SimpleTarget<Bitmap> transformation;
        public NotificationTarget target;
        public AppWidgetTarget callback;
        public Integer fallbackId;
        public boolean dontTransform;
        public boolean dontAnimate;
        public boolean skipMemoryCache;
        public boolean useAnimation;
        public boolean prefetch;
        public boolean autoClone;
        public boolean sizeSet;
        public boolean keepAspect;
        public Dimensions size;
        public int width;
        /**
         * This default of 90 reaches the config unless the field is reassigned, and no range is
         * enforced.
         */
        public int quality = 90;
        public String tag;
        public int retryCount = 0;
        public int retryDelay = 5;
        public int maxRetries = 10;    // 默认重试10次
        public int scaleType, borderWidth, roundRadius;
        public float rotateDegree;
        public boolean asBitmap, asGif, blur, border, grayscale, rotate;

        public Builder placeholderId(Integer placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder errorId(Integer errorId) {
            this.errorId = errorId;
            return this;
        }

        /**
         * A null argument is stored as is and copied into the built config, replacing the ALL
         * default; priority behaves the same way.
         */
        public Builder diskCacheStrategy(DiskCache strategy) {
            this.diskCacheStrategy = strategy;
            return this;
        }

        public Builder dontAnimate(boolean dontAnimate) {
            this.dontAnimate = dontAnimate;
            return this;
        }

        public Builder skipMemoryCache(boolean skip) {
            this.skipMemoryCache = skip;
            return this;
        }

        public Builder useAnimation(boolean useAnimation) {
            this.useAnimation = useAnimation;
            return this;
        }

        public Builder dontTransform(boolean dontTransform) {
            this.dontTransform = dontTransform;
            return this;
        }

        public Builder priority(LoadPriority priority) {
            this.priority = priority;
            return this;
        }

        public Builder autoClone(boolean autoClone) {
            this.autoClone = autoClone;
            return this;
        }

        public Builder size(Dimensions size) {
            this.size = size;
            return this;
        }

        public Builder prefetch(boolean prefetch) {
            this.prefetch = prefetch;
            return this;
        }

        /**
         * Any int is accepted, and nothing here compares it with maxRetries.
         */
        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder circleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        /**
         * Each call builds a fresh config from the builder's current state, so one builder can
         * produce several configs. Object fields such as size and the targets are shared by
         * reference, not copied.
         */
        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }

    /**
     * Copies every Builder field one to one, and a null builder throws NullPointerException on the
     * first read. A new field must be added both here and in toBuilder, or it is lost when
     * building or when converting back.
     */
    public ImageLoadConfig(Builder builder) {
        placeholderId = builder.placeholderId;
        errorId = builder.errorId;
        circleCrop = builder.circleCrop;
        width = builder.width;
        size = builder.size;
        retryCount = builder.retryCount;
        skipMemoryCache = builder.skipMemoryCache;
        dontAnimate = builder.dontAnimate;
        dontTransform = builder.dontTransform;
        diskCacheStrategy = builder.diskCacheStrategy;
        thumbnailMultiplier = builder.thumbnailMultiplier;
        url = builder.url;
        transformation = builder.transformation;
        target = builder.target;
        callback = builder.callback;
        fallbackId = builder.fallbackId;
        priority = builder.priority;
        useAnimation = builder.useAnimation;
        prefetch = builder.prefetch;
        autoClone = builder.autoClone;
        sizeSet = builder.sizeSet;
        keepAspect = builder.keepAspect;
        quality = builder.quality;
        tag = builder.tag;
        retryDelay = builder.retryDelay;
        maxRetries = builder.maxRetries;
        scaleType = builder.scaleType;
        borderWidth = builder.borderWidth;
        roundRadius = builder.roundRadius;
        rotateDegree = builder.rotateDegree;
        asBitmap = builder.asBitmap;
        asGif = builder.asGif;
        blur = builder.blur;
        border = builder.border;
        grayscale = builder.grayscale;
        rotate = builder.rotate;
    }

    /**
     * Two names differ from Glide's: SOURCE wraps DATA and RESULT wraps RESOURCE.
     */
    public enum DiskCache {

        NONE(DiskCacheStrategy.NONE),  // 无磁盘缓存
        SOURCE(DiskCacheStrategy.DATA),  // 仅缓存原始数据
        RESULT(DiskCacheStrategy.RESOURCE), // 仅缓存转换后的数据
        ALL(DiskCacheStrategy.ALL);   // 缓存原始数据和转换后的数据

        private DiskCacheStrategy strategy;

        DiskCache(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        /**
         * Returns the Glide strategy fixed for this constant when the enum is initialised.
         */
        public DiskCacheStrategy getStrategy() {
            return strategy;
        }
    }

    /**
     * Each constant wraps the Glide Priority of the same name.
     */
    public enum LoadPriority {
        LOW(Priority.LOW),
        NORMAL(Priority.NORMAL),
        HIGH(Priority.HIGH),
        IMMEDIATE(Priority.IMMEDIATE);

        public Priority priority;

        LoadPriority(Priority priority) {
            this.priority = priority;
        }

        public Priority getPriority() {
            return priority;
        }
    }

    /**
     * Copies config into a new Builder so a changed copy can be built. A null config throws
     * NullPointerException on the first field read.
     */
    public static Builder toBuilder(ImageLoadConfig config) {
        Builder builder = new Builder();
        builder.placeholderId = config.placeholderId;
        // A null errorId falls back to placeholderId. With placeholderId 7 and errorId null, the
        // builder gets errorId 7, so toBuilder(c).build() can differ from c. If both are null,
        // errorId stays null.
        builder.errorId = config.errorId != null ? config.errorId : config.placeholderId;
        builder.circleCrop = config.circleCrop;
        builder.width = config.width;
        builder.size = config.size;
        builder.retryCount = config.retryCount;
        builder.skipMemoryCache = config.skipMemoryCache;
        builder.dontAnimate = config.dontAnimate;
        builder.dontTransform = config.dontTransform;
        builder.diskCacheStrategy = config.diskCacheStrategy;
        builder.thumbnailMultiplier = config.thumbnailMultiplier;
        builder.url = config.url;
        builder.transformation = config.transformation;
        builder.target = config.target;
        builder.callback = config.callback;
        builder.fallbackId = config.fallbackId;
        builder.priority = config.priority;
        builder.prefetch = config.prefetch;
        builder.autoClone = config.autoClone;
        builder.sizeSet = config.sizeSet;
        builder.useAnimation = config.useAnimation;
        builder.keepAspect = config.keepAspect;
        builder.quality = config.quality;
        builder.tag = config.tag;
        builder.maxRetries = config.maxRetries;
        builder.retryDelay = config.retryDelay;
        builder.scaleType = config.scaleType;
        builder.borderWidth = config.borderWidth;
        builder.roundRadius = config.roundRadius;
        builder.rotateDegree = config.rotateDegree;
        builder.asBitmap = config.asBitmap;
        builder.asGif = config.asGif;
        builder.blur = config.blur;
        builder.border = config.border;
        builder.grayscale = config.grayscale;
        builder.rotate = config.rotate;
        return builder;
    }

    /**
     * Getters exist only for some fields; the rest, such as url, priority and the transform flags,
     * are read through the public fields.
     */
    public Integer getPlaceholderId() { return placeholderId; }

    public Integer getErrorId() { return errorId; }

    public boolean isCircleCrop() { return circleCrop; }

    public Dimensions getSize() { return size; }

    public int getRetryCount() { return retryCount; }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isSkipMemoryCache() { return skipMemoryCache; }

    public boolean isDontAnimate() { return dontAnimate; }

    public boolean isPrefetch() { return prefetch; }

    public boolean isUseAnimation() { return useAnimation;  }

    public boolean isAutoClone() { return autoClone; }

    public boolean isKeepAspect() { return keepAspect; }

    public boolean isSizeSet() {
        return sizeSet;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * The Builder default is 5, and this class attaches no unit to it.
     */
    public int getRetryDelay() {
        return retryDelay;
    }


}
