/*
 * Renders an order list in which each order is split into several typed rows: header, payment
 * countdown, status banner, single goods item, goods image strip, and a footer with amount and
 * action buttons. Every row carries the same order bean in its value. convert sends each row to a
 * bind method by type. Each bind method casts the value to MyOrdersBean, fills its views and wires
 * clicks back to the owning fragment, mostly to openOrderDetail. The countdown row keeps its timer
 * on the order bean so it survives view recycling, and it posts an EventBus event when the timer
 * ends.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ResultEvent;
import app.order.adapter.TypedItemD;
import app.ui.decor.MarginDecoration;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util2.DayCountdownTimer;
import app.util2.StringUtils;
import app.util2.TimeFormatter;
import app.util2.UnitUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.model.bean.user.MyOrdersResponse;
import com.jalravel.soulmia.moudel.order.fragment.OrderListFragment;
import com.jalravel.soulmia.view.widget.CountDownTimerView;
import com.jalravel.soulmia.view.widget.HorizontalRecyclerView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing LoadMoreModule enables the base adapter's load-more paging support for this list.
 */
public class OrderListAdapter extends BaseMultiItemQuickAdapter<TypedItemD, BaseViewHolder> implements LoadMoreModule {

    /**
     * Target of every click callback in this adapter; the anonymous listeners read it through
     * getFragment.
     */
    public OrderListFragment fragment;
    /**
     * Captured once from the fragment at construction; bindStatus uses it for colors and
     * bindGoodsList uses it for the inner layout manager, so it must be non-null by the first
     * bind.
     */
    public Context context;

    public OrderListAdapter(List data, OrderListFragment fragment) {
        super(data);
        this.fragment = fragment;
        context = fragment.getContext();
    }

    {
        // The instance initializer runs before the constructor body and maps each row type to its
        // layout; these ids must match the values of TypedItemD.type handled in convert.
        addItemType(0, R.layout.item_order_list_order_info_layout_new);
        addItemType(1, R.layout.item_order_list_time_payment_layout_new);
        addItemType(8, R.layout.item_order_list_status_layout_new);
        addItemType(2, R.layout.item_order_list_goods_item_layout_new);
        addItemType(3, R.layout.item_order_goods_list_layout_new);
        addItemType(4, R.layout.item_order_list_order_action_layout);
        // These views report clicks through the adapter's item-child click listener rather than
        // through listeners set in the bind methods.
        addChildClickViewIds(R.id.tv_copy_order_num, 2131362498, R.id.tv_order_cancel);
    }

    public static OrderListFragment getFragment(OrderListAdapter adapter) {
        return adapter.fragment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TypedItemD item) {
        // A row whose type has no case here is left exactly as the recycled view was.
        switch (item.type) {
            case 0:
                bindHeader(helper, item);
                break;
            case 3:
                bindGoodsList(helper, item);
                break;
            case 1:
                bindCountdown(helper, item);
                break;
            case 8:
                bindStatus(helper, item);
                break;
            case 2:
                bindGoodsItem(helper, item);
                break;
            case 4:
                bindOrder(helper, item);
                break;
        }
    }

