/*
 * Binds product cards for an add-to-cart list with load-more support from LoadMoreModule. Each
 * CommonGoodsBean fills the image, prices, discount, labels, name and color/size text. Taps on the
 * color and add icons go to the adapter's item-child click listener.
 */
package com.jalravel.soulmia.moudel.cart.adapter;

import android.annotation.SuppressLint;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.StringUtils2;
import app.util2.AndroidUtils;
import app.util2.CommonUtils;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

/**
 * 商品选项列表适配器
 */
public class CartAddItemAdapter extends BaseQuickAdapter<CommonGoodsBean, BaseViewHolder> implements LoadMoreModule {
    public CartAddItemAdapter(@Nullable List<CommonGoodsBean> data) {
        super(2131558628, data);
        //设置监听
        addChildClickViewIds(R.id.id_iv_add_cart_choose_color,R.id.id_iv_add_cart_goods);
        new ArrayMap<>();
    }

    @Override
    public void convert(BaseViewHolder helper, CommonGoodsBean item) {
        // Any exception during binding is printed and swallowed, so a bad item leaves its card
        // partly bound instead of crashing the list.
        try {
            bindItem(helper,item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceAsColor")
    public final void bindItem(BaseViewHolder helper, CommonGoodsBean item) {
        if(item == null) return;
        RatioImageView ivIcon = helper.getView(2131362261);
        ivIcon.setRatio(3.0F, 4.0F);
        ivIcon.setUrl(item.goods_img_list);
        CurrencyTextView goodsPriceView = helper.getView(R.id.tv_add_cart_goods_price);
        if (item.shop_price > 0)
            goodsPriceView.setCurrency(item.shop_price);
        CurrencyTextView goodsMarketPriceView = helper.getView(R.id.ctv_add_cart_goods_market_price);
        if (item.market_price > 0) {
            goodsMarketPriceView.setCurrency(item.market_price);
            goodsMarketPriceView.applyStrikeThrough();
        }
        helper.setText(R.id.tv_add_cart_discount,AndroidUtils.formatNegativePercent(item.promote_zhekou));
        // A blank promote_zhekou gives 0 and hides the discount label, while "15" gives 15 and
        // shows it. Non-integer text throws NumberFormatException, which convert catches.
        int promoteZhekou = StringUtils2.isNullOrBlank(item.promote_zhekou)? 0 : Integer.parseInt(item.promote_zhekou);

        goodsMarketPriceView.setVisibility(item.market_price > 0 ? View.VISIBLE : View.GONE);
        helper.setGone(R.id.tv_add_cart_discount, promoteZhekou <= 0);
        // During an ongoing price, the price is recolored and the new-goods label is hidden
        // whatever is_new says; otherwise the label shows only when is_new is 1.
        if(item.price_info != null && CommonUtils.isOngoing(item.price_info.start_time,item.price_info.end_time,item.price_info.price_type)){
            goodsPriceView.setTextColor(ContextCompat.getColor(getContext(), 2131099735));
            helper.setGone(R.id.layout_new_goods, true); // 新品标签
        }else{
            goodsPriceView.setTextColor(ContextCompat.getColor(getContext(), 2131099714));
            helper.setGone(R.id.layout_new_goods, item.is_new != 1); // 新品标签
        }

        // Only price type 3 gets a leading drawable; the other branch clears it so recycled cards
        // do not keep it.
        if(item.price_info != null && item.price_info.price_type == 3){
            goodsPriceView.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(2131231043), null, null, null);
        }else{
            goodsPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        helper.setText(R.id.tv_common_cart_goods_name,item.goods_title);
        // Joins the color and size names with a slash; a null color or size throws, and convert
        // catches it.
        helper.setText(R.id.tv_common_cart_goods_attr, StringUtils.joinWithSlash(item.color.attr_name_lang_real,item.size.attr_name_lang_real));
        helper.setGone(2131362473, !(item.is_more_color == 1)); // 多颜色图标
    }
}
