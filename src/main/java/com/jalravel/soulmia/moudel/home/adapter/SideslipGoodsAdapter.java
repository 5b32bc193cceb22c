/*
 * Binds a horizontal strip that mixes product cards (type 0) and banner cards (type 1), each
 * wrapped in an AdapterBean whose value is a VenuesSideslipGoodsBean. bindGoods fills in prices,
 * discount, promotion colours and badges, and stores the bean as the card's tag. onGoodsClick
 * reads that tag back, opens ProductDetailActivity through openProductDetail and reports a
 * goods-click event. bindBanner attaches a click that passes the bean's jump_url to the deep-link
 * router.
 */
package com.jalravel.soulmia.moudel.home.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util.NumberUtils;
import app.util.StringUtils2;
import app.util2.AndroidUtils;
import app.util2.CommonUtils;
import app.util2.DeepLinkRouter;
import app.util2.EventTracker;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.base.AdapterBean;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.ArrayList;

public class SideslipGoodsAdapter extends BaseMultiItemQuickAdapter<AdapterBean<?>, BaseViewHolder> {

    /**
     * A positive value keeps the space of a hidden original price (INVISIBLE); zero or below
     * removes it (GONE).
     */
    public int style;

    public SideslipGoodsAdapter(int imageRatio, int style) {
        super(new ArrayList<>());
        this.style = style;
        // These type keys must match the cases convert switches on.
        addItemType(0, R.layout.item_goods_side_slide);
        addItemType(1, R.layout.item_side_slide_banner);
    }

    @Override
    public void convert(BaseViewHolder holder, AdapterBean<?> item) {
        // Rows of any type other than 0 or 1 get no binding.
        switch (item.type) {
            case 0:
                bindGoods(holder, item);
                break;
            case 1:
                bindBanner(holder, item);
                break;
        }
    }


    public void bindGoods(BaseViewHolder holder, AdapterBean<?> item) {
            if (holder == null) return;
            if (item == null) return;
            Object temp = item.value;
            // A null holder, item or value leaves the row unbound.
            if (temp == null) return;

            // The value must be a VenuesSideslipGoodsBean; any other type fails the cast.
            IndexDataResponse.VenuesSideslipGoodsBean bindItem = (IndexDataResponse.VenuesSideslipGoodsBean) temp;
            RatioImageView goodsIcon = holder.getView(R.id.image);
            goodsIcon.loadImage(bindItem.goods_thumb, ImageView.ScaleType.FIT_CENTER);
            CurrencyTextView price = holder.getView(R.id.price);
            // Each price is set only when its string is non-blank; parseMoney turns the text into
            // an amount for the currency view.
            if (!StringUtils2.isNullOrBlank(bindItem.shop_price)) price.setCurrency(NumberUtils.parseMoney(bindItem.shop_price));
            CurrencyTextView shopPrice = holder.getView(R.id.original_price);
            if (!StringUtils2.isNullOrBlank(bindItem.market_price)) {
                shopPrice.setCurrency(NumberUtils.parseMoney(bindItem.market_price));
                shopPrice.applyStrikeThrough();
            }
            // The discount text is always set; the view is hidden two lines below when
            // promote_zhekou is zero or negative.
            holder.setText(R.id.tv_price_cut, AndroidUtils.formatNegativePercent(bindItem.promote_zhekou + ""));
            int promoteZhekou = Math.max(bindItem.promote_zhekou, 0);
            // The original price shows only when market_price is non-blank and parses to a
            // positive amount; for example "0" hides it.
            shopPrice.setVisibility(StringUtils2.isNullOrBlank(bindItem.market_price) || NumberUtils.parseMoney(bindItem.market_price).doubleValue() <= 0 ? (style > 0 ? View.INVISIBLE : View.GONE) : View.VISIBLE);
            holder.setGone(R.id.tv_price_cut, promoteZhekou <= 0);

            // During an ongoing promotion (CommonUtils.isOngoing over the price window and type)
            // the price turns red and the new badge is hidden. Otherwise the badge shows only when
            // is_new is 1.
            if (null != bindItem.price_info && CommonUtils.isOngoing(bindItem.price_info.start_time, bindItem.price_info.end_time, bindItem.price_info.price_type)) {
                price.setTextColor(ContextCompat.getColor(getContext(), R.color.common_main_red));
                holder.setGone(R.id.new_icon, true);

            } else {
                price.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_txt_color));
                holder.setGone(R.id.new_icon, bindItem.is_new != 1);
            }
            // Price type 3 puts the flash-sale icon left of the price. The else branch clears it,
            // so a recycled card does not keep an old icon.
            if (bindItem.price_info != null && bindItem.price_info.price_type == 3) {
                Drawable drawable = getContext().getDrawable(R.mipmap.ic_flash_sale);
                price.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                price.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            ConstraintLayout consGoods = holder.getView(R.id.cons_item);
            // The tag carries this bean to onGoodsClick, which reads it back when the card is
            // tapped.
            consGoods.setTag(bindItem);
            consGoods.setOnClickListener((View v) -> onGoodsClick(holder, v));

    }

    @SensorsDataInstrumented
    private void onGoodsClick(BaseViewHolder holder, View view) {
        // Takes the bean from the tag that bindGoods stored, so it matches whatever the card shows
        // at click time.
        IndexDataResponse.VenuesSideslipGoodsBean goods = (IndexDataResponse.VenuesSideslipGoodsBean) view.getTag();
        openProductDetail(goods);
        // The detail screen is already started at this point. An exception while building or
        // sending the event is printed, and the Sensors click record below still runs.
        try {
            // The reported position is one-based (layout position plus one).
            EventTracker.getInstance().trackGoodsClick("home-goods", null, null, (holder.getLayoutPosition() + 1) + "",
                    "starlink", goods.goods_sn, null, null, null, NumberUtils.parseMoney(goods.market_price)
                    , NumberUtils.parseMoney(goods.shop_price), "normal");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onJumpClick(IndexDataResponse.VenuesSideslipGoodsBean jump, View view) {
        DeepLinkRouter.handleDeepLink(getContext(), jump.jump_url);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void bindBanner(BaseViewHolder holder, AdapterBean<?> item) {
        if (holder == null) return;
        if (item == null) return;
        Object temp = item.value;
        if (temp == null) return;
        IndexDataResponse.VenuesSideslipGoodsBean bindItem = (IndexDataResponse.VenuesSideslipGoodsBean) temp;
        ConstraintLayout banner = holder.getView(R.id.cons_banner);
        banner.setTag(bindItem);
        // Rebinding replaces the listener, so it always routes to the bean currently bound.
        banner.setOnClickListener((View v) -> onJumpClick(bindItem, v));
    }


    public void openProductDetail(IndexDataResponse.VenuesSideslipGoodsBean goods) {
        // Null goods does nothing; otherwise the detail screen receives the product id, thumbnail
        // and a fixed "home-goods" source marker as extras.
        if (goods != null) {
            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
            intent.putExtra("productId", goods.goods_id);
            intent.putExtra("productImg", goods.goods_thumb);
            intent.putExtra("goods_url_action", "home-goods");
            getContext().startActivity(intent);
        }
    }
}
