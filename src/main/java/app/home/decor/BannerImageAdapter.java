/*
 * Builds banner pages that each show one image loaded from the page's string data. onCreateHolder
 * assembles the view in code: a full-size frame holding a centred RatioImageView that shows a
 * placeholder drawable. The view holder later finds that image view as the frame's first child.
 * onBindView then loads the image at the size the SizeProvider reports, the same size the view was
 * laid out with.
 */
package app.home.decor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravel.soulmia.view.widget.RatioImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.BannerViewHolder> {
    /**
     * Queried on every create and bind, so a change in its answers applies to views created or
     * bound afterwards.
     */
    public SizeProvider sizeProvider;

    public BannerImageAdapter(List<String> datas, SizeProvider provider) {
        super(datas);
        this.sizeProvider = provider;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        Drawable defaultDrawable = ContextCompat.getDrawable(context, 2131231097);
        FrameLayout container = new FrameLayout(context);
        // -1 is MATCH_PARENT, for both width and height.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        RatioImageView imageView = new RatioImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sizeProvider.getWidth(), sizeProvider.getHeight());
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(defaultDrawable);
        container.addView(imageView);
        return new BannerViewHolder(container);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        try {
            // Exceptions thrown while loading are printed and swallowed, so binding of the other
            // pages goes on.
            holder.imageView.loadImage(data, sizeProvider.getWidth(), sizeProvider.getHeight(), ImageView.ScaleType.FIT_XY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public RatioImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView;
            // Relies on onCreateHolder adding the image view as the frame's only child; any other
            // layout breaks this cast.
            this.imageView = (RatioImageView) this.container.getChildAt(0);
        }
    }

    public interface SizeProvider {
        int getWidth();
        int getHeight();
    }
}
