/*
 * Binds each product picture item by loading its goods_original image into the row's
 * RatioImageView as a circular image through ImageLoader.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import app.image.glide.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.product.ProductDetailBean;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class ProductPictureAdapter
        extends BaseQuickAdapter<ProductDetailBean.ProductGoodsInfoBean.PicListBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, ProductDetailBean.ProductGoodsInfoBean.PicListBean picListBean) {
        if (getData() != null && picListBean != null) {
            // indexOf compares with equals, so an item that is not in the adapter's current data
            // (index -1) gets no image load.
            int index = getData().indexOf(picListBean);
            if (index > -1) {
                ImageLoader.loadCircleImage((RatioImageView) baseViewHolder.getView(R.id.riv_image),
                        picListBean.goods_original, null);
            }
        }
    }

    /**
     * Passes 0 as the layout resource id to the base adapter. Being protected, the constructor is
     * reachable only from subclasses or this package.
     */
    protected ProductPictureAdapter() {
        super(0);
    }
}
