/*
 * Wraps Glide in static helpers that turn an ImageLoadConfig into RequestOptions and start a load
 * into an ImageView, reporting through ImageLoadListener. A static block builds shared preset
 * configs, which the convenience methods pass to one of two loaders. loadImage targets the view
 * directly; loadImageWithTag sends bitmap loads through a BitmapViewTarget kept in the view's tag,
 * so the next call on that view can cancel it. Both loaders reject any context that is not a live
 * Activity, then choose a GIF, bitmap, crossfade or plain drawable request. Cache helpers clear
 * Glide's caches and report the disk cache size as text.
 */
package app.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.logger.KLog;
import app.util2.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenvatec.library.util.ImageLoadConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ImageLoader {

    /**
     * Shared presets, built once in the static block below and handed to the convenience loaders.
     * loadResizedImage and loadResizedImageSilently start from croppedConfig and defaultConfig
     * through toBuilder and add a size.
     */
    public final static ImageLoadConfig defaultConfig, croppedConfig, blurredConfig, avatarConfig,
            roundedConfig, borderedConfig, blurConfig;
    static {

        // buildRequestOptions reads scaleType: 0 gives centerCrop, 1 fitCenter, 2 centerInside,
        // and any other value centerCrop. Transformation flags such as blur or circleCrop only
        // take effect when asBitmap is true.
        ImageLoadConfig.Builder  builder = new ImageLoadConfig.Builder();
        builder.asBitmap = false;
        builder.scaleType = 0;
        builder.placeholderId(R.drawable.i_default_640_500);
        builder.errorId(R.drawable.i_default_640_500);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        // defaultConfig is a drawable load with centerCrop and the 640x500 placeholder and error
        // drawable; loadImage falls back to it when config is null.
        defaultConfig =builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 2;
        builder.asBitmap = true;
        builder.placeholderId(R.drawable.i_default_640_500);
        builder.errorId(R.drawable.i_default_640_500);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        // blurConfig is a bitmap load with centerInside and no transformation flag set;
        // loadDefaultImage uses it, and loadImageWithTag falls back to it for a null config.
        blurConfig =builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 2;
        builder.asBitmap = false;
        builder.placeholderId(R.drawable.i_default_320_320);
        builder.errorId(R.drawable.i_default_320_320);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        // avatarConfig is a drawable load with centerInside and the square 320x320 placeholder,
        // used by loadPlaceholderImage.
        avatarConfig =builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 0;
        builder.asGif = false;
        builder.placeholderId(R.drawable.i_default_640_500);
        builder.errorId(R.drawable.i_default_640_500);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        // croppedConfig uses centerCrop with asGif explicitly false; loadCroppedImage uses it, and
        // it is the base of loadResizedImage.
        croppedConfig =builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 0;
        builder.asBitmap = true;
        builder.blur = true;
        builder.placeholderId(R.drawable.i_default_640_500);
        builder.errorId(R.drawable.i_default_640_500);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 0;
        builder.asBitmap = true;
        builder.rotate = true;
        builder.placeholderId(R.drawable.i_default_640_500);
        builder.errorId(R.drawable.i_default_640_500);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 2;
        builder.asBitmap = true;
        builder.circleCrop(true);
        builder.placeholderId(R.drawable.i_default_320_320);
        builder.errorId(R.drawable.i_default_320_320);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        // asBitmap plus circleCrop makes buildRequestOptions add RoundCropTransformation with the
        // config's roundRadius and zero margin, after centerInside scaling; loadAvatar uses this
        // config.
        roundedConfig =builder.build();

        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 0;
        builder.asBitmap = false;
        builder.useAnimation(true);
        builder.placeholderId(R.drawable.i_default_640_500);
        builder.errorId(R.drawable.i_default_640_500);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        // asBitmap is false, so loadImage takes the crossfade drawable branch and no border or
        // crop transformation is applied; loadCircleImage uses this config.
        borderedConfig =builder.build();

        // Unlike the other configs, placeholderId gets 0 here, while errorId still gets the default 640x500
        // drawable.
        builder = new ImageLoadConfig.Builder();
        builder.scaleType = 0;
        builder.useAnimation(true);
        builder.asBitmap = false;
        builder.useAnimation(true);
        builder.placeholderId(0);
        builder.errorId(R.drawable.i_default_640_500);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        // blurredConfig is also a crossfade drawable load, so buildRequestOptions adds no
        // BlurTransformation for it; loadBlurredImage uses it.
        blurredConfig =builder.build();
    }

    /**
     * 清理所有的缓存
     * @param context
     */
    public static void clearCache(final Context context, final OnDoneListener listener) {
        // Disk clearing goes to a worker thread while memory is cleared on the calling thread.
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so call this
        // from the main thread.
        ImageLoader.clearDiskCache(context, listener);
        Glide.get(context).clearMemory();
    }

    /**
     * 清理磁盘缓存
     * @param context
     */
    public static void clearDiskCache(final Context context, final OnDoneListener listener) {
        // listener.onDone runs on this worker thread after the disk cache is cleared, so a
        // listener that touches views has to post back to the main thread.
        new Thread(new Runnable() {
            @Override public void run() {
                Glide.get(context).clearDiskCache();
                if(listener != null) {
                    listener.onDone();
                }
            }
        }).start();
    }

    public static void clearImage(ImageView imageView) {
        // Cancels any request bound to the view and releases the resource it was showing.
        Glide.with(imageView.getContext()).clear(imageView);
    }

    /**
     * Chooses one of three request types. A GIF URL or config.asGif takes the first branch.
     * Otherwise config.asBitmap takes the second, then config.isUseAnimation(), then the plain drawable load.
     * Returns silently, with no listener callback, when the context is not a live Activity.
     */
    public static void loadImage(Context context, final ImageView imageView, final Object objUrl,
                                 ImageLoadConfig config, final ImageLoadListener listener) {

        // isContextInvalid rejects application contexts as well as Activities that are finishing
        // or destroyed.
        if(isContextInvalid(context)) {
            return;
        }

        // A null objUrl is only logged, and config stays as passed. objUrl.toString() below then
        // throws NullPointerException, which the catch block handles: it shows the error drawable
        // if config is non-null with a positive error id.
        if (objUrl == null) {
            KLog.debugWithTag("ImageLoader", "objUrl is null");
        } else {
            config = config==null ? defaultConfig : config;
        }

        try {
            boolean isGif = StringUtils.isGifUrl(objUrl.toString());
            // The GIF check runs before the asBitmap and isUseAnimation() flags, so a ".gif" URL always goes through
            // this branch whatever the config says.
            if(isGif || config.asGif) {
                Glide.with(context).asGif()
                        .load(objUrl)
                        .apply(buildRequestOptions(config, objUrl, context))
                        .listener(new RequestListener<GifDrawable>() {
                            @Override public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                if(listener != null) {
                                    // A successful GIF load reports a LoadResult with no bitmap;
                                    // the GifDrawable is not passed on.
                                    listener.onLoaded(new LoadResult(null, null));
                                }
                                // Returning false lets Glide go on to set the resource into the
                                // ImageView target; returning true would leave the view unchanged.
                                return false;
                            }

                            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                                if(listener != null) {
                                    listener.onError();
                                }

                                // Returning false here also lets Glide show the error drawable set
                                // in buildRequestOptions.
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                if(config.asBitmap) {
                    // Bitmap branch: the decoded Bitmap, after any transformation added by
                    // buildRequestOptions, goes both to the listener and to the view.
                    Glide.with(context).asBitmap()
                            .load(objUrl)
                            .apply(buildRequestOptions(config, objUrl, context))
                            .listener(new RequestListener<Bitmap>() {
                                @Override public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(null, resource));
                                    }
                                    return false;
                                }

                                @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .into(imageView);
                } else if(config.isUseAnimation()) {
                    // Crossfade branch: the loaded drawable fades in. buildRequestOptions adds no
                    // transformation here because asBitmap is false.
                    Glide.with(context).asDrawable()
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .load(objUrl)
                            .apply(buildRequestOptions(config, objUrl, context))
                            .listener(new RequestListener<Drawable>() {
                                @Override public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(resource, null));
                                    }
                                    return false;
                                }

                                @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    // Plain branch: the same as the crossfade one but with no transition set.
                    Glide.with(context).asDrawable()
                            .load(objUrl)
                            .apply(buildRequestOptions(config, objUrl, context))
                            .listener(new RequestListener<Drawable>() {
                                @Override public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(resource, null));
                                    }
                                    return false;
                                }

                                @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .into(imageView);
                    // Runs right after the request is started, not when it finishes.
                    KLog.debug("ImageLoad>>>>new url:"+objUrl);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();

            // Glide never received a request on this path, so the error drawable is set by hand;
            // an error id of 0 or below is treated as none.
            if(imageView !=null && config != null && config.getErrorId() > 0) {
                imageView.setImageResource(config.getErrorId());
            }
        }
    }

    /**
     * Turns an ImageLoadConfig into Glide RequestOptions: placeholder, error drawable and size
     * when set, a scale mode from scaleType, and at most one bitmap transformation when asBitmap
     * is true. objUrl is not read, and config must be non-null.
     */
    public static RequestOptions buildRequestOptions(ImageLoadConfig config, Object objUrl, Context context) {
        RequestOptions options = new RequestOptions();
        // Every request uses DiskCacheStrategy.ALL; the config's own disk cache setting is not
        // read here.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        if(config.getErrorId() !=null) {
            options.error(config.getErrorId());
        }

        if(config.getPlaceholderId() !=null) {
            options.placeholder(config.getPlaceholderId());
        }

        if(config.getSize() !=null) {
            // override fixes the decode size in pixels; for example, loadResizedImage(view, url,
            // 200, 100, l) ends up as override(200, 100).
            options.override(config.getSize().getWidth(), config.getSize().getHeight());
        }

        switch (config.scaleType) {
            case 0:
                options.centerCrop();
                break;
            case 1:
                options.fitCenter();
                break;
            case 2:
                options.centerInside();
                break;
            default:
                options.centerCrop();
                break;
        }

        // transformations are only applied to bitmap loads
        if(config.asBitmap) {
            // Only the first flag found true in this chain is applied. For example, when isCircleCrop() and
            // blur are both true, only the round crop runs.
            if(config.isCircleCrop()) {
                // The circle crop passes margin 0, so the rounded rectangle covers the whole
                // bitmap.
                options.transform(new RoundCropTransformation(context, config.roundRadius, 0));
            } else if(config.blur) {
                options.transform(new BlurTransformation(context));
            } else if(config.grayscale) {
                options.transform(new GrayscaleTransformation(context));
            } else if(config.border) {
                options.transform(new BorderTransformation(context, config.borderWidth, config.borderWidth));
            } else if(config.rotate) {
                options.transform(new RotateTransformation(context, config.rotateDegree));
            }
        }

        return options;
    }

    public synchronized static String getCacheSize(Context context){
        // Sums only regular files directly inside Glide's photo cache directory and does not go
        // into subdirectories. A missing directory or a null listing gives 0, shown as "0B".
        File file = Glide.getPhotoCacheDir(context);
        long size = 0L;
        if (null != file && file.exists()){
            File[] list = file.listFiles();
            if (null != list){
                for (File child : list){
                    if (child.isFile()){
                        size += child.length();
                    }
                }
            }
        }
        return formatSize(size);
    }

    /**
     * Picks the largest binary unit the length reaches and prints two decimals with an
     * English-locale format, so the separator is a dot. For example, 1536 gives 1536/1024 = 1, so
     * "1.50KB"; 3221225472 gives "3.00GB"; 512 stays "512B" with no decimals.
     */
    public static synchronized String formatSize(long length){
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");
        long gb = 1024 * 1024 * 1024; // define GB
        long mb = 1024 * 1024; // define MB
        long kb = 1024; // define KB

        if(length / gb >= 1) {
            // The float division keeps the fraction; the integer test above only decides which
            // unit applies.
            return df.format((float) length / gb) + "GB";
        } else if(length / mb >= 1) {
            return df.format((float) length / mb) + "MB";
        } else if(length / kb >= 1) {
            return df.format((float) length / kb) + "KB";
        } else {
            return length + "B";
        }
    }

    /**
     * Returns true unless context is an Activity that is not finishing and, on API 17 and above
     * where isDestroyed exists, not destroyed. Glide.with throws for a destroyed Activity, and
     * this check avoids that.
     */
    public static boolean isContextInvalid(Context context) {
        // anything that is not a live Activity counts as invalid
        boolean isInValid = true;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            isInValid = activity == null
                    || activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed());

        }
        return isInValid;
    }

    /**
     * Like loadImage, but it falls back to blurConfig. Bitmap requests load into a
     * BitmapViewTarget stored in the view's tag under image_load_target_tag_id, so the next call
     * on the same view can cancel the previous request first.
     */
    public static void loadImageWithTag(Context context, final ImageView imageView, final Object objUrl, ImageLoadConfig config, final ImageLoadListener listener) {

        if(isContextInvalid(context)) {
            return;
        }

        if (objUrl == null) {
            KLog.debugWithTag("ImageLoader", "objUrl is null");
        } else {
            config = config==null ? blurConfig : config;
        }

        // A new target for each call, holding this call's view and listener.
        BitmapViewTarget imageTarget = new BitmapViewTarget(imageView, listener);

        try {
            // cancel the request previously bound to this view
            Glide.with(context).clear((Target<?>) imageView.getTag(R.id.image_load_target_tag_id));
            RequestOptions options = buildRequestOptions(config, objUrl, context);
            // The new target is stored in every branch, but only the asBitmap and isUseAnimation
            // branches load into it. GIF and plain drawable loads go into the view itself, so the
            // clear above only cancels an earlier target-based load.
            imageView.setTag(R.id.image_load_target_tag_id, imageTarget);

            boolean isGif = StringUtils.isGifUrl(objUrl.toString());
            if(isGif || config.asGif) {
                // GIF loads on this path report nothing to listener.
                Glide.with(context).asGif().apply(options)
                        .load(objUrl)
                        .into(imageView);
            } else {
                if(config.asBitmap) {
                    Glide.with(context).asBitmap().apply(options)
                            .load(objUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(null, resource));
                                    }
                                    return false;
                                }
                            })
                            .into(imageTarget);
                } else if(config.isUseAnimation()) {

                    // No transition is set, and the listener hears about the result only through
                    // BitmapViewTarget's callbacks.
                    Glide.with(context).asBitmap().apply(options)
                            .load(objUrl)
                            .into(imageTarget);
                } else {

                    Glide.with(context).asDrawable().apply(options)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, final boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(resource, null));
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .load(objUrl)
                            .into(imageView);
                    KLog.debug("ImageLoad>>>>new url:"+objUrl);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if(config != null && config.getErrorId() > 0) {
                imageView.setImageResource(config.getErrorId());
            }
        }
    }

    /**
     * Uses blurConfig, so this is a centerInside bitmap load with the 640x500 placeholder.
     */
    public static void loadDefaultImage(ImageView imageView, String url, ImageLoadListener listener) {
        loadImage(imageView.getContext(),  imageView, url, blurConfig,listener);
    }

    public static void loadCroppedImage(ImageView imageView, String url,ImageLoadListener listener) {
        loadImage(imageView.getContext(),  imageView, url, croppedConfig,listener);
    }

    /**
     * width and height are passed to Dimensions in that order, and the load then goes through loadImage.
     */
    public static void loadResizedImage(ImageView imageView, String url, int width, int height, ImageLoadListener listener) {
        // Starts a builder from croppedConfig, sets the requested size and builds a one-off config
        // for this call.
        ImageLoadConfig.Builder builder = ImageLoadConfig.toBuilder(croppedConfig);
        builder.size(new ImageLoadConfig.Dimensions(width, height));
        loadImage(imageView.getContext(),  imageView, url,
                builder.build(),listener);
    }

    public static void loadResizedImageSilently(ImageView imageView, String url, int width, int height, ImageLoadListener listener) {
        ImageLoadConfig.Builder builder = ImageLoadConfig.toBuilder(defaultConfig);
        builder.size(new ImageLoadConfig.Dimensions(width, height));
        // The listener argument is not forwarded; null is passed, so no callbacks fire.
        loadImage(imageView.getContext(),  imageView, url,
                builder.build(),null);
    }

    public static void loadImageWithListener(ImageView imageView, String url, ImageLoadListener listener) {
        loadImage(imageView.getContext(),  imageView, url, defaultConfig,listener);
    }

    public static void loadImageWithConfig(ImageView imageView, String url, ImageLoadConfig config) {
        // Goes through loadImageWithTag, so with a bitmap config this view cancels its previous
        // target-based load; no listener is given.
        loadImageWithTag(imageView.getContext(),  imageView, url, config,null);
    }

    public static void loadImageWithConfigAndListener(ImageView imageView, String url, ImageLoadConfig config,ImageLoadListener listener) {
        loadImageWithTag(imageView.getContext(),  imageView, url, config,listener);
    }

    public static void loadAvatar(ImageView imageView, String avatarUrl) {
        loadImage(imageView.getContext(),  imageView, avatarUrl, roundedConfig,null);
    }

    public static void loadCircleImage(ImageView iv, String avatarUrl, ImageLoadListener listener) {
        loadImage(iv.getContext(),  iv, avatarUrl, borderedConfig,listener);
    }

    public static void loadBlurredImage(ImageView iv, String avatarUrl,ImageLoadListener listener) {
        loadImage(iv.getContext(),  iv, avatarUrl, blurredConfig,listener);
    }

    public static void loadPlaceholderImage(ImageView iv, String imageUrl) {
        loadImage(iv.getContext(),  iv, imageUrl, avatarConfig,null);
    }

    public static void preloadImage(Context context, String imageUrl) {
        // Fetches the source data into Glide's disk cache without decoding it or binding it to a
        // view; unlike the loaders, it skips the context check.
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .preload();
    }

    /**
     * Bitmap target used by loadImageWithTag. It mirrors each Glide lifecycle step onto imageView
     * and reports success and failure to listener. As a SimpleTarget built with the default
     * constructor, it asks Glide for the original image size rather than the view's size.
     */
    public static class BitmapViewTarget extends SimpleTarget<Bitmap> {
        public ImageLoadListener listener;
        public ImageView imageView;

        public BitmapViewTarget(ImageView imageView, ImageLoadListener listener) {
            this.imageView = imageView;
            this.listener = listener;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if(listener != null) {
                listener.onError();
            }
            // errorDrawable is the one set through RequestOptions.error, or null when none was
            // set.
            imageView.setImageDrawable(errorDrawable);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable drawable) {
            super.onLoadStarted(drawable);
            // Shows the placeholder while the request runs.
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable drawable) {
            super.onLoadCleared(drawable);
            // Glide calls this when the request is cleared, for example by the clear call in
            // loadImageWithTag. Replacing the bitmap keeps the view from drawing one that Glide
            // may reuse.
            imageView.setImageDrawable(drawable);
        }

        /**
         * The transition argument is ignored, so the bitmap appears without animation.
         */
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if(listener != null) {
                listener.onLoaded(new LoadResult(null, resource));
            }
            imageView.setImageBitmap(resource);
        }
    }

    /**
     * Called once, from clearDiskCache's worker thread, after the disk cache has been cleared.
     */
    public interface OnDoneListener {
        public void onDone();
    }
}
