/*
 * Binds one horizontal list card per item, which may be a goods entry with prices or a banner with
 * only an image. convert first sizes the image and sets the card margins from the screen width and
 * the card's position. It then fills the content according to the item's runtime type. Any
 * exception during binding is caught and printed, leaving that card as far as it got.
 */
package com.jalravel.soulmia.moudel.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.NumberUtils;
import app.util.ScreenUtils;
import app.util2.AndroidUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.home.HomeDiscover;
import com.jalravel.soulmia.bean.product.BannerBean;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

/**
 * 首页商品推荐列表（滑动）
 */
public class HomeSlideAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Must be assigned before items are bound, because convert reads resources through it.
     */
    public Context context;

    @Override
    public void convert(BaseViewHolder holder, T t) {


        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_item);
        RatioImageView imgGood = (RatioImageView) holder.getView(R.id.riv_good_image);
        CurrencyTextView tv_goods_price = (CurrencyTextView) holder.getView(R.id.tv_goods_price);
        CurrencyTextView tv_market_price = (CurrencyTextView) holder.getView(R.id.tv_market_price);
        try {
            int screenWidth = ScreenUtils.getScreenWidth();
            // Two sevenths of the screen minus dp_16. Integer division runs first, so a 1080 px
            // screen gives 1080/7 = 154, times 2 = 308, then dp_16 is subtracted.
            int itemWidth = ((screenWidth / 7 * 2) - context.getResources().getDimensionPixelOffset(R.dimen.dp_16));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgGood.getLayoutParams();
            layoutParams.width = itemWidth;
            // Height follows width at 133 to 100, giving a portrait image.
            imgGood.setRatio(100.0F, 133.0F);
            ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
            // A row not yet attached may have no layout params, so fresh wrap_content params are
            // made.
            if (marginLayoutParams == null) {
                marginLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The last card gets dp_16 on both sides so the row ends with the same gap. Every
            // other card gets it only on the leading side: left in LTR, right in RTL.
            if (holder.getLayoutPosition() == getData().size() - 1) {
                marginLayoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                marginLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            } else if (AndroidUtils.isRtlDefaultLocale()) {
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);;
            } else {
                marginLayoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                marginLayoutParams.rightMargin = 0;
            }
            linearLayout.setLayoutParams(marginLayoutParams);
            if (t instanceof HomeDiscover.GoodslistBean.GoodListBean) {


                HomeDiscover.GoodslistBean.GoodListBean goods = (HomeDiscover.GoodslistBean.GoodListBean) t;
                tv_goods_price.setVisibility(View.VISIBLE);
                tv_market_price.setVisibility(View.VISIBLE);
                tv_goods_price.setCurrency(NumberUtils.parsePrice(goods.shop_price));
                tv_market_price.setCurrency(NumberUtils.parsePrice(goods.market_price));
                // The market price is shown struck through beside the selling price.
                tv_market_price.applyStrikeThrough();
                imgGood.loadImage(goods.goods_img, ImageView.ScaleType.CENTER_CROP);
            } else if (t instanceof BannerBean) {
                BannerBean imBanner = (BannerBean) t;
                imgGood.setUrl(imBanner.image_url);
                // INVISIBLE keeps the space of the price views, so banner cards stay as tall as
                // goods cards. Items of any other type get only the size and margins set above.
                tv_goods_price.setVisibility(View.INVISIBLE);
                tv_market_price.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected HomeSlideAdapter() {
        // Passes 0 as the item layout id to BaseQuickAdapter.
        super(0);
    }
}