    /**
     * Binds the payment countdown for one order, reusing a timer cached on the bean so scrolling
     * doesn't restart it.
     */
    public void bindCountdown(BaseViewHolder helper, TypedItemD data) {
        MyOrdersResponse.MyOrdersBean order = (MyOrdersResponse.MyOrdersBean) data.value;
        CountDownTimerView cdTimeView = helper.getView(R.id.count_down_timer_view);
        // Only orders with a positive pay_expire_time get a timer and click handling in this row.
        if ((order != null) && (order.pay_expire_time > 0)) {
            // The timer is built only on the first bind of this bean; later binds reuse the same
            // running instance.
            if (order.orderTimerBean == null) {
                // Remaining milliseconds are pay_expire_time seconds times 1000, minus the time
                // elapsed since orderTimerForSystem. For example, 600 s with 30,000 ms elapsed
                // gives 570,000 ms.
                int countTime = (int) (order.pay_expire_time * 1000 - (System.currentTimeMillis() - order.orderTimerForSystem));
                order.orderTimerBean = new OrderTimerBean(countTime);
            }
            cdTimeView.orderTimer = order.orderTimerBean.countDownTimer;
            // The bean holds the view only weakly, so a recycled or destroyed view can still be
            // collected; each rebind points it at the current view.
            order.orderTimerBean.countDownTimerView = new WeakReference<>(cdTimeView);
            cdTimeView.setListener(new CountDownTimerView.CountDownTimerFinishListener() {
                @Override
                public void onFinish(DayCountdownTimer countDownTimer) {
                    if (getData() != null) {
                        // When the countdown ends, a ResultEvent carrying this order's id goes to
                        // EventBus subscribers. This happens only while the adapter still has
                        // data.
                        EventBus.getDefault().post(new ResultEvent(19, order.order_id));
                    }
                }
            });
            helper.getView(R.id.layout_tips_left).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getFragment(OrderListAdapter.this).openOrderDetail(order);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 绑定Header数据
     *
     * @param headerView
     * @param data
     */
    public void bindHeader(BaseViewHolder headerView, TypedItemD data) {

        // The status icon is chosen by code: 0, 13, 6 and 12 get the discard icon; 10 and 11 get
        // the refund icon; every other status gets the waiting icon.
        MyOrdersResponse.MyOrdersBean order = (MyOrdersResponse.MyOrdersBean) data.value;
        if (order != null) {
            int status = order.order_status;
            ImageView statusImageView = headerView.getView(R.id.iv_order_status_icon);
            if ((status == 0) || (status == 13) || (status == 6) || (status == 12)) {
                statusImageView.setImageResource(R.drawable.icon_order_status_discard);
            } else if ((status == 10) || (status == 11)) {
                statusImageView.setImageResource(R.drawable.icon_order_status_refund);
            } else {
                statusImageView.setImageResource(R.drawable.icon_order_status_wait);
            }
            headerView.setText(2131363188, order.order_status_name);
            // The cancel button shows only for status 0; setGone(true) hides it for every other
            // status.
            headerView.setGone(R.id.tv_order_cancel, status != 0);
            // add_time is parsed as a long and falls back to 0 when it can't be parsed, then
            // formatted as year-month-day hour:minute.
            headerView.setText(R.id.tv_add_time, TimeFormatter.formatTimestamp("yyyy-MM-dd HH:mm", UnitUtils.toLongOrDefault(order.add_time, 0L)));
        }
    }

    /**
     * Builds the footer row from three helpers that share one holder; each helper returns without
     * binding when the order is null.
     */
    public void bindOrder(BaseViewHolder helper, TypedItemD data) {
        MyOrdersResponse.MyOrdersBean order = (MyOrdersResponse.MyOrdersBean) data.value;
        bindAmount(helper, order);
        bindReviewHint(helper, order);
        bindActions(helper, order);
    }

    /**
     * 绑定正常的商品对象
     *
     * @param helper
     * @param data
     */
    public void bindGoodsItem(BaseViewHolder helper, TypedItemD data) {
        MyOrdersResponse.MyOrdersBean order = (MyOrdersResponse.MyOrdersBean) data.value;
        if (order != null) {
            // Only the first goods entry is shown, so goods_list must be non-null and non-empty
            // here or get(0) throws.
            MyOrdersResponse.MyOrdersBean.GoodsListBean good = order.goods_list.get(0);
            RatioImageView goodsImg = helper.getView(R.id.iv_goods_image);

            //动态计算图片大小 72*96
            double goodImgWidth = ((double) ScreenUtils.getScreenWidth() - ResourceUtils.getDimenPixelSize(2131165423) * 3 - ResourceUtils.getDimenPixelSize(R.dimen.dp_11) * 4) / 4.28;
            // Height keeps the 72:96 (3:4) ratio, so a width of 200.5 gives about 267.3.
            double goodImgHeight = (96.0 * goodImgWidth / 72.0);
            ViewGroup.LayoutParams imgParams = goodsImg.getLayoutParams();
            imgParams.width = UnitUtils.toPixels(goodImgWidth);
            imgParams.height = UnitUtils.toPixels(goodImgHeight);
            // The image is loaded at the same converted size that was written into the layout
            // params, so the decoded bitmap matches the view.
            goodsImg.loadImage(good.goods_img, UnitUtils.toPixels(goodImgWidth),
                    UnitUtils.toPixels(goodImgHeight), ImageView.ScaleType.CENTER_CROP);

            helper.setText(R.id.tv_good_name, good.goods_name);
            helper.setText(R.id.tv_good_size, good.goods_attr);

            //设置点击跳转订单详情
            helper.getView(R.id.layout_good_size).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getFragment(OrderListAdapter.this).openOrderDetail(order);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * 绑定状态文字
     *
     * @param helper
     * @param data
     */
    public void bindStatus(BaseViewHolder helper, TypedItemD data) {
        MyOrdersResponse.MyOrdersBean order = (MyOrdersResponse.MyOrdersBean) data.value;
        if (order != null) {
            FrameLayout statusView = helper.getView(R.id.layout_status);
            // The banner is hidden when the status name is empty, but its colors and click are
            // still bound.
            statusView.setVisibility(!TextUtils.isEmpty(order.order_status_name) ? View.VISIBLE : View.GONE);
            TextView amountTextView = helper.getView(R.id.tv_order_status);
            amountTextView.setMaxLines(2);
            amountTextView.setEllipsize(TextUtils.TruncateAt.END);

            // Statuses 10 and 11, the same codes that get the refund icon in the header, use gray
            // styling; every other status uses red.
            boolean isRedStatus = (order.order_status != 10) && (order.order_status != 11);
            statusView.setBackgroundColor(ContextCompat.getColor(context, isRedStatus ? R.color.background_red_light : R.color.background_gray_light));
            helper.setText(R.id.tv_order_status, order.order_status_name).setTextColor(R.id.tv_order_status, ContextCompat.getColor(context, isRedStatus ? R.color.primary_red_light : R.color.text_color_lowlight_new));
            statusView.setOnClickListener(v -> onStatusClick(order, v));
        }
    }

    /**
     * 绑定金额数据
     *
     * @param helper
     * @param order
     */
    public final void bindAmount(BaseViewHolder helper, MyOrdersResponse.MyOrdersBean order) {
        // Returns without changing any view when the holder or order is null.
        if ((helper == null) || (order == null)) return;

        // The amount block is hidden when the text form of order_amount fails
        // StringUtils.isValidText.
        if ((order == null) || !StringUtils.isValidText(String.valueOf(order.order_amount))) {
            helper.setGone(R.id.layout_layout_amount, true);
        } else {
            helper.setGone(R.id.layout_layout_amount, false);

            List<MyOrdersResponse.MyOrdersBean.GoodsListBean> goodsList = order.goods_list;
            //goods_number 文字展示：goods_number > 1 ? goods_items : goods_item
            int goodsNumber = order.goods_number;
            // A count above 1 uses the plural title; for example 3 gives orders_balance_x filled
            // with "3". A count of 0 or 1 uses orders_balance.
            if (goodsNumber > 1) {
                helper.setText(R.id.tv_balance_title, ResourceUtils.getFormattedString(R.string.orders_balance_x, String.valueOf(goodsNumber)));
            } else {
                helper.setText(R.id.tv_balance_title, ResourceUtils.getFormattedString(R.string.orders_balance, String.valueOf(goodsNumber)));
            }

            helper.setText(R.id.tv_goods_amount, order.order_amount);
            helper.getView(R.id.layout_layout_amount).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getFragment(OrderListAdapter.this).openOrderDetail(order);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 绑定评论提醒数据
     *
     * @param helper
     * @param order
     */
    public final void bindReviewHint(BaseViewHolder helper, MyOrdersResponse.MyOrdersBean order) {
        if ((helper == null) || (order == null)) return;

        // The review hint row is hidden for every order, while its text and click are still bound
        // below.
        helper.setGone(R.id.layout_review_hint, true);
        String rightHint = ResourceUtils.getString2(R.string.congratulations_on_your_exhilarating_shopping1);
        // The string resource is rendered through Html.fromHtml, so markup inside it is shown as
        // styled text.
        helper.setText(R.id.tv_review_hint, Html.fromHtml(rightHint));

        if (null != order) {
            helper.getView(R.id.tv_review_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getFragment(OrderListAdapter.this).openOrderDetail(order);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 绑定操作列表数据
     *
     * @param helper
     * @param order
     */
    public final void bindActions(BaseViewHolder helper, MyOrdersResponse.MyOrdersBean order) {
        if ((helper == null) || (order == null)) return;

        // The delete button shows for every status except 0, 1, 3, 4 and 20.
        boolean isShowDeleteCancel = !((order.order_status == 0) || (order.order_status == 1)
                || (order.order_status == 3)
                || (order.order_status == 4)
                || (order.order_status == 20)
        );
        helper.setGone(R.id.tv_order_delete, !isShowDeleteCancel);

        TextView confirmReceiptTextView = helper.getView(R.id.tv_order_received);
        TextView writeReviewTextView = helper.getView(R.id.tv_write_review);
        TextView orderPayTextView = helper.getView(R.id.tv_order_pay);
        if (order != null) {
            //状态-底部按钮
            orderPayTextView.setVisibility(View.GONE);
            confirmReceiptTextView.setVisibility(View.GONE);
            writeReviewTextView.setVisibility(View.GONE);
            if (order.order_status == 0) {
                orderPayTextView.setVisibility(View.VISIBLE);
                confirmReceiptTextView.setVisibility(View.GONE);
                writeReviewTextView.setVisibility(View.GONE);
            }
            if (order.order_status == 1) {
                orderPayTextView.setVisibility(View.GONE);
                confirmReceiptTextView.setVisibility(View.GONE);
                writeReviewTextView.setVisibility(View.VISIBLE);
            }
            if ((order.order_status == 20) || (order.order_status == 3)) {
                orderPayTextView.setVisibility(View.GONE);
                confirmReceiptTextView.setVisibility(View.VISIBLE);
                writeReviewTextView.setVisibility(View.VISIBLE);
            }
            if (order.order_status == 4) {
                orderPayTextView.setVisibility(View.GONE);
                confirmReceiptTextView.setVisibility(View.GONE);
                writeReviewTextView.setVisibility(View.VISIBLE);
            }

            //确认收货
            confirmReceiptTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // An exception from openOrderArrived is caught and printed, so the click can't
                    // crash the list and tracking still runs.
                    try {
                        getFragment(OrderListAdapter.this).openOrderArrived(order.order_id);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //写评论
            writeReviewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getFragment(OrderListAdapter.this).openReviewList();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //付款
            orderPayTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getFragment(OrderListAdapter.this).goToPay(order);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 绑定商品组数据
     *
     * @param helper
     * @param data
     */
    public void bindGoodsList(BaseViewHolder helper, TypedItemD data) {
        MyOrdersResponse.MyOrdersBean order = (MyOrdersResponse.MyOrdersBean) data.value;

        // The image strip shows only when the order has at least one goods entry; otherwise the
        // whole block is hidden.
        if (order != null && order.goods_list != null && order.goods_list.size() > 0) {
            helper.setGone(R.id.layout_goods_images, false);
            List<MyOrdersResponse.MyOrdersBean.GoodsListBean> items = order.goods_list;
            HorizontalRecyclerView goodsImageRecyclerView = helper.getView(R.id.rv_goods_photo);
            goodsImageRecyclerView.setNestedScrollingEnabled(true);
            goodsImageRecyclerView.setItemAnimator(new DefaultItemAnimator());
            int itemDecorationCount = goodsImageRecyclerView.getItemDecorationCount();
            // Recycled RecyclerViews keep their decorations, so adding one on every bind would
            // stack the margins.
            if (itemDecorationCount == 0) {
                goodsImageRecyclerView.addItemDecoration(new MarginDecoration());
            }
            // A new layout manager and a new inner adapter are created on every bind of this row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            goodsImageRecyclerView.setLayoutManager(linearLayoutManager);

            HorizontalOrderGoodsAdapter mSelectedoverRecyclerAdapter = new HorizontalOrderGoodsAdapter(context, items);
            goodsImageRecyclerView.setAdapter(mSelectedoverRecyclerAdapter);
            // A child click anywhere in the strip opens the order detail, whatever the position.
            mSelectedoverRecyclerAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                onGoodsChildClick(order, baseQuickAdapter, view, position);
            });
            helper.getView(R.id.layout_goods_images).setOnClickListener(v -> onGoodsImageClick(order, v));
        } else {
            helper.setGone(R.id.layout_goods_images, true);
        }
    }

    /**
     * Opens the order detail no matter which child view or position was clicked.
     */
    private void onGoodsChildClick(MyOrdersResponse.MyOrdersBean order, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        getFragment(this).openOrderDetail(order);
    }

    /**
     * Each instrumented handler navigates first and then reports the click to Sensors analytics.
     */
    @SensorsDataInstrumented
    private void onGoodsImageClick(MyOrdersResponse.MyOrdersBean order, View view) {
        getFragment(this).openOrderDetail(order);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onStatusClick(MyOrdersResponse.MyOrdersBean order, View v) {
        getFragment(this).openOrderDetail(order);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
