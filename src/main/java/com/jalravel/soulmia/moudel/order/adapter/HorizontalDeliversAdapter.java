/*
 * Binds the products of one delivery into fixed-size thumbnail cells for a horizontal list. The
 * cell width comes from the screen width and two dimension resources, and the height keeps a 72:96
 * width-to-height ratio. The container and the image both get that size. Image taps are left to
 * the host through child-click registration.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util2.UnitUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.OrdersDeliversResponse;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class HorizontalDeliversAdapter extends BaseQuickAdapter<OrdersDeliversResponse.OrdersDeliversBean.ProductsBean, BaseViewHolder> {

    public HorizontalDeliversAdapter(Context context, List<OrdersDeliversResponse.OrdersDeliversBean.ProductsBean> list) {
        super(R.layout.rc_view_pager_item,list);
        // Registering the image as a child-click view lets a child click listener set on this
        // adapter receive taps on it.
        addChildClickViewIds(R.id.riv_order_goods_item);
    }

    @Override
    public void convert(BaseViewHolder helper, OrdersDeliversResponse.OrdersDeliversBean.ProductsBean item) {
        RatioImageView ratioImageView = (RatioImageView) helper.getView(R.id.riv_order_goods_item);

        // Example: with a screen width of 1080 and the dimens at 88 and 84 px, (1080 - 264 - 336)
        // / 4.28 = 112.1 wide, and 112.1 * 96 / 72 = 149.5 high.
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
        ratioImageView.loadImage(item.productImgUrl,
                UnitUtils.toInt(wh1), UnitUtils.toInt(wh2),
                ImageView.ScaleType.CENTER_CROP);
        // The badge is hidden for a quantity of 1 or less, though its text is still set.
        helper.setGone(R.id.tv_quantity,item.quantity<=1);
        helper.setText(R.id.tv_quantity,"x"+ item.quantity);

    }
}
