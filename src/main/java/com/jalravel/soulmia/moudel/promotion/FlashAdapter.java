/*
 * Fills each list row from a GoodsListBean. Most decisions depend on two flags: active_status
 * compared with 1, and sold_out compared with 1. Together they choose which buttons, labels and
 * progress values the row shows. Each row also gets its prices, a stock label, a collect icon and
 * an image URL. The class implements LoadMoreModule, so the adapter can support paging.
 */
package com.jalravel.soulmia.moudel.promotion;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.ResourceUtils;
import app.util2.AndroidUtils;
import app.util2.StringUtils;
import app.util2.UnitUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class FlashAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> implements LoadMoreModule {
    @Override
    public void convert(BaseViewHolder helper, GoodsListBean item) {
        if (item != null) {
            // In BaseViewHolder, setGone(id, true) hides a view. With active_status 1, buy_btn
            // shows while the item is in stock and remind_btn shows once it is sold out. With any
            // other status, both buttons hide, and limit_discount_label and remind_op_btn show.
            // percentTv is set twice, and the last call decides. A discount of "0" or an empty
            // discount hides it, while "15" shows it. For user_want, 1500 shows "999+" and 42
            // shows "42".
            helper.setText(R.id.name, item.goods_title)
                    .setGone(R.id.buy_btn, item.active_status != 1 || item.sold_out == 1)
                    .setGone(R.id.remind_btn, item.active_status != 1 || item.sold_out != 1)
                    .setGone(R.id.limit_discount_label, item.active_status == 1)
                    .setGone(R.id.soldOutLabel, item.sold_out != 1)
                    .setGone(R.id.percentTv, item.sold_out == 1)
                    .setGone(R.id.remind_op_btn, item.active_status == 1)
                    .setText(R.id.percentTv, AndroidUtils.formatPercentLabel(item.discount))
                    .setText(R.id.limit_discount_label, ResourceUtils.getFormattedString(R.string.active_remind, item.user_want > 999 ? "999+" : (item.user_want + "")))
                    .setGone(R.id.percentTv, !StringUtils.isNotEmpty(item.discount) || !(UnitUtils.parseDouble(item.discount) > 0.0));
            CurrencyTextView priceTv = (CurrencyTextView) helper.getView(R.id.priceTv);
            priceTv.setCurrency(item.active_price);
            CurrencyTextView originPriceTv = (CurrencyTextView) helper.getView(R.id.originPriceTv);
            originPriceTv.setCurrency(item.market_price);
            originPriceTv.applyStrikeThrough();
            ProgressBar seekBar = (ProgressBar) helper.getView(R.id.progress_seekbar);
            // Three cases set the bar. A status other than 1 gives an empty 0/100 bar. A sold-out
            // item fills the bar with active_stock out of active_stock. Otherwise the bar shows
            // sold_num out of active_stock, so 30 of 120 fills a quarter.
            if (item.active_status != 1) {
                seekBar.setMax(100);
                seekBar.setProgress(0);
            } else if (item.sold_out == 1) {
                seekBar.setMax(item.active_stock);
                seekBar.setProgress(item.active_stock);
            } else {
                seekBar.setMax(item.active_stock);
                seekBar.setProgress(item.sold_num);
            }
            AppCompatTextView labelTv = (AppCompatTextView) helper.getView(R.id.labelTv);
            // A status of 1 shows the sold count; any other status shows the stock count.
            if (item.active_status == 1) {
                labelTv.setText(ResourceUtils.getFormattedString(R.string.act_add2, String.valueOf(item.sold_num)));
            } else {
                labelTv.setText(ResourceUtils.getFormattedString(R.string.active_stock_single, String.valueOf(item.active_stock)));
            }
            AppCompatImageView collectBtn = (AppCompatImageView) helper.getView(R.id.remind_op_btn);
            // is_collect 1 picks mvp_item_like1; any other value picks mvp_item_like.
            collectBtn.setImageResource(item.is_collect == 1 ? R.drawable.mvp_item_like1 : R.drawable.mvp_item_like);
            RatioImageView image = helper.getView(R.id.image);
            image.setUrl(item.goods_img);
        }

    }

    /**
     * The constructor is protected, so instances come only from this package or from subclasses.
     */
    protected FlashAdapter() {
        super(0);
    }
}
