/*
 * Fills the title and price block of a goods detail page and, while a timed price runs, shows a
 * countdown above it. bindData sets the title, a struck-through market price and the discount
 * text, then calls updatePriceView. updatePriceView uses price_info to decide whether the price is
 * highlighted, and whether the countdown is shown, started and given room through the content
 * block's top margin. The running timer is kept in the timer view's orderTimer field, and
 * cancelTimer stops it there; when it finishes, the holder calls the OnFinishListener set through
 * setFinishListener.
 */
package com.jalravel.soulmia.moudel.product;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ResourceUtils;
import app.ui.base.FragmentViewHolder;
import app.util2.CommonUtils;
import app.util2.DayCountdownTimer;

import butterknife.BindView;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.FlashDetailTimerView;

import java.lang.ref.WeakReference;

public class DetailsBaseHolder extends FragmentViewHolder<GoodsDetailsResponse> {

    @BindView(R.id.tv_product_detail_cutoff)
    TextView tvProductDetailCutoff;
    @BindView(R.id.tv_product_detail_title)
    TextView tvProductDetailTitle;
    @BindView(R.id.tv_product_detail_market_price)
    CurrencyTextView tvProductDetailMarketPrice;
    @BindView(R.id.tv_product_detail_price)
    CurrencyTextView tvProductDetailPrice;
    @BindView(R.id.tv_product_detail_app_price)
    TextView tvProductDetailAppPrice;
    @BindView(R.id.flashDetailTimerView)
    FlashDetailTimerView flashDetailTimerView;
    @BindView(R.id.rl_goods_content)
    RelativeLayout rlGoodsContent;
    /**
     * Called when the countdown ends. It must be set before a countdown can finish, because the
     * timer callback calls it without a check.
     */
    private OnFinishListener finishListener;

    public interface OnFinishListener{
        void onFinish3();
    }

    public DetailsBaseHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.details_base_item;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindData() {
        tvProductDetailTitle.setText(data.goods_title);
        tvProductDetailMarketPrice.setCurrency(data.market_price);
        // The market price is drawn struck through next to the current price. updatePriceView
        // hides it when it is not above zero.
        tvProductDetailMarketPrice.applyStrikeThrough();
        tvProductDetailCutoff.setText(ResourceUtils.getFormattedString(R.string.cutoff_all, data.promote_zhekou));
        // This runs before the block below, so for price type 3 the S1 colour and description set
        // there take effect after the colour chosen in updatePriceView.
        updatePriceView();
        tvProductDetailPrice.setCurrency(data.shop_price);
        if(null!=data.price_info){
            // price type 3 shows the extra price description
            if(3 == data.price_info.price_type){
                tvProductDetailPrice.setTextColor(ResourceUtils.getColor2(R.color.S1));
                tvProductDetailAppPrice.setText(data.price_info.price_desc);
                tvProductDetailAppPrice.setVisibility(View.VISIBLE);
            }else{
                tvProductDetailAppPrice.setVisibility(View.GONE);
            }
        }else{
            tvProductDetailAppPrice.setVisibility(View.GONE);
        }
    }
    /**
     * Stops and drops the countdown held on the timer view. It does nothing if no timer is running
     * or the view is not bound.
     */
    public void cancelTimer(){
        if(null!=flashDetailTimerView&&null!=flashDetailTimerView.orderTimer){
            flashDetailTimerView.orderTimer.cancel();
            flashDetailTimerView.orderTimer= null;
        }
    }
    private void updatePriceView() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlGoodsContent.getLayoutParams();

        // INVISIBLE rather than GONE keeps the space of a missing market price or discount, so the
        // neighbouring views keep their positions.
        tvProductDetailMarketPrice.setVisibility(data.market_price > 0 ? View.VISIBLE : View.INVISIBLE);
        tvProductDetailCutoff.setVisibility(data.promote_zhekou > 0 ? View.VISIBLE : View.INVISIBLE);
        // The highlighted layout applies only while CommonUtils.isOngoing accepts the price window
        // and type. A missing price_info takes the plain B1 branch.
        if(null!=data.price_info&&CommonUtils.isOngoing(data.price_info.start_time,data.price_info.end_time,data.price_info.price_type)){
            tvProductDetailPrice.setTextColor(ResourceUtils.getColor2(R.color.S1));
            if(data.price_info.is_show_count_down==1){
                flashDetailTimerView.setVisibility(View.VISIBLE);
                flashDetailTimerView.showNormal();
                // end_time is treated as seconds and scaled to milliseconds before subtracting the
                // current time. For example, an end_time 90 seconds after now gives a duration of
                // about 90000 ms.
                OrderTimerBean bean = new OrderTimerBean((data.price_info.end_time*1000L)-System.currentTimeMillis(), 100);
                // The timer holds the view only weakly, so a running countdown does not keep the
                // view reachable.
                bean.countDownTimerView = new WeakReference(flashDetailTimerView);
                // The timer is stored on the view so that cancelTimer and the branch below can
                // stop it later.
                flashDetailTimerView.orderTimer = bean.countDownTimer;
                flashDetailTimerView.setListener(new FlashDetailTimerView.FlashDetailFinishListener() {
                    @Override
                    public void onFinish(DayCountdownTimer timer) {
                        finishListener.onFinish3();
                    }
                });
                // Moves the content block down by the px_80 dimension to make room for the visible
                // countdown. Both other branches set the margin back to 0.
                params.topMargin =ResourceUtils.getDimenPixelSize(R.dimen.px_80);
                rlGoodsContent.setLayoutParams(params);
            }else{
                params.topMargin = 0 ;
                rlGoodsContent.setLayoutParams(params);
                flashDetailTimerView.setVisibility(View.GONE);
                // When an ongoing price has no countdown, any timer left from an earlier bind is
                // cancelled and cleared.
                if(null!=flashDetailTimerView&&null!=flashDetailTimerView.orderTimer){
                    flashDetailTimerView.orderTimer.cancel();
                    flashDetailTimerView.orderTimer= null;
                }
            }
        }else{
            tvProductDetailPrice.setTextColor(ResourceUtils.getColor2(R.color.B1));
            flashDetailTimerView.setVisibility(View.GONE);
            params.topMargin = 0 ;
            rlGoodsContent.setLayoutParams(params);
        }
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
