/*
 * Shows product detail images in a list and tells the caller when the first image has finished.
 * Each bind loads img_url into the row's RatioImageView with a load listener. When the bound row
 * was at layout position 0, both success and error call the caller-supplied ImageLoadListener, so
 * the callback marks the end of the first load either way.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import androidx.annotation.Nullable;

import app.image.glide.ImageLoader;
import app.image.glide.LoadResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse.GoodsImgsBean;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class ProductPictureNewAdapter extends BaseQuickAdapter<GoodsImgsBean, BaseViewHolder> {
    /**
     * Called from the image callbacks for position 0, and each rebind of that row can trigger
     * another call.
     */
    public ImageLoadListener listener;

    public interface ImageLoadListener {
        void onFirstImageFinished();
    }

    public ProductPictureNewAdapter(@Nullable List<GoodsImgsBean> data, ImageLoadListener listener) {
        super(R.layout.item_product_picture, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsImgsBean imgsBean) {
        if (getData() != null && imgsBean != null) {
            int index = getData().indexOf(imgsBean);
            // Captured at bind time, so the async callback tests the position the row had when its
            // load started.
            int position = holder.getLayoutPosition();
            if (index > -1) {
                ImageLoader.loadImageWithListener((RatioImageView) holder.getView(R.id.riv_image),imgsBean.img_url,new app.image.glide.ImageLoadListener() {
                    @Override
                    public void onLoaded(LoadResult loadResult) {
                        if (position == 0) {
                            listener.onFirstImageFinished();
                        }
                    }

                    @Override
                    public void onError() {
                        if (position == 0) {
                            listener.onFirstImageFinished();
                        }

                    }
                });

            }
        }
    }
}
