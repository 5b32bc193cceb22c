/*
 * Pages through a list of image paths in a ViewPager, one zoomable image per page. instantiateItem
 * inflates a page, resets its zoom to 1, loads the image with the blur config and adds the page to
 * the container; destroyItem removes it again. setPrimaryItem keeps currentPosition and calls
 * onPageSelected only when the primary page really changes.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.image.glide.ImageLoader;
import app.logger.KLog;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.TouchImageView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    public final Context context;
    public List<String> photoPaths = null;
    /**
     * -1 matches no page, so the first setPrimaryItem call always counts as a change.
     */
    public int currentPosition = -1;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return (photoPaths != null ? photoPaths.size() : 0);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // The key object for each page is its root view itself, since instantiateItem returns the
        // view it adds.
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.photo_viewpager_item, container, false);
        TouchImageView photoView = rootView.findViewById(R.id.photoView);
        // Each new page starts unzoomed, whatever zoom an earlier page had.
        photoView.setZoom(1.0f);
        String imageUrl = getPhotoPath(position);
        KLog.debug("instantiateItem>>>photoPath:" + imageUrl);
        ImageLoader.loadImageWithConfig(photoView, imageUrl, ImageLoader.blurConfig);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // A repeated call for the page that is already primary returns early, so onPageSelected
        // runs once per change.
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
        onPageSelected(position);
    }

    /**
     * Empty hook; it is final, so subclasses cannot supply a body.
     */
    public final void onPageSelected(int position) {
    }

    public final String getPhotoPath(int position) {
        // Returns null for a null or empty list; a position past the end of a non-empty list still
        // throws IndexOutOfBoundsException.
        return (photoPaths != null && photoPaths.size() > 0 ? photoPaths.get(position) : null);
    }

    public void setPhotoPaths(List<String> photoPaths) {
        // Stores the list reference without notifying the pager; getCount reads the new size the
        // next time it is called.
        this.photoPaths = photoPaths;
    }
}
