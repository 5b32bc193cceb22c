/*
 * Fills a product-detail header from a GoodsDetailsResponse: the title, the current and
 * struck-through market prices, and the discount label. When atmosphere data is present, it also
 * loads a background image and recolours the prices and label. bindData fills the views and ends
 * with updateCountDown. updateCountDown shows the CountDownTimeView only while price_info's
 * campaign window is running and is_show_count_down is 1, and routes the timer's finish to
 * OnFinishListener. The running timer lives in countDownTimer.orderTimer, which both
 * updateCountDown and cancelCountDown clear.
 */
package com.jalravel.soulmia.moudel.product;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.ui.base.FragmentViewHolder;
import app.util.DensityUtils;
import app.util.ResourceUtils;
import app.util2.CommonUtils;
import app.util2.DayCountdownTimer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import butterknife.BindView;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.view.widget.CountDownTimeView;
import com.jalravel.soulmia.view.widget.CurrencyTextView;

import java.lang.ref.WeakReference;

/**
 * 描述: 商品气氛详情展示的holder
 */

public class DetailsAtmosphereHolder extends FragmentViewHolder<GoodsDetailsResponse> {

    @BindView(R.id.tv_product_detail_price)
    public CurrencyTextView tvProductDetailPrice;

    @BindView(R.id.tv_product_detail_market_price)
    public CurrencyTextView tvProductDetailMarketPrice;

    @BindView(R.id.tv_product_detail_cutoff)
    public TextView tvProductDetailCutoff;

    @BindView(R.id.tv_product_detail_title)
    public TextView tvProductDetailTitle;

    @BindView(R.id.ll)
    public LinearLayout mLinearLayout;

    // 倒计时组件
    @BindView(R.id.count_down_timer)
    public CountDownTimeView countDownTimer;

    public OnFinishListener onFinishListener;

    public DetailsAtmosphereHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void bindData() {
        tvProductDetailTitle.setText(data.goods_title);
        // INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift
        // when the price or discount is 0.
        tvProductDetailMarketPrice.setVisibility(data.market_price > 0 ? View.VISIBLE : View.INVISIBLE);
        tvProductDetailCutoff.setVisibility(data.promote_zhekou > 0 ? View.VISIBLE : View.INVISIBLE);

        // 应用气氛颜色配置
        if (data.atmospheres_info != null) {
            // 应用背景图
            Glide.with(fragment).asDrawable().load(data.atmospheres_info.img_app).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(new CustomTarget<Drawable>() {
                        // The load is tied to the fragment through Glide.with(fragment). The
                        // drawable becomes the row background once it arrives.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            mLinearLayout.setBackground(resource);
                        }

                        // Nothing is undone here, so a background that was already set stays in
                        // place.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            
            // Color.parseColor throws on a null or unrecognised string. The catch then skips the
            // remaining colour steps, while steps done before the failure stay applied.
            try {
                // 应用价格颜色
                tvProductDetailPrice.setTextColor(Color.parseColor(data.atmospheres_info.shop_price_color));
                // 应用原价颜色
                tvProductDetailMarketPrice.setTextColor(Color.parseColor(data.atmospheres_info.market_price_color));
                // 应用促销背景色
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor(data.atmospheres_info.promotion_color));
                // The eight values are x/y radius pairs for the top-left, top-right, bottom-right
                // and bottom-left corners, in that order.
                gradientDrawable.setCornerRadii(new float[]{DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3), 0, 0, 0, 0, DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3)}); // 左侧圆角
                tvProductDetailCutoff.setBackgroundDrawable(gradientDrawable);
                // 应用促销文字颜色
                tvProductDetailCutoff.setTextColor(Color.parseColor(data.atmospheres_info.shop_price_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tvProductDetailPrice.setCurrency(data.shop_price);
        tvProductDetailMarketPrice.setCurrency(data.market_price);
        tvProductDetailMarketPrice.applyStrikeThrough();
        // The discount text is set even when the label is hidden.
        tvProductDetailCutoff.setText(ResourceUtils.getFormattedString(R.string.product_details_cutoff, data.promote_zhekou));
        
        // 设置价格左小图标
        if (data.price_info != null) {
            // price_type 3 gets a flash-sale icon tinted with shop_price_color. Any other type
            // clears the left icon, so a reused holder drops an old icon.
            if (data.price_info.price_type != 3) {
                tvProductDetailPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else {
                VectorDrawableCompat drawable = VectorDrawableCompat.create(ResourceUtils.getResources2(), R.drawable.ic_flash_sale_true_v, null);
                drawable.setTint(Color.parseColor(data.atmospheres_info.shop_price_color));
                tvProductDetailPrice.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }


        // 更新倒计时数据
        updateCountDown();
    }

    /**
     * Stops the running timer and clears the reference, so a second call does nothing.
     */
    public void cancelCountDown() {
        if (countDownTimer != null && countDownTimer.orderTimer != null) {
            countDownTimer.orderTimer.cancel();
            countDownTimer.orderTimer = null;
        }
    }

    public final void updateCountDown() {
        // 检查price_info是否存在且活动进行中
        if (data.price_info != null &&
                CommonUtils.isOngoing(data.price_info.start_time, data.price_info.end_time, data.price_info.price_type)) {

            // 当前时间戳（秒）
            long currentTimestamp = System.currentTimeMillis() / 1000;
            // Times are in seconds. For example, with start_time 1000, end_time 5000 and the clock
            // at 3000 s, the countdown is shown. At exactly 5000 it is hidden.
            if (data.price_info.is_show_count_down == 1
                    && data.price_info.start_time < currentTimestamp
                    && currentTimestamp < data.price_info.end_time) {
                countDownTimer.setVisibility(View.VISIBLE);
                countDownTimer.setTvDayIsShow(false);
                countDownTimer.applyColor(data.atmospheres_info.countdown_color);
                // 创建倒计时数据
                OrderTimerBean timerData = new OrderTimerBean(data.price_info.end_time * 1000L - System.currentTimeMillis(), 100);

                // The bean is built with the remaining milliseconds, end_time × 1000 minus the
                // current time. With end_time 5000 and the clock at 3,000,000 ms, that is
                // 2,000,000 ms. The view is held weakly, and its orderTimer points at the bean's
                // timer so that cancelCountDown can stop it.
                timerData.countDownTimerView = new WeakReference<>(countDownTimer);
                // 更新countdownTimer中的orderTimer
                countDownTimer.orderTimer = timerData.countDownTimer;
                // 设置倒计时结束监听
                countDownTimer.setListener(new CountDownTimeView.CountDownTimeFinishListener() {
                    @Override
                    public void onFinish(DayCountdownTimer dayCountdownTimer) {
                        // setOnFinishListener must have been called before the countdown ends,
                        // because onFinish2 is called here directly.
                        onFinishListener.onFinish2();
                    }
                });

            } else {
                // 不在倒计时显示范围内，隐藏倒计时
                countDownTimer.setVisibility(View.GONE);
                // Moving out of the display window cancels any timer started by an earlier bind.
                if (countDownTimer.orderTimer != null) {
                    countDownTimer.orderTimer.cancel();
                    countDownTimer.orderTimer = null;
                }
            }
        } else {
            // 无价格信息或活动未进行，隐藏倒计时
            countDownTimer.setVisibility(View.GONE);
        }
    }

    public interface OnFinishListener {
        void onFinish2();
    }

    /**
     * 倒计时结束监听器
     */
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Left empty because the views are bound into the annotated fields.
     */
    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mtrl_list_item_textview;
    }
}
