/*
 * Shows a full-screen photo gallery. It reads a list of URLs and a start index from the intent and
 * pages through them with a ViewPager, showing an "n / total" counter unless opened from a dialog.
 * Each page change posts an ImgChangedEvent. Each page inflates item_preview_photo and loads its
 * image, and once the load finishes, tapping the image closes the screen. The back button, back
 * key and image tap all go through supportFinishAfterTransition, which returns the current index
 * and the echoed intent flags as a RESULT_OK result.
 */
package com.jalravel.soulmia.view.activity.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.LayoutInflateUtils;
import app.events.ImgChangedEvent;
import app.image.glide.ImageLoadListener;
import app.image.glide.ImageLoader;
import app.image.glide.LoadResult;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.util.ImageLoadConfig;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity2;
import com.jalravel.soulmia.view.widget.TouchImageView;

import java.util.ArrayList;

public class PreviewPhotoActivity extends OldBaseActivity2 implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;

    public AppCompatImageView backView;
    public TextView counterView;

    public ArrayList<String> photoUrls;
    public PhotoPagerAdapter adapter;

    public int currentPosition;

    public int rcItemPosition;

    public boolean isDetailsPreviews;

    public boolean isDetailsBanner;

    public boolean fromDialog;


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // Colours the status bar black before super.onCreate, on API 21 and above only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        super.onCreate(savedInstanceState);
        // Must run before setupViews, which reads photoUrls and currentPosition.
        readIntentExtras();
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "photos" extra must be present, because setupViews reads its size whenever
            // fromDialog is false.
            photoUrls = intent.getStringArrayListExtra("photos");
            currentPosition = intent.getIntExtra("IMG_PREVIEW_POSITION", 0);
            fromDialog = intent.getBooleanExtra("IMG_PREVIEW_FROM_DIALOG", false);
            // The item position and the two detail flags are not used here; they are only echoed
            // back in the result.
            rcItemPosition = intent.getIntExtra("RC_ITME_POSITION", 0);
            isDetailsPreviews = intent.getBooleanExtra("IS_DETAILS_PRIVIEWS", false);
            isDetailsBanner = intent.getBooleanExtra("IS_DETAILS_BANNER", false);
        }
    }

    public final void setupViews() {
        backView = findViewById(R.id.img_back);
        counterView = findViewById(R.id.txt_counter);
        viewPager = findViewById(R.id.viewpager_photo);
        adapter = new PhotoPagerAdapter(this);
        adapter.setPhotos(photoUrls);
        viewPager.setAdapter(adapter);

        if (!fromDialog) {
            counterView.setVisibility(View.VISIBLE);
            // The counter is 1-based: currentPosition 2 with 5 photos shows "3 / 5".
            counterView.setText((currentPosition + 1) + " / " + photoUrls.size());
        } else {
            counterView.setVisibility(View.GONE);
        }

        backView.setOnClickListener(this::onBackClick);

        // Jumps without animation. The listener is added afterwards, so this first jump neither
        // posts an ImgChangedEvent nor calls onPageSelected.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (!fromDialog) {
            counterView.setVisibility(View.VISIBLE);
            counterView.setText((position + 1) + " / " + photoUrls.size());
            // Only pages reached by swiping post the new index, and only when the screen was not
            // opened from a dialog.
            postAnyEvent(new ImgChangedEvent(position));
        } else {
            counterView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        supportFinishAfterTransition();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds one page per URL and removes the page's view when the pager drops it.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public final Context context;
        public ArrayList<String> photos;

        public PhotoPagerAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return (photos != null) ? photos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view returned by instantiateItem.
            return (view == object);
        }

        public void setPhotos(ArrayList<String> photos) {
            this.photos = photos;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final View view = LayoutInflateUtils.inflateWithParent(context, container, R.layout.item_preview_photo);
            view.setTransitionName("");
            TouchImageView imageView = view.findViewById(R.id.img_photo);
            loadImage(imageView, photos.get(position));
            container.addView(view);
            return view;
        }

        @SensorsDataInstrumented
        private void onImageClick(View view) {
            PreviewPhotoActivity.this.supportFinishAfterTransition();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        /**
         * Loads without animation, without retries, with full disk caching and high priority, and
         * shows ic_default_photo as both placeholder and error image. Success or failure both lead
         * to setupImageInteraction.
         */
        public final void loadImage(final TouchImageView imageView, String imageUrl) {

            //图片加载控制 &配置
            ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
            builder.dontAnimate(true);
            builder.retryCount(0);
            builder.diskCacheStrategy(ImageLoadConfig.DiskCache.ALL);
            builder.priority(ImageLoadConfig.LoadPriority.HIGH);
            builder.placeholderId(R.drawable.ic_default_photo);
            builder.errorId(R.drawable.ic_default_photo);
            ImageLoadConfig config = builder.build();
            ImageLoader.loadImageWithConfigAndListener(imageView, imageUrl, config, new ImageLoadListener() {
                @Override
                public void onLoaded(LoadResult loadResult) {
                    notifyLoadResult(imageView, true);
                }

                @Override
                public void onError() {
                    notifyLoadResult(imageView, false);
                }
            });
        }

        public void notifyLoadResult(final TouchImageView imageView, boolean result) {
            setupImageInteraction(imageView, result);
        }

        /**
         * Until a load callback arrives, no listeners are set. Afterwards a tap closes the screen.
         * The touch listener returns true when the load failed, which consumes every touch so
         * neither the click nor the view's own gestures run; after a successful load it returns
         * false and lets them through.
         */
        public final void setupImageInteraction(final TouchImageView imageView, final boolean imgLoaded) {
            imageView.setClickable(true);
            imageView.setOnClickListener(this::onImageClick);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return !imgLoaded;
                }

            });
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void supportFinishAfterTransition() {
        // Sets the pager's transition name to "original" before the return transition starts.
        viewPager.setTransitionName("original");
        Intent intent = new Intent();
        // "index" carries the page shown at exit, which may differ from the starting
        // IMG_PREVIEW_POSITION if the user swiped.
        intent.putExtra("index", viewPager.getCurrentItem());
        intent.putExtra("RC_ITME_POSITION", rcItemPosition);
        intent.putExtra("IS_DETAILS_PRIVIEWS", isDetailsPreviews);
        intent.putExtra("IS_DETAILS_BANNER", isDetailsBanner);
        setResult(RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }
}
