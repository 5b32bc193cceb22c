/*
 * Fills one goods cell per GoodListBean: an image sized by its width and height, an optional
 * watermark strip, a current price, a struck-through market price and a discount badge. The
 * flash-sale test (flash_sale non-null with a non-empty active_discount) is repeated three times.
 * It picks the green flash price, the lightning icon and the green badge, or else the pink shop
 * price and the pink cutoff badge. Each bound goods_sn is also recorded in selectedGoodsSn. Every
 * view is set on each bind, so a recycled holder keeps nothing from its previous item.
 */
package com.jalravel.soulmia.moudel.categroy.adapter;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.util.NumberUtils;
import app.util2.AndroidUtils;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.product.VmCategoryBean;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;
import com.jalravel.soulmia.view.widget.RushBuyCountDownTimerView;
import com.jalravel.soulmia.view.widget.WatermarkView;

import java.util.List;

public class VmCategoryAdapter extends BaseQuickAdapter<VmCategoryBean.GoodListBean,
        BaseViewHolder>  implements LoadMoreModule {

    /**
     * Keyed by goods_sn. convert adds an item with false the first time it is bound and never
     * overwrites an entry that already exists, so a true stored elsewhere survives rebinding.
     */
    public ArrayMap<String, Boolean> selectedGoodsSn = new ArrayMap<>();

    public VmCategoryAdapter(int layoutResId, @Nullable List<VmCategoryBean.GoodListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VmCategoryBean.GoodListBean item) {

        RatioImageView iv = helper.getView(R.id.iv_goods);
        // Sizes the image from the item's own dimensions, so a 300x400 image gives a cell 4/3 as
        // tall as it is wide.
        iv.setRatio(item.goods_img_w, item.goods_img_h);

        // 顶部水印底图
        WatermarkView wvTopBackground = helper.getView(R.id.wv_top_background);
        // The watermark is shown only when mark_img holds usable text, and is hidden otherwise so
        // a recycled cell drops the previous item's mark.
        if (StringUtils.isValidText(item.mark_img)){
            wvTopBackground.setVisibility(View.VISIBLE);
            wvTopBackground.setData(new WatermarkView.WatermarkParams(7.0833335f,item.mark_img
                    ,NumberUtils.getValue(0),false));
        }else {
            wvTopBackground.setVisibility(View.GONE);
        }



        RushBuyCountDownTimerView viewRushBuyCountTimer =  helper.getView(R.id.view_rush_buy_count_down);
        if (item.is_dailyDeal != 1) {
            viewRushBuyCountTimer.setVisibility(View.GONE);
        }
        // This runs for every item, so the countdown ends up hidden whatever is_dailyDeal holds.
        viewRushBuyCountTimer.setVisibility(View.GONE);// 不启用该功能
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setUrl(item.goods_img);


        CurrencyTextView tvPromotePrice = helper.getView(R.id.tv_promote_price);
        // A flash sale counts only when its discount text is present; a flash_sale object with an
        // empty active_discount falls back to shop_price.
        if (item.flash_sale != null && !TextUtils.isEmpty(item.flash_sale.active_discount)){
            tvPromotePrice.setCurrency(item.flash_sale.active_price);
            tvPromotePrice.setTextColor(ContextCompat.getColor(getContext(),R.color.color_26BD55));
        }else {
            tvPromotePrice.setCurrency(item.shop_price);
            tvPromotePrice.setTextColor(ContextCompat.getColor(getContext(),R.color.color_DF5474));
        }

        CurrencyTextView tvShopPrice = helper.getView(R.id.tv_origin_price);
        tvShopPrice.setCurrency(item.market_price);
        tvShopPrice.applyStrikeThrough();

        AppCompatTextView viewDiscount = helper.getView(R.id.tv_discount);
        // Zero means no drawable, so the else branch clears any lightning icon left from an
        // earlier bind.
        int leftDrawable = 0;
        if (item.flash_sale != null && !TextUtils.isEmpty(item.flash_sale.active_discount)){
            viewDiscount.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.drawable.ic_vm_flash_sale_lighting,0,0);
        }else {
            viewDiscount.setCompoundDrawablesRelativeWithIntrinsicBounds(0,leftDrawable,0,0);
        }

        if (item.flash_sale != null && !TextUtils.isEmpty(item.flash_sale.active_discount)) {
            // Inside this branch active_discount is known to be non-empty, so setGone receives
            // false and the badge always shows.
            helper.setGone(R.id.tv_discount, TextUtils.isEmpty(item.flash_sale.active_discount))
                    .setTextColor(R.id.tv_discount, ContextCompat.getColor(getContext(), R.color.color_00B341))
                    .setBackgroundResource(R.id.tv_discount, R.drawable.bg_vm_shape_00b341_10dp_topleft)
                    .setText(R.id.tv_discount, AndroidUtils.formatPercentLabel(item.flash_sale.active_discount));
        } else {
            // Without a flash sale, the badge shows only when show_discount_icon is non-zero, and
            // its text comes from cutoff.
            helper.setGone(R.id.tv_discount, item.show_discount_icon == 0)
                    .setTextColor(R.id.tv_discount, ContextCompat.getColor(getContext(), R.color.white))
                    .setBackgroundResource(R.id.tv_discount, R.drawable.bg_vm_shape_f038a2_10dp_topleft)
                    .setText(R.id.tv_discount, AndroidUtils.formatPercentLabel(item.cutoff));
        }

        // An item is added only if missing, so binding the same goods_sn twice never resets its
        // flag.
        if (selectedGoodsSn != null && !selectedGoodsSn.containsKey(item.goods_sn)) {
            selectedGoodsSn.put(item.goods_sn, false);
        }
    }
}
