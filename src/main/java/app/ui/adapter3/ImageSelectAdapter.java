/*
 * Shows a grid of image paths, loading each one at a square size taken from a dimension resource
 * and ticking its checkbox when the caller's selectedPositions marks that position. The adapter
 * only reads the selection array and never writes it, so the caller owns the selection and
 * refreshes the rows after changing it.
 */
package app.ui.adapter3;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;

import app.image.glide.ImageLoader;
import app.recycler.BaseRecyclerAdapter;

import com.jalravel.soulmia.R;

public class ImageSelectAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Supplied by the caller through setSelectedPositions; null means no row is checked.
     */
    public SparseBooleanArray selectedPositions;

    public int imageSize;

    public ImageSelectAdapter(Context context) {
        super(context);
        // Pixel size of a grid cell, used as both the width and the height of each loaded image.
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.image_grid_item_size);
    }

    @Override
    public void onBindItem(BaseViewHolder2 item, int i, int pos) {

        ImageSelectViewHolder holder = (ImageSelectViewHolder) item;

        String path = getItem(pos);
        // Loads the image resized to imageSize by imageSize with no listener.
        ImageLoader.loadResizedImageSilently(ImageSelectViewHolder.getImage(holder), path, imageSize, imageSize, null);

        // Both branches set the checkbox, so a reused holder never keeps the check state of a
        // previous image.
        if (selectedPositions != null && selectedPositions.get(pos)) {
            ImageSelectViewHolder.getCheckBox(holder).setChecked(true);
        } else {
            ImageSelectViewHolder.getCheckBox(holder).setChecked(false);
        }
    }

    @Override
    public BaseViewHolder2 createHolder(View view, int viewType) {
        return new ImageSelectViewHolder(view);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.image_select_item;
    }

    public static class ImageSelectViewHolder extends BaseViewHolder2 {

        public final AppCompatImageView image;
        public final CheckBox checkBox;

        public ImageSelectViewHolder(View view) {
            super(view);
            image = (AppCompatImageView) view.findViewById(R.id.image);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
        }

        public static AppCompatImageView getImage(ImageSelectViewHolder holder) {
            return holder.image;
        }

        public static CheckBox getCheckBox(ImageSelectViewHolder holder) {
            return holder.checkBox;
        }
    }

    public void setSelectedPositions(SparseBooleanArray selectedPositions) {
        // Stores the reference without refreshing rows; the checkboxes change only when rows are
        // bound again.
        this.selectedPositions = selectedPositions;
    }
}
