/*
 * Binds the gift-picker list, whose GiftListAdapterEntity rows are a tier title, a gift product or
 * a divider. convert routes each row by its type. bindTitle renders threshold and tip text as
 * HTML, and bindDivide leaves its static layout as inflated. bindGoods styles a product by its
 * position inside its tier's card and by whether the gift has run out. Values are cast without
 * checks, so the list builder must pair each type with GiftTitleBean or
 * GiftListResponse.GiftGoodsBean.
 */
package com.jalravel.soulmia.moudel.cart.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.util.DensityUtils;
import app.util.ResourceUtils;
import app.util2.CommonUtils;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.response.cart.GiftListResponse;
import com.jalravel.soulmia.moudel.cart.CartGiftGoodsListFragment;
import com.jalravel.soulmia.moudel.cart.bean.GiftListAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.GiftTitleBean;
import com.jalravel.soulmia.moudel.cart.bean.GoodsColorSizeBean;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class GiftListAdapter extends BaseMultiItemQuickAdapter<GiftListAdapterEntity, BaseViewHolder> {


    public GiftListAdapter(CartGiftGoodsListFragment context, List<GiftListAdapterEntity> datas) {
        super(datas);
        addItemType(GiftListAdapterEntity.ITEM_GIFT_LIST_TITLE, R.layout.item_gift_list_title);
        addItemType(GiftListAdapterEntity.ITEM_GIFT_LIST_GOODS, R.layout.item_gift_list_goods);
        addItemType(GiftListAdapterEntity.ITEM_GIFT_LIST_DIVIDE, R.layout.item_gift_list_divide);
        // Only these child views in the rows raise item child clicks for the hosting fragment.
        addChildClickViewIds(R.id.ll_check_and_open, R.id.ll_details, R.id.ll_check_attri, R.id.iv_goods_icon);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GiftListAdapterEntity entity) {
        switch (entity.getItemType()) {
            case GiftListAdapterEntity.ITEM_GIFT_LIST_GOODS:
                bindGoods(baseViewHolder, entity);
                break;
            case GiftListAdapterEntity.ITEM_GIFT_LIST_TITLE:
                bindTitle(baseViewHolder, entity);
                break;
            case GiftListAdapterEntity.ITEM_GIFT_LIST_DIVIDE:
                bindDivide(baseViewHolder, entity);
                break;
        }
    }

    public void bindTitle(BaseViewHolder holder, GiftListAdapterEntity entity) {
        GiftTitleBean value = (GiftTitleBean) entity.value;
        // over is passed through CommonUtils.formatMoneyText and then parsed as HTML, so tags in
        // the string are rendered as styling rather than shown literally.
        holder.setText(R.id.gift_desc_tv, Html.fromHtml(CommonUtils.formatMoneyText(value.over)));
        //百分比
        holder.setGone(R.id.gift_percentage_tv, !StringUtils.isValidText(value.tip_msg));
        holder.setText(R.id.gift_percentage_tv, Html.fromHtml(CommonUtils.formatMoneyText(value.tip_msg)));
    }

    /**
     * Divider rows carry no data and are shown exactly as their layout is inflated.
     */
    public void bindDivide(BaseViewHolder holder, GiftListAdapterEntity value) {

    }

    public void bindGoods(BaseViewHolder holder, GiftListAdapterEntity entity) {
        GiftListResponse.GiftGoodsBean value = (GiftListResponse.GiftGoodsBean) entity.value;
        if (value == null) return;
        RatioImageView goodsImage = holder.getView(R.id.goods_image);

        // The margins below are written into the image's existing RelativeLayout params, so the
        // image must sit inside a RelativeLayout or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goodsImage.getLayoutParams();

        // GroupType places the row in its tier's card: 1 is the top, 2 the middle, 3 the bottom
        // and 4 a single-row card. Outer edges get 15dp and inner edges 7.5dp, so two stacked rows
        // have their images 7.5 + 7.5 = 15dp apart, the same as a card edge. Any other value
        // matches no case and keeps the recycled row's background and margins.
        int groupType = entity.GroupType;
        switch (groupType) {
            case 1:
                //TOP
                holder.setBackgroundResource(R.id.title_frameParent, R.drawable.ic_bg_gift_top);
                layoutParams.topMargin = DensityUtils.dp2px(15.0f);
                layoutParams.bottomMargin = DensityUtils.dp2px(7.5f);
                break;
            case 2:
                //middle
                holder.setBackgroundResource(R.id.title_frameParent, R.drawable.ic_bg_gift_center);
                layoutParams.topMargin = DensityUtils.dp2px(7.5f);
                layoutParams.bottomMargin = DensityUtils.dp2px(7.5f);
                break;
            case 3:
                //bottom
                holder.setBackgroundResource(R.id.title_frameParent, R.drawable.ic_bg_gift_bottom);
                layoutParams.topMargin = DensityUtils.dp2px(7.5f);
                layoutParams.bottomMargin = DensityUtils.dp2px(15.0f);
                break;
            case 4:
                //all
                holder.setBackgroundResource(R.id.title_frameParent, R.drawable.ic_bg_gift_all);
                layoutParams.topMargin = DensityUtils.dp2px(15.0f);
                layoutParams.bottomMargin = DensityUtils.dp2px(15.0f);
                break;
        }
        goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        goodsImage.setUrl(value.goods_thumb);
        // spu_given_out equal to 1 marks a gift that has run out. Its image, radio view, price,
        // name and attributes drop to 25% opacity, and the checkbox becomes INVISIBLE so its space
        // is kept. The sold-out badge appears. Any other value restores all of these.
        goodsImage.setAlpha(value.spu_given_out == 1 ? 0.25f : 1.0f);

        View mImageView = holder.getView(R.id.goods_cart_item_radio_btn);
        mImageView.setAlpha(value.spu_given_out == 1 ? 0.25f : 1.0f);
        CurrencyTextView cartProductPrice = (CurrencyTextView) holder.getView(R.id.cart_product_price);
        cartProductPrice.setAlpha(value.spu_given_out == 1 ? 0.25f : 1.0f);
        cartProductPrice.setCurrency(value.shop_price);
        cartProductPrice.refreshCurrency();
        cartProductPrice.setTextColor(ResourceUtils.getColor2(R.color.text_gift_price_color));

        //标题
        holder.setText(R.id.cart_product_name, value.goods_title);
        holder.getView(R.id.cart_product_name).setAlpha(value.spu_given_out == 1 ? 0.25f : 1.0f);

        //尺寸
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
        holder.setText(R.id.cart_product_color, stringBuffer.toString());
        holder.getView(R.id.cart_product_color).setAlpha(value.spu_given_out == 1 ? 0.25f : 1.0f);
        AppCompatCheckBox get_goods_item_radio_btn = holder.getView(R.id.cart_item_radio_btn);
        // The checked state comes only from the bean's is_checked field, where 1 means checked.
        get_goods_item_radio_btn.setChecked(value.is_checked == 1);
        holder.getView(R.id.cart_item_radio_btn).setVisibility(value.spu_given_out == 1 ? View.INVISIBLE : View.VISIBLE);
        //售罄赠品 已抢光
        holder.setGone(R.id.goods_item_sold_out_img, !(value.spu_given_out == 1));
    }
}
