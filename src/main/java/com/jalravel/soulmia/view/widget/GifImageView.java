/*
 * Plays an animated GIF from a raw resource with android.graphics.Movie, stretched to fill the
 * view. The constructor reads the loop attribute and the resource id, then decodes both a Movie
 * and a still Bitmap of the same resource. In loop mode, onDraw draws a frame and invalidates
 * itself each pass. Otherwise it shows a still first frame until onClick sets playRequested, then
 * plays the movie once. drawMovieFrame keeps startTime across frames, and without a decodable
 * movie the view draws like a normal image view.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

import java.io.InputStream;
import java.lang.reflect.Field;

public class GifImageView extends AppCompatImageView implements View.OnClickListener {

    /**
     * Defaults to true and is overridden by styleable index 0.
     */
    public boolean loop = true; // 表示当前界面播放gif是否是循环播放

    public Movie movie;
    public Bitmap bitmap;
    public int movie_w;
    public int movie_h;
    /**
     * Zero means playback has not started; drawMovieFrame sets it on the first frame and clears it
     * after a full duration.
     */
    public long startTime; // 表示默认的开始播放时间

    /**
     * Set by a click on this view and cleared once a non-looping play-through reaches the end.
     */
    public boolean playRequested;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }
    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifImageView);
        loop = array.getBoolean(0,true); // 获取布局文件当前View loop属性是否是true或者false
        // readResourceId recycles the array, so loop has to be read before this call.
        int resouredId = readResourceId(array,context,attrs);
        if (resouredId != 0) {
            // The first stream is consumed by Movie.decodeStream, so the bitmap is decoded from a
            // second, fresh stream.
            InputStream is = getResources().openRawResource(resouredId);
            movie = Movie.decodeStream(is);
            // The bitmap and size fields are only set when a movie decodes. With movie null,
            // onDraw falls back to the superclass.
            if (movie != null) {
                bitmap = BitmapFactory.decodeStream(getResources().openRawResource(resouredId));
                movie_w = movie.width();
                movie_h = movie.height();
            }

        }
    }

    // 获取当前布局View的资源id
    public final int readResourceId(TypedArray array, Context context, AttributeSet attrs) {
        // Reads TypedArray's private mValue field by reflection and returns the resourceId of that
        // TypedValue. Any exception gives 0, and the array is recycled in every case.
        try {
            Field mValue = TypedArray.class.getDeclaredField("mValue");
            mValue.setAccessible(true);
            TypedValue typedValue = (TypedValue) mValue.get(array);
            return typedValue.resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (array != null) {
                array.recycle();
            }
        }

        return 0;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only a click whose view id matches this view's id starts playback.
        if (v.getId() == getId()) {
            playRequested = true;
            invalidate();
        }
        // The analytics tracking call runs for every click, whether or not playback started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(movie==null){
            super.onDraw(canvas);
        }else{
            // Each axis is scaled on its own, so aspect ratio is not kept. A 100x50 GIF in a
            // 200x200 view scales x by 2 and y by 4.
            canvas.scale(
                    (float) getWidth() / (float) movie_w,
                    (float) getHeight() / (float) movie_h);
            if (loop) {
                drawMovieFrame(canvas);
                invalidate(); // 重新调用onDraw方法,确保界面循环播放
            } else { // 表示如果gif不是循环播放
                if (playRequested) {
                    // Once a full duration has passed, playRequested is cleared, but invalidate
                    // still runs once more so the next pass draws the still frame.
                    if (drawMovieFrame(canvas)) { // 表示当前gif文件已经播放完毕
                        playRequested = false;
                    }
                    invalidate();
                } else {
                    movie.setTime(0);
                    movie.draw(canvas, 0, 0);

                    // Centers the bitmap over the movie area: a 100-wide movie with an 80-wide
                    // bitmap gives padLeft 10.
                    int padLeft = (movie_w - bitmap.getWidth()) / 2;
                    int padTop = (movie_h - bitmap.getHeight()) / 2;

                    canvas.drawBitmap(bitmap, padLeft, padTop, null); // 设置gif文件对应播放时候第一帧的图像
                }
            }
        }


    }

    // 将Gif的每一帧Movie,使用Canvas绘制出来,即绘制出每一帧的图像
    public final boolean drawMovieFrame(Canvas canvas) {
        // uptimeMillis does not jump with wall-clock changes, so frame timing stays monotonic.
        long now = SystemClock.uptimeMillis();
        if (startTime == 0L) {
            startTime = now;
        }

        int relTime;
        int duruation =  movie.duration();  // gif总播放时间
        // A zero duration falls back to 1000 ms, which keeps the modulo below from dividing by
        // zero.
        if(duruation == 0) {
            duruation  = 1000;
        }

        // 算出当前播放的时间、根据当前播放的时间得出当前gif播放的哪一帧,得出当前的动画
        relTime = (int) ((now - startTime) % duruation);
        // The frame time wraps inside one duration. With startTime 1000, now 3500 and duration
        // 2000, relTime is 500.
        movie.setTime(relTime);
        movie.draw(canvas, 0, 0);

        // Clearing startTime makes the next call restart at time 0. Only non-looping playback uses
        // the true return.
        if (now -startTime >= duruation) {
            startTime = 0L;
            return true;
        }

        return false;
    }

}
