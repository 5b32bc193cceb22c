package app.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.GlideApp;
import app.R;
import app.logger.KLog;
import app.util2.StringUtils;

import b.c.a.p.j.k;
import b.c.a.p.j.m;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.fenvatec.library.util.ImageLoadConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Static entry points for Glide loads. Every method here is static, and the shared configs below
 * are built once when the class is loaded.
 */
public class ImageLoader {

    /**
     * Every shared config uses DiskCache.ALL and LoadPriority.HIGH. They differ only in the flags
     * and drawables that each builder sets.
     */
    public final static ImageLoadConfig defaultConfig, croppedConfig, blurredConfig, avatarConfig,
            roundedConfig, borderedConfig, blurConfig;
    static {

        // Each config starts from a new builder, so no setting carries over from the config built
        // before it.
        ImageLoadConfig.b_2  builder = new ImageLoadConfig.b_2();
        builder.a0(false);
        builder.e0(0);
        builder.i0(R.drawable.i_default_640_500);
        builder.h0(R.drawable.i_default_640_500);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        defaultConfig =builder.Z();

        builder = new ImageLoadConfig.b_2();
        builder.e0(2);
        builder.a0(true);
        builder.i0(R.drawable.i_default_640_500);
        builder.h0(R.drawable.i_default_640_500);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        blurConfig =builder.Z();

        builder = new ImageLoadConfig.b_2();
        builder.e0(2);
        builder.a0(false);
        builder.i0(R.drawable.i_default_320_320);
        builder.h0(R.drawable.i_default_320_320);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        avatarConfig =builder.Z();

        builder = new ImageLoadConfig.b_2();
        builder.e0(0);
        builder.b0(true);
        builder.i0(R.drawable.i_default_640_500);
        builder.h0(R.drawable.i_default_640_500);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        croppedConfig =builder.Z();

        builder = new ImageLoadConfig.b_2();
        builder.e0(0);
        builder.a0(true);
        builder.c0(true);
        builder.i0(R.drawable.i_default_640_500);
        builder.h0(R.drawable.i_default_640_500);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        builder.Z();

        builder = new ImageLoadConfig.b_2();
        builder.e0(0);
        builder.a0(true);
        builder.k0(true);
        builder.i0(R.drawable.i_default_640_500);
        builder.h0(R.drawable.i_default_640_500);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        builder.Z();

        builder = new ImageLoadConfig.b_2();
        builder.e0(2);
        builder.a0(true);
        builder.d0(true);
        builder.i0(R.drawable.i_default_320_320);
        builder.h0(R.drawable.i_default_320_320);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        roundedConfig =builder.Z();

        builder = new ImageLoadConfig.b_2();
        builder.e0(0);
        builder.a0(false);
        builder.f0(true);
        builder.i0(R.drawable.i_default_640_500);
        builder.h0(R.drawable.i_default_640_500);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        borderedConfig =builder.Z();

        // Unlike the other configs, i0 gets 0 here, while h0 still gets the default 640x500
        // drawable.
        builder = new ImageLoadConfig.b_2();
        builder.e0(0);
        builder.f0(true);
        builder.a0(false);
        builder.f0(true);
        builder.i0(0);
        builder.h0(R.drawable.i_default_640_500);
        builder.g0(ImageLoadConfig.DiskCache.ALL);
        builder.j0(ImageLoadConfig.LoadPriority.HIGH);
        blurredConfig =builder.Z();
    }

    /**
     * 清理所有的缓存
     * @param context
     */
    public static void clearCache(final Context context, final OnDoneListener listener) {
        // clearDiskCache returns at once, so the step below runs while the disk is still being
        // cleared. The listener may fire before or after it.
        ImageLoader.clearDiskCache(context, listener);
        b.c.a.c_2.d(context).c();
    }

    /**
     * 清理磁盘缓存
     * @param context
     */
    public static void clearDiskCache(final Context context, final OnDoneListener listener) {
        // The listener is called on this worker thread, not the main thread. Callers that touch
        // views from onDone must post back to the UI thread themselves.
        new Thread(new Runnable() {
            @Override public void run() {
                b.c.a.c_2.d(context).b();
                if(listener != null) {
                    listener.onDone();
                }
            }
        }).start();
    }

    public static void clearImage(ImageView imageView) {
        b.c.a.c_2.w(imageView.getContext()).n(imageView);
    }

