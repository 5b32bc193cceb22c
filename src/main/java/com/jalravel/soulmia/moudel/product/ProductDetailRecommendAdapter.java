/*
 * Binds the recommended product cards shown below a product page, with load-more paging. Each card
 * shows an image, sale price, struck-through original price, discount label, promotion styling and
 * optional tip, colour and remove markers. Taps on the card and its quick-add button go through
 * the base adapter's child click listener. The first bind of each goods_sn sends one impression
 * event when sourcePage is set.
 */
package com.jalravel.soulmia.moudel.product;

import android.text.Html;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.StringUtils2;
import app.util2.AndroidUtils;
import app.util2.CommonUtils;
import app.util2.EventTracker;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class ProductDetailRecommendAdapter extends BaseQuickAdapter<CommonGoodsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Read on every bind to show or hide each card's remove button.
     */
    public boolean showRemoveButton = false;// 决定是否展示移除按钮
    /**
     * Keyed by goods_sn: a present key means the goods was already handled, and the Boolean value
     * is not read here; a null map turns impression reporting off.
     */
    public ArrayMap<String, Boolean> exposedGoods = new ArrayMap<>();// 避免曝光重复报送
    public String sourcePage;

    public ProductDetailRecommendAdapter(boolean showRemoveButton) {
        super(R.layout.item_product_detail_page_bottom_recommend);
        this.showRemoveButton = showRemoveButton;
        // Registering these ids sends taps on the whole card and on the quick-add button to the
        // child click listener.
        addChildClickViewIds(R.id.discover_item_view, R.id.discover_quick_add_cart);
    }

    @Override
    public void convert(BaseViewHolder helper, CommonGoodsBean product) {

        RatioImageView popImageView = helper.getView(R.id.iv_pic);
        // Images use a 3:4 ratio, and goods_img_list is used when goods_thumb is null or blank.
        popImageView.setRatio(3, 4);
        if (!StringUtils2.isNullOrBlank(product.goods_thumb)) {
            popImageView.setUrl(product.goods_thumb);
        } else {
            popImageView.setUrl(product.goods_img_list);
        }

        if (product.shop_price > 0) {//售价
            ((CurrencyTextView) helper.getView(R.id.tv_price)).setCurrency(product.shop_price);
        }
        if (product.market_price > 0) {//原价（划线价）
            ((CurrencyTextView) helper.getView(R.id.tv_main_price)).setCurrency(product.market_price);
            ((CurrencyTextView) helper.getView(R.id.tv_main_price)).applyStrikeThrough();
        }

        helper.setText(R.id.tv_product_discount, AndroidUtils.formatNegativePercent(product.promote_zhekou));

        // The discount label is hidden unless the parsed value is positive: "30" gives 30 and is
        // shown, while a blank value counts as 0 and hides it.
        int discout = StringUtils2.isNullOrBlank(product.promote_zhekou) ? 0 : Integer.parseInt(product.promote_zhekou);
        ((CurrencyTextView) helper.getView(R.id.tv_main_price)).setVisibility(product.market_price > 0 ? View.VISIBLE : View.GONE);//原价
        helper.setGone(R.id.tv_product_discount, discout <= 0);

        //标记价格颜色
        // 价格显示，商品时间是否过期，过期的渲染置灰的样式， 没过期的渲染正常的样式；
        if (product.price_info != null && CommonUtils.isOngoing(product.price_info.start_time,
                product.price_info.end_time, product.price_info.price_type)) {
            ((CurrencyTextView) helper.getView(R.id.tv_price)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF0327));
            helper.setGone(R.id.tv_recomment, true);
        } else {
            ((CurrencyTextView) helper.getView(R.id.tv_price)).setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray_66));
            helper.setGone(R.id.tv_recomment, product.is_new != 1);
        }
        //是否显示图标
        if (product.price_info != null && product.price_info.price_type == 3) {
            ((CurrencyTextView) helper.getView(R.id.tv_price)).setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_sale_flags), null, null, null);
        } else {
            ((CurrencyTextView) helper.getView(R.id.tv_price)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Only the first tip is shown; its money tags are formatted and the result is parsed as
        // HTML, and any exception is printed while binding carries on.
        if (product.tip_msg != null && product.tip_msg.size() > 0) {
            try {
                helper.setGone(R.id.tv_discount_amount, false).setText(R.id.tv_discount_amount, Html.fromHtml(StringUtils.formatMoneyTags(product.tip_msg.get(0).text)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            helper.setGone(R.id.tv_discount_amount, true);
        }

        helper.setGone(R.id.iv_colors, product.is_more_color != 1);
        helper.setGone(R.id.remove_btn, !showRemoveButton);

        // 曝光报送
        if (exposedGoods != null) {
            // The goods is marked even when sourcePage is blank, so setSourcePage must be called
            // before rows bind. Otherwise those goods are never reported later either. The
            // position sent is 1-based, so a card at layout position 4 reports "5".
            if (!exposedGoods.containsKey(product.goods_sn)) {
                exposedGoods.put(product.goods_sn, false);

                if (!StringUtils2.isNullOrBlank(sourcePage)) {
                    EventTracker.getInstance().trackGoodsImpression(sourcePage, null, product.goods_sn, "normal", null, "" + (helper.getLayoutPosition() + 1), product.cat_id);
                }
            }
        }
    }

    /**
     * A null or blank value stops impression events for goods bound while it is unset.
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }
}
