/*
 * Binds the recently viewed grid, where each MultiItem is either a type 0 placeholder or a type 1
 * product card. Product cards are sized from the screen width so two fit per row, and their image,
 * current price and struck-through market price come from the RecentViewsBean.
 */
package com.jalravel.soulmia.moudel.account;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import app.account.item.MultiItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.RecentViewsBean;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class ViewedAdapter extends BaseMultiItemQuickAdapter<MultiItem<RecentViewsBean>, BaseViewHolder> {
    /**
     * Card width and height, computed once in the constructor and applied to every product card.
     */
    public final int itemWidth;
    public final int itemHeight;
    public ArrayMap<String, Boolean> reportedGoods;

    public ViewedAdapter(@Nullable List<MultiItem<RecentViewsBean>> data) {
        super(data);
        addItemType(0, R.layout.layout_load_error_goods);
        addItemType(1, R.layout.item_index);
        // Screen width minus a fixed gutter, halved for two columns, with a 166:222 aspect ratio.
        // E.g. a 1080px screen with dp_22 at 66px gives (1080 - 66) / 2 = 507 wide and 507 * 222 /
        // 166 = 678 high, using integer division.
        itemWidth = (ScreenUtils.getScreenWidth() - ResourceUtils.getDimenPixelSize(R.dimen.dp_22)) / 2;
        itemHeight = itemWidth * 222 / 166;
        reportedGoods = new ArrayMap<>();
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItem<RecentViewsBean> item) {
        // Any other item type binds nothing.
        switch (item.itemType) {
            case 1:
                bindProductItem(holder, item);
                break;
            case 0:
                bindEmptyItem(holder, item);
                break;
        }
    }

    public final void bindProductItem(BaseViewHolder holder, MultiItem<RecentViewsBean> item) {
            RecentViewsBean bean = item.data;
            FrameLayout layout = holder.getView(R.id.product_rl);
            // The cast requires the card's parent in item_index to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            RatioImageView thumb = holder.getView(R.id.img_thumb);
            thumb.setSize(itemWidth, itemHeight);
            thumb.setUrl(bean.getGoods_thumb());
            CurrencyTextView currencyView = holder.getView(R.id.tv_price);
            // An empty or unparsable price leaves the price view unchanged.
            if (!TextUtils.isEmpty(bean.getGoods_price())) {
                try {
                    currencyView.setCurrency(Double.parseDouble(bean.getGoods_price()));
                } catch (NumberFormatException ignored) {
                }
            }
            CurrencyTextView originPrice = holder.getView(R.id.tv_original_price);

            // A blank or unparsable market price becomes NaN. The test !(x > 0) is true for NaN,
            // zero and negatives, so the original price is hidden in all those cases.
            double marketPrice = StringUtils2.isNullOrBlank(bean.getMarket_price()) ? Double.NaN : parsePrice(bean.getMarket_price());
            if (!(marketPrice > 0)) {
                originPrice.setVisibility(View.GONE);
            } else {
                originPrice.setCurrency(marketPrice);
                originPrice.applyStrikeThrough();
                originPrice.setVisibility(View.VISIBLE);
            }
            // Records each goods_sn the first time it is bound.
            if (reportedGoods != null && !reportedGoods.containsKey(bean.getGoods_sn())) {
                reportedGoods.put(bean.getGoods_sn(), false);
            }
    }

    public final void bindEmptyItem(BaseViewHolder holder, MultiItem<RecentViewsBean> item) {
    }

    /**
     * Returns NaN instead of throwing for a malformed number.
     */
    private static double parsePrice(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

}