    /**
     * Chooses one of three request types. A GIF URL or config.i() takes the first branch.
     * Otherwise config.h() takes the second, then config.l(), then the plain drawable load.
     * Returns silently, with no listener callback, when the context is not a live Activity.
     */
    public static void loadImage(Context context, final ImageView imageView, final Object objUrl,
                                 ImageLoadConfig config, final ImageLoadListener listener) {

        if(isContextInvalid(context)) {
            return;
        }

        // A null objUrl is only logged, and config is not defaulted. The toString call below then
        // throws, and the catch block handles it.
        if (objUrl == null) {
            KLog.debugWithTag("ImageLoader", "objUrl is null");
        } else {
            config = config==null ? defaultConfig : config;
        }

        try {
            boolean isGif = StringUtils.isGifUrl(objUrl.toString());
            // The GIF check runs before the h() and l() flags, so a ".gif" URL always goes through
            // this branch whatever the config says.
            if(isGif || config.i()) {
                b.c.a.c_2.w(context).m()
                        .z0(objUrl)
                        .a(buildRequestOptions(config, objUrl, context))
                        .y0(new b.c.a.p.f_2<b.c.a.l.l.h.c_2>() {
                            @Override public boolean f(final b.c.a.l.l.h.c_2 resource, Object model, m<b.c.a.l.l.h.c_2> target, DataSource dataSource, boolean isFirstResource) {
                                if(listener != null) {
                                    // GIF loads report no Drawable and no Bitmap, so the listener
                                    // always gets a LoadResult whose bitmap is null.
                                    listener.onLoaded(new LoadResult(null, null));
                                }
                                // Both callbacks return false, so Glide still puts the result or
                                // error drawable on the view after the listener runs.
                                return false;
                            }

                            @Override public boolean d(@Nullable GlideException e, Object model, m<b.c.a.l.l.h.c_2> target, boolean isFirstResource) {

                                if(listener != null) {
                                    listener.onError();
                                }

                                return false;
                            }
                        })
                        .w0(imageView);
            } else {
                if(config.h()) {
                    b.c.a.c_2.w(context).k()
                            .z0(objUrl)
                            .a(buildRequestOptions(config, objUrl, context))
                            .y0(new b.c.a.p.f_2<Bitmap>() {
                                @Override public boolean f(final Bitmap resource, Object model, m<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        // Only this branch hands the decoded Bitmap to the
                                        // listener. The Drawable branches pass a Drawable, which
                                        // LoadResult does not keep.
                                        listener.onLoaded(new LoadResult(null, resource));
                                    }
                                    return false;
                                }

                                @Override public boolean d(@Nullable GlideException e, Object model, m<Bitmap> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .w0(imageView);
                } else if(config.l()) {
                    b.c.a.c_2.w(context).l()
                            .H0(b.c.a.l.l.f.c_2.i())
                            .z0(objUrl)
                            .a(buildRequestOptions(config, objUrl, context))
                            .y0(new b.c.a.p.f_2<Drawable>() {
                                @Override public boolean f(final Drawable resource, Object model, m<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(resource, null));
                                    }
                                    return false;
                                }

                                @Override public boolean d(@Nullable GlideException e, Object model, m<Drawable> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .w0(imageView);
                } else {
                    b.c.a.c_2.w(context).l()
                            .z0(objUrl)
                            .a(buildRequestOptions(config, objUrl, context))
                            .y0(new b.c.a.p.f_2<Drawable>() {
                                @Override public boolean f(final Drawable resource, Object model, m<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(resource, null));
                                    }
                                    return false;
                                }

                                @Override public boolean d(@Nullable GlideException e, Object model, m<Drawable> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .w0(imageView);
                    KLog.debug("ImageLoad>>>>new url:"+objUrl);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();

            if(imageView !=null && config != null && config.c() > 0) {
                imageView.setImageResource(config.c());
            }
        }
    }

    /**
     * Turns a config into request options. config must not be null. objUrl is not read.
     */
    public static b.c.a.p.g_2 buildRequestOptions(ImageLoadConfig config, Object objUrl, Context context) {
        b.c.a.p.g_2 options = new b.c.a.p.g_2();
        options.h(b.c.a.l.j.h_2.a);
        if(config.c() !=null) {
            options.k(config.c());
        }

        if(config.d() !=null) {
            options.W(config.d());
        }

        if(config.g() !=null) {
            options.V(config.g().b(), config.g().a());
        }

        // Values other than 0, 1 and 2 are handled the same as 0.
        switch (config.b()) {
            case 0:
                options.d();
                break;
            case 1:
                options.m();
                break;
            case 2:
                options.e();
                break;
            default:
                options.d();
                break;
        }

        // transformations are only applied to bitmap loads
        if(config.h()) {
            // Only the first flag found true in this chain is applied. For example, when o() and
            // k() are both true, only the round crop runs.
            if(config.o()) {
                options.g0(new RoundCropTransformation(context, config.f(), 0));
            } else if(config.k()) {
                options.g0(new BlurTransformation(context));
            } else if(config.m()) {
                options.g0(new GrayscaleTransformation(context));
            } else if(config.j()) {
                options.g0(new BorderTransformation(context, config.a(), config.a()));
            } else if(config.n()) {
                options.g0(new RotateTransformation(context, config.e()));
            }
        }

        return options;
    }

    /**
     * Adds up only the files directly inside the cache directory and does not descend into
     * subdirectories. A missing directory reports "0B".
     */
    public synchronized static String getCacheSize(Context context){
        File file = b.c.a.c_2.k(context);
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
     * Uses 1024-based units, two decimals and a dot separator whatever the device locale. For
     * example, 1023 gives "1023B", 1536 gives "1.50KB" and 5368709120 gives "5.00GB".
     */
    public static synchronized String formatSize(long length){
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");
        long gb = 1024 * 1024 * 1024; // define GB
        long mb = 1024 * 1024; // define MB
        long kb = 1024; // define KB

        // The unit is picked with integer division, so a value moves to the next unit only once it
        // reaches a full unit.
        if(length / gb >= 1) {
            return df.format((float) length / gb) + "GB";
        } else if(length / mb >= 1) {
            return df.format((float) length / mb) + "MB";
        } else if(length / kb >= 1) {
            return df.format((float) length / kb) + "KB";
        } else {
            return length + "B";
        }
    }

    public static boolean isContextInvalid(Context context) {
        // anything that is not a live Activity counts as invalid
        boolean isInValid = true;
        // Application and Service contexts fail this check, so loads started from them are
        // dropped.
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
     * Same branching as loadImage, but it binds an ImageView tag so that a later call on the same
     * view first cancels this request. A null config defaults to blurConfig here, not
     * defaultConfig.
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

        BitmapViewTarget imageTarget = new BitmapViewTarget(imageView, listener);

        try {
            // cancel the request previously bound to this view
            GlideApp.with(context).o((m<?>) imageView.getTag(R.id.image_load_target_tag_id));
            b.c.a.p.g_2 options = buildRequestOptions(config, objUrl, context);
            // The tag is set only after the old request is cancelled and the options are built, so
            // the cancel call above always sees the previous target.
            imageView.setTag(R.id.image_load_target_tag_id, imageTarget);

            boolean isGif = StringUtils.isGifUrl(objUrl.toString());
            if(isGif || config.i()) {
                // GIFs go straight into the view with no request listener, so the listener gets no
                // callback for them.
                GlideApp.with(context).D(options).m()
                        .z0(objUrl)
                        .w0(imageView);
            } else {
                if(config.h()) {
                    GlideApp.with(context).D(options).k()
                            .z0(objUrl)
                            .y0(new b.c.a.p.f_2<Bitmap>() {
                                @Override
                                public boolean d(@Nullable GlideException e, Object model, m<Bitmap> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }

                                @Override
                                public boolean f(Bitmap resource, Object model, m<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(null, resource));
                                    }
                                    return false;
                                }
                            })
                            .t0(imageTarget);
                } else if(config.l()) {

                    // No request listener is set here, so callbacks come only from
                    // BitmapViewTarget.
                    GlideApp.with(context).D(options).k()
                            .z0(objUrl)
                            .t0(imageTarget);
                } else {

                    GlideApp.with(context).D(options).l()
                            .y0(new b.c.a.p.f_2<Drawable>() {
                                @Override
                                public boolean f(final Drawable resource, Object model, m<Drawable> target, DataSource dataSource, final boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onLoaded(new LoadResult(resource, null));
                                    }
                                    return false;
                                }

                                @Override
                                public boolean d(@Nullable GlideException e, Object model, m<Drawable> target, boolean isFirstResource) {
                                    if(listener != null) {
                                        listener.onError();
                                    }
                                    return false;
                                }
                            })
                            .z0(objUrl)
                            .w0(imageView);
                    KLog.debug("ImageLoad>>>>new url:"+objUrl);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if(config != null && config.c() > 0) {
                imageView.setImageResource(config.c());
            }
        }
    }

    /**
     * Uses blurConfig, not defaultConfig.
     */
    public static void loadDefaultImage(ImageView imageView, String url, ImageLoadListener listener) {
        loadImage(imageView.getContext(),  imageView, url, blurConfig,listener);
    }

    public static void loadCroppedImage(ImageView imageView, String url,ImageLoadListener listener) {
        loadImage(imageView.getContext(),  imageView, url, croppedConfig,listener);
    }

    /**
     * width and height are passed to c_2 in that order, and the load then goes through loadImage.
     */
    public static void loadResizedImage(ImageView imageView, String url, int width, int height, ImageLoadListener listener) {
        ImageLoadConfig.b_2 builder = ImageLoadConfig.p(croppedConfig);
        builder.l0(new ImageLoadConfig.c_2(width, height));
        loadImage(imageView.getContext(),  imageView, url,
                builder.Z(),listener);
    }

    /**
     * The listener argument is not used, so this load runs with no callbacks.
     */
    public static void loadResizedImageSilently(ImageView imageView, String url, int width, int height, ImageLoadListener listener) {
        ImageLoadConfig.b_2 builder = ImageLoadConfig.p(defaultConfig);
        builder.l0(new ImageLoadConfig.c_2(width, height));
        loadImage(imageView.getContext(),  imageView, url,
                builder.Z(),null);
    }

    public static void loadImageWithListener(ImageView imageView, String url, ImageLoadListener listener) {
        loadImage(imageView.getContext(),  imageView, url, defaultConfig,listener);
    }

    public static void loadImageWithConfig(ImageView imageView, String url, ImageLoadConfig config) {
        loadImageWithTag(imageView.getContext(),  imageView, url, config,null);
    }

    public static void loadImageWithConfigAndListener(ImageView imageView, String url, ImageLoadConfig config,ImageLoadListener listener) {
        loadImageWithTag(imageView.getContext(),  imageView, url, config,listener);
    }

    /**
     * Uses roundedConfig and no listener.
     */
    public static void loadAvatar(ImageView imageView, String avatarUrl) {
        loadImage(imageView.getContext(),  imageView, avatarUrl, roundedConfig,null);
    }

    public static void loadCircleImage(ImageView iv, String avatarUrl, ImageLoadListener listener) {
        loadImage(iv.getContext(),  iv, avatarUrl, borderedConfig,listener);
    }

    public static void loadBlurredImage(ImageView iv, String avatarUrl,ImageLoadListener listener) {
        loadImage(iv.getContext(),  iv, avatarUrl, blurredConfig,listener);
    }

    /**
     * Uses avatarConfig, with its 320x320 drawables.
     */
    public static void loadPlaceholderImage(ImageView iv, String imageUrl) {
        loadImage(iv.getContext(),  iv, imageUrl, avatarConfig,null);
    }

    /**
     * Needs no view and skips the live-Activity check that the other entry points make.
     */
    public static void preloadImage(Context context, String imageUrl) {
        b.c.a.c_2.w(context)
                .p()
                .A0(imageUrl)
                .F0();
    }

    /**
     * A Bitmap target that writes to the ImageView itself and passes results and failures to the
     * listener before the view is updated.
     */
    public static class BitmapViewTarget extends k<Bitmap> {
        public ImageLoadListener listener;
        public ImageView imageView;

        public BitmapViewTarget(ImageView imageView, ImageLoadListener listener) {
            this.imageView = imageView;
            this.listener = listener;
        }

        @Override
        public void e(@Nullable Drawable errorDrawable) {
            super.e(errorDrawable);
            if(listener != null) {
                listener.onError();
            }
            imageView.setImageDrawable(errorDrawable);
        }

        @Override
        public void g(@Nullable Drawable drawable) {
            super.g(drawable);
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void i(@Nullable Drawable drawable) {
            super.i(drawable);
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void b(@NonNull Bitmap resource, @Nullable b.c.a.p.k.d_2<? super Bitmap> transition) {
            if(listener != null) {
                listener.onLoaded(new LoadResult(null, resource));
            }
            imageView.setImageBitmap(resource);
        }
    }

    /**
     * Called on a background thread.
     */
    public interface OnDoneListener {
        public void onDone();
    }
}
