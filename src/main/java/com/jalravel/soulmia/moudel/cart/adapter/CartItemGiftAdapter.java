/*
 * Binds the cart's gift section, where each CartGiftAdapterEntity row is either a gift-group title
 * or a gift product. convert picks bindGiftTitle or bindGiftGoods from the entity's type. Each of
 * those casts entity.value to the bean it expects, so whoever builds the list must pair each type
 * with the matching value class. Taps and long taps on the registered child views go to the host
 * through the adapter's child-click listeners.
 */
package com.jalravel.soulmia.moudel.cart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.response.cart.CartListRespond;
import com.jalravel.soulmia.moudel.cart.bean.CartGiftAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.CartGiftItemBean;
import com.jalravel.soulmia.moudel.cart.bean.GoodsColorSizeBean;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

//购物车赠品
public class CartItemGiftAdapter extends BaseMultiItemQuickAdapter<CartGiftAdapterEntity, BaseViewHolder> {




    public CartItemGiftAdapter(Context context, List<CartGiftAdapterEntity> datas) {
        super(datas);
        addItemType(CartGiftAdapterEntity.ITEM_GIFT_TITLE, R.layout.item_cart_gift_title);
        addItemType(CartGiftAdapterEntity.ITEM_GIFT_GOODS, R.layout.item_cart_gift_goods);
        // Both row layouts share these id lists, so a new clickable view must have its id added
        // here before the host's child-click listener sees it.
        addChildClickViewIds(R.id.goods_image, R.id.title_frameParent, R.id.cart_item_radio_btn, R.id.statue_tv, R.id.cart_product_attr, R.id.change_tv, R.id.iv_cart_product_delete);
        addChildLongClickViewIds(R.id.title_frameParent, R.id.price_tips_layout);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CartGiftAdapterEntity entity) {
        switch (entity.getItemType()) {
            case CartGiftAdapterEntity.ITEM_GIFT_TITLE:
                bindGiftTitle(baseViewHolder, entity);
                break;
            case CartGiftAdapterEntity.ITEM_GIFT_GOODS:
                bindGiftGoods(baseViewHolder, entity);
                break;
        }
    }


    public void bindGiftTitle(BaseViewHolder helper, CartGiftAdapterEntity entity) {
        // Title rows must carry a CartGiftItemBean; there is no null check, so a title entity
        // without a value fails on the next line.
        CartGiftItemBean value = (CartGiftItemBean) entity.value;
        helper.setText(R.id.change_tv, value.full_tip_msg);
        AppCompatTextView mTips = helper.getView(R.id.change_tv);
        // When only is 1 the end arrow is removed; any other value shows it. Both branches set the
        // drawable because a recycled holder keeps the previous row's drawable.
        if (value.only==1){
            mTips.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }else {
            mTips.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_item_arrow,0);
        }
    }


    public void bindGiftGoods(BaseViewHolder helper, CartGiftAdapterEntity entity) {
        CartListRespond.GiftGoodsListBean value = (CartListRespond.GiftGoodsListBean) entity.value;

        // A null product returns before any view is touched, so a recycled row keeps what it last
        // showed.
        if (value == null) {
            return;
        }
        RatioImageView cartProductimg = helper.getView(R.id.goods_image);
        cartProductimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cartProductimg.setUrl(value.goods_thumb);
        // A stock count of 0 dims the image, price, name and attributes to 25% opacity. Any other
        // count resets them to full opacity, so recycled rows do not stay faded.
        cartProductimg.setAlpha(value.goods_number == 0 ? 0.25f : 1.0f);

        CurrencyTextView mPrice = helper.getView(R.id.cart_product_price);
        mPrice.setCurrency(value.shop_price);
        mPrice.refreshCurrency();
        mPrice.setAlpha(value.goods_number == 0 ? 0.25f : 1.0f);

        //标题
        helper.setText(R.id.cart_product_name, value.goods_title);
        helper.getView(R.id.cart_product_name).setAlpha(value.goods_number == 0 ? 0.25f : 1.0f);


        //颜色尺寸
        StringBuffer stringBuffer = new StringBuffer();
        GoodsColorSizeBean size = value.size;
        if (size != null) {
            if (StringUtils.isValidText(size.attr_value)) {
                stringBuffer.append(size.attr_value);
                stringBuffer.append("/");
            }
        }
        GoodsColorSizeBean color = value.color;
        if (color != null) {
            if (StringUtils.isValidText(color.attr_value)) {
                stringBuffer.append(color.attr_value);
            }
        }

        helper.setText(R.id.cart_product_color, stringBuffer.toString());
        helper.getView(R.id.cart_product_color).setAlpha(value.goods_number == 0 ? 0.25f : 1.0f);
        // setGone hides the sold-out badge when its flag is true, so the badge shows only when
        // goods_number is 0.
        helper.setGone(R.id.goods_item_sold_out_img, value.goods_number!=0);
        //删除状态
        RelativeLayout deleteLayout = helper.getView(R.id.delete_btn);
        deleteLayout.setVisibility(entity.isDeleteStatue ? View.VISIBLE : View.GONE);
        // The click hides the layout without clearing isDeleteStatue, so the next bind shows it
        // again while the flag is set. The tracking call reports the click to the Sensors
        // analytics SDK.
        deleteLayout.setOnClickListener(v -> {
            deleteLayout.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
