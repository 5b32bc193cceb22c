/*
 * Binds the goods of an order into fixed-size thumbnail cells for a horizontal list. It uses the
 * same 72:96 sizing as the delivery cells. The quantity view shows a localized custom-product tag
 * when goods_type is "11".
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import app.util2.UnitUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.MyOrdersResponse;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class HorizontalOrderGoodsAdapter extends BaseQuickAdapter<MyOrdersResponse.MyOrdersBean.GoodsListBean, BaseViewHolder> {

    public Context context;

    public HorizontalOrderGoodsAdapter(Context context, List<MyOrdersResponse.MyOrdersBean.GoodsListBean> list) {
        super(R.layout.rc_view_pager_item,list);
        // Kept only to read the custom-product tag string during binding.
        this.context = context;
        addChildClickViewIds(R.id.riv_order_goods_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MyOrdersResponse.MyOrdersBean.GoodsListBean item) {
        RatioImageView ratioImageView = (RatioImageView) helper.getView(R.id.riv_order_goods_item);

        // Same width formula as the delivery thumbnails. Example: 1080 px wide with dimens of 88
        // and 84 px gives 480 / 4.28 = 112.1 wide and 149.5 high.
        double wh1 = ((double) ScreenUtils.getScreenWidth() - ResourceUtils.getDimenPixelSize(R.dimen.px_88) * 3 - ResourceUtils.getDimenPixelSize(R.dimen.px_84) * 4) / 4.28;
        double wh2 = (wh1 * 96) / 72;
        //按 72:96 的宽高比设置图片大小
        RelativeLayout relativeLayout = (RelativeLayout) helper.getView(R.id.rv_item_rc_order_goods);
        ViewGroup.LayoutParams layoutParams1 = relativeLayout.getLayoutParams();
        layoutParams1.width = UnitUtils.toInt(wh1);
        layoutParams1.height = UnitUtils.toInt(wh2);
        ViewGroup.LayoutParams layoutParams2 = ratioImageView.getLayoutParams();
        layoutParams2.width = UnitUtils.toInt(wh1);
        layoutParams2.height = UnitUtils.toInt(wh2);
        ratioImageView.loadImage(item.goods_img,
                UnitUtils.toInt(wh1), UnitUtils.toInt(wh2),
                ImageView.ScaleType.CENTER_CROP);
        if(!StringUtils2.isNullOrBlank(item.goods_type) && item.goods_type.equals("11")){//自定义商品 让用户自己能区分这个商品
            helper.setText(R.id.tv_quantity,context.getResources().getString(R.string.extra_body_diy_tag));
            // setGone(false) shows the view, so custom goods always display the tag.
            helper.setGone(R.id.tv_quantity,false);
        }else {
            // In this branch the "xN" text is set but then hidden by setGone(true), so ordinary
            // goods show no badge whatever goods_number is.
            helper.setText(R.id.tv_quantity,"x"+ item.goods_number);
            helper.setGone(R.id.tv_quantity,true);
        }

    }

}
