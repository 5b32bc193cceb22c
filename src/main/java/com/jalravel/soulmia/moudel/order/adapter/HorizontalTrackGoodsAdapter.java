/*
 * Binds the goods of a tracked package into thumbnails sized from 80% of the screen width, keeping
 * a 72:96 width-to-height ratio. Tapping a thumbnail opens the product detail screen and then
 * reports the click to the Sensors Data SDK. The context field is not set by the constructor, and
 * openProductDetail quietly does nothing while it is null, so the host has to assign it before
 * taps can open anything.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util2.UnitUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.OrderMultiTrackingListBean;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class HorizontalTrackGoodsAdapter extends BaseQuickAdapter<OrderMultiTrackingListBean.OrderTrackGoodsBean, BaseViewHolder> {

    public Context context;

    /**
     * Passes layout id 0 and no data list to the base adapter.
     */
    protected HorizontalTrackGoodsAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderMultiTrackingListBean.OrderTrackGoodsBean item) {
        RatioImageView ratioImageView = (RatioImageView) helper.getView(R.id.riv_order_goods_item);

        // Example: 1080 px wide with dimens of 88 and 84 px gives (864 - 88 - 252) / 3.75 = 139.7
        // wide and 186.3 high.
        double wh1 = (ScreenUtils.getScreenWidth() * 0.8
                - ResourceUtils.getDimenPixelSize(R.dimen.px_88)
                - ResourceUtils.getDimenPixelSize(R.dimen.px_84) * 3) / 3.75;
        double wh2 = (96*wh1)/72;
        //按 72:96 的宽高比设置图片大小
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rv_item_rc_order_goods);
        ViewGroup.LayoutParams layoutParams1 = relativeLayout.getLayoutParams();
        layoutParams1.width = UnitUtils.toInt(wh1);
        layoutParams1.height = UnitUtils.toInt(wh2);
        ViewGroup.LayoutParams layoutParams2 = ratioImageView.getLayoutParams();
        layoutParams2.width = UnitUtils.toInt(wh1);
        layoutParams2.height = UnitUtils.toInt(wh2);
        ratioImageView.loadImage(item.goods_thumb,
                UnitUtils.toInt(wh1), UnitUtils.toInt(wh2),
                ImageView.ScaleType.CENTER_CROP);

        // The listener is replaced on every bind and captures the current item, so a recycled view
        // opens the product it now shows.
        ratioImageView.setOnClickListener(v -> {
            onGoodsClick(item, v);
        });
        // Quantity 1 or less hides the badge, while the text is set either way.
        helper.setGone(R.id.tv_quantity,item.goods_number<=1);
        helper.setText(R.id.tv_quantity,"x"+ item.goods_number);

    }
    /**
     * The detail screen is opened first, and only then is the click handed to the Sensors Data
     * tracker.
     */
    @SensorsDataInstrumented
    private void onGoodsClick(OrderMultiTrackingListBean.OrderTrackGoodsBean itemBean, View view) {

        openProductDetail(itemBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Null bean or null context returns without launching anything. goods_id and wid go through
     * UnitUtils.parseId, and goods_thumb is sent as both the share image and the product image.
     */
    public void openProductDetail(OrderMultiTrackingListBean.OrderTrackGoodsBean productsBean) {
        if (productsBean == null) {
            return;
        }
        if (context == null){
            return;
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", UnitUtils.parseId(productsBean.goods_id));
        intent.putExtra("productWid", UnitUtils.parseId(productsBean.wid));
        intent.putExtra("SHARE_IMAGE_URL",productsBean.goods_thumb);
        intent.putExtra("source", "other");
        intent.putExtra("productImg",productsBean.goods_thumb);
        context.startActivity(intent);
    }


}
