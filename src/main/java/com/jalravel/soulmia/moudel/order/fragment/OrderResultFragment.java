/*
 * Shows the outcome screen after an order action, choosing its icon, texts, buttons and analytics
 * source tag from the integer result type in the fragment arguments (0, 1, 2 or 3). onViewCreated
 * reads the arguments and calls updateHeader before any adapter is built, so sourcePage is already
 * set when the recommendation adapter and click handler read it. It then requests either the
 * reviewable-goods list (types 2 and 3) or recommendations (types 0 and 1). For type 0 with an
 * order id it also calls handlePaySuccess, whose two requests post a ResultEvent and feed purchase
 * analytics. When the review list comes back empty, loadReviews falls back to loadRecommendations,
 * and the shared statusView moves between loading, content and error as each request finishes.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.analytics.BusinessApiClient;
import app.event.ResultEvent;
import app.events.RefreshReviewedEvent;
import app.http.callback.ApiSubscriber;
import app.logger.KLog;
import app.net.api.CartApi;
import app.net.api.GoodsApi;
import app.net.api.UserRepository;
import app.order.adapter.TypedItemE;
import app.session.UserManager;
import app.ui.spacing.DefaultSpacingDecoration;
import app.util.StringUtils2;
import app.util2.EventTracker;
import app.util2.SiteManager;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.cart.PaySuccessResponse;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.model.bean.product.GoodsConvertUtils;
import com.jalravel.soulmia.model.bean.product.GoodsRecommendResponse;
import com.jalravel.soulmia.model.bean.user.OrderDetailResponse;
import com.jalravel.soulmia.model.bean.user.ReviewsGoodsResponse;
import com.jalravel.soulmia.moudel.order.activity.MyGoodsReviewActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderDetailNewActivity;
import com.jalravel.soulmia.moudel.order.adapter.OrderResultReviewAdapter;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailRecommendAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.user.WriteReviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OrderResultFragment extends AbsBaseFragment {
    /**
     * Selects the screen variant: 0 and 1 lead to recommendations, 2 and 3 to the review list; any
     * other value leaves the texts unset, loads nothing and keeps the status view on loading.
     */
    public int resultType;
    /**
     * Kept as a string; handlePaySuccess parses it into an int for its second request, and
     * loadRecommendations sends an empty string in its place when it is blank.
     */
    public String orderId;
    public RecyclerView recommendRecycler;
    public RecyclerView reviewRecycler;
    public ImageView statusIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView continueShoppingText;
    public TextView viewOrdersText;
    public TextView writeReviewText;
    public TextView recommendTitle;
    /**
     * Backing list handed to reviewAdapter; showReviews clears and refills this same list, so the
     * adapter's reference stays valid.
     */
    public List<TypedItemE> typedItems = new ArrayList<>();
    public OrderResultReviewAdapter reviewAdapter;
    public ProductDetailRecommendAdapter mAdapter;
    public LinearLayout noResultLayout;
    /**
     * Set only by updateHeader, and it stays null for unknown result types.
     */
    public String sourcePage;
    /**
     * Read from the arguments only for result type 0; passed through as the order id of the
     * purchase events.
     */
    public String orderSn;

    @Override
    public int getLayoutId() {
        return 2131558591;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            getActivity().finish();
        }
        // Any exception while reading the arguments is only printed, so a field not yet read keeps
        // its default (resultType 0, strings null).
        try {
            resultType = getArguments().getInt("order_result_key");
            orderId = getArguments().getString("order_id");
            if (resultType == 0) {
                orderSn = getArguments().getString("order_sn");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.debug("tvViewMyOrders-orderId11" + orderId);
        statusIcon = (ImageView) findView(R.id.statusIcon);
        titleText = (TextView) findView(R.id.titleText);
        subtitleText = (TextView) findView(R.id.subtitleText);
        continueShoppingText = (TextView) findView(R.id.continueShoppingText);
        viewOrdersText = (TextView) findView(R.id.viewOrdersText);
        writeReviewText = (TextView) findView(R.id.writeReviewText);
        recommendTitle = (TextView) findView(R.id.recommendTitle);
        noResultLayout = (LinearLayout) findView(R.id.no_result_layout);
        noResultLayout.setVisibility(View.GONE);
        // Must run before the adapters are built, because it sets sourcePage, which setSourcePage
        // and the item click handler read.
        updateHeader();
        reviewRecycler = (RecyclerView) findView(R.id.review_recycler);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        reviewAdapter = new OrderResultReviewAdapter(typedItems, this);
        reviewRecycler.setAdapter(reviewAdapter);

        recommendRecycler = (RecyclerView) findView(R.id.recommend_recycler);
        mAdapter = new ProductDetailRecommendAdapter(false);
        mAdapter.setSourcePage(sourcePage);
        // Recommended goods are laid out as a two-column grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        DefaultSpacingDecoration mSpacingDecoration = new DefaultSpacingDecoration();
        recommendRecycler.setLayoutManager(manager);
        recommendRecycler.setBackgroundColor(ContextCompat.getColor(view.getContext(), 2131099755));
        recommendRecycler.addItemDecoration(mSpacingDecoration);
        recommendRecycler.setHasFixedSize(true);
        recommendRecycler.setAdapter(mAdapter);
        recommendRecycler.setNestedScrollingEnabled(false);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the recommendation adapter holding CommonGoodsBean items.
                CommonGoodsBean goodsBean = (CommonGoodsBean) adapter.getData().get(position);
                Context context = getContext();
                if (goodsBean == null || context == null) {
                    return;
                }

                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", goodsBean.goods_id);
                intent.putExtra("goods_url_action", sourcePage);

                // Prefers the thumbnail as the detail screen's image and falls back to
                // goods_img_list when the thumbnail is blank.
                if (!StringUtils2.isBlank(goodsBean.goods_thumb)) {
                    intent.putExtra("productImg", goodsBean.goods_thumb);
                } else {
                    intent.putExtra("productImg", goodsBean.goods_img_list);
                }
                // After the detail screen opens, the click is tracked with a one-based position
                // string, so a tap at position 2 is sent as "3".
                context.startActivity(intent);
                //跳转商品详情埋点
                EventTracker.getInstance().trackGoodsClick(sourcePage, null, null, "" + (position + 1), "northpeak", goodsBean.goods_sn, goodsBean.goods_title, goodsBean.cat_id, goodsBean.cat_id, goodsBean.market_price, goodsBean.shop_price, "normal");
            }
        });
        findView(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Loading is shown again, and the callbacks of the repeated request switch it to
                // content or error.
                statusView.showLoading();
                // Retry repeats the list request that onViewCreated made for this result
                // type.
                if (resultType == 2 || resultType == 3) {
                    loadReviews(false);
                } else if (resultType == 0 || resultType == 1) {
                    loadRecommendations();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        continueShoppingText.setOnClickListener(this::onContinueShoppingClick);
        viewOrdersText.setOnClickListener(this::onViewOrdersClick);
        writeReviewText.setOnClickListener(this::onWriteReviewClick);

        // Loading stays until a list request answers; for type 0 the handlePaySuccess callbacks
        // may switch to content earlier.
        statusView.showLoading();
        // For payment success only, purchase analytics start alongside the recommendation request
        // below, and both update statusView.
        if (resultType == 0) {
            if (!StringUtils2.isNullOrBlank(orderId)) {
                handlePaySuccess(orderId, orderSn);
            }
        }

        // Review types leave both lists as laid out until loadReviews decides which to show; types
        // 0 and 1 hide the review list at once.
        if (resultType == 2 || resultType == 3) {
            loadReviews(false);
        } else if (resultType == 0 || resultType == 1) {
            reviewRecycler.setVisibility(View.GONE);
            recommendRecycler.setVisibility(View.VISIBLE);
            loadRecommendations();
        }
    }

    @SensorsDataInstrumented
    private void onContinueShoppingClick(View view) {
        // Returns to the main screen; overridePendingTransition(0, 0) removes the transition
        // animation, and the host activity is finished.
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onViewOrdersClick(View view) {
        Intent intent = new Intent(getActivity(), OrderDetailNewActivity.class);
        KLog.debug("tvViewMyOrders-orderId" + orderId);
        // Passes the order id, which may be null, under "ORDER_ID", then finishes the host so back
        // does not return to this screen.
        intent.putExtra("ORDER_ID", orderId);
        startActivity(intent);
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWriteReviewClick(View view) {
        final Intent intent = new Intent(getContext(), MyGoodsReviewActivity.class);
        // Result type 2 opens tab 0 of the review screen; every other type, including 3, opens tab
        // 1.
        if (resultType == 2) {
            intent.putExtra("JUMP_TO_THE_FRAGMENT", 0);
        } else {
            intent.putExtra("JUMP_TO_THE_FRAGMENT", 1);
        }
        startActivity(intent);
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wraps each entry as a TypedItemE of type 0. A null or empty list just clears the rows, but
     * items itself must not be null.
     */
    public final void showReviews(ReviewsGoodsResponse items) {

        typedItems.clear();
        if (items.list != null && items.list.size() > 0) {
            for (int i = 0; i < items.list.size(); i++) {
                final TypedItemE item = new TypedItemE();
                item.type = 0;
                item.value = items.list.get(i);
                typedItems.add(item);
            }
        }
        reviewAdapter.notifyDataSetChanged();
    }

    /**
     * Exactly one of the two buttons is visible: true shows only write review, false shows only
     * view orders.
     */
    public final void setButtonsVisible(Boolean isDone) {
        viewOrdersText.setVisibility(isDone ? View.GONE : View.VISIBLE);
        writeReviewText.setVisibility(isDone ? View.VISIBLE : View.GONE);
    }

    /**
     * Every type first gets the same background icon, and only type 1 replaces it. An unknown type
     * keeps that icon and leaves the texts, buttons and sourcePage unchanged.
     */
    public final void updateHeader() {
        statusIcon.setBackgroundResource(2131231012);
        if (resultType == 0) {
            titleText.setText(getString(2131820857));
            subtitleText.setText(getString(2131820856));
            setButtonsVisible(false);
            sourcePage = "pay_success";
        } else if (resultType == 1) {
            statusIcon.setBackgroundResource(2131231013);
            titleText.setText(getString(2131820855));
            subtitleText.setText(getString(2131820854));
            setButtonsVisible(false);
            sourcePage = "order_cancel";
        } else if (resultType == 2) {
            titleText.setText(getString(2131820853));
            subtitleText.setText(getString(2131820852));
            setButtonsVisible(true);
            sourcePage = "order_success";
        } else if (resultType == 3) {
            titleText.setText(getString(2131820859));
            subtitleText.setText(getString(2131820858));
            setButtonsVisible(true);
            sourcePage = "submit_comments";
        }
    }

    /**
     * Requests page 1 with 20 entries in "DESC" order. The reply decides between the review list,
     * a fallback to recommendations, and the no-result layout.
     */
    public final void loadReviews(boolean isRefresh) {
        UserRepository.getInstance().rateOrder(getActivity(), 1, 20, "DESC", new ApiSubscriber<NetResult<ReviewsGoodsResponse>>(getContext(), false) {
            @Override
            public void onSuccess(NetResult<ReviewsGoodsResponse> response) {
                // A reply flagged as failed shows the error state. Success with a null result
                // shows the no-result layout and hides the title. Success with an empty list
                // switches to the recommendation grid.
                if (response.isSuccess()) {
                    if (response.result != null) {
                        statusView.showContent();
                        if (response.result.list != null && response.result.list.size() > 0) {
                            recommendTitle.setVisibility(View.VISIBLE);
                            statusView.showContent();
                            // The title uses normal weight for the review list;
                            // loadRecommendations sets its own text and bold weight.
                            recommendTitle.setText(getString(2131820863));
                            recommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            reviewRecycler.setVisibility(View.VISIBLE);
                            recommendRecycler.setVisibility(View.GONE);
                            showReviews(response.result);
                        } else {
                            reviewRecycler.setVisibility(View.GONE);
                            recommendRecycler.setVisibility(View.VISIBLE);
                            // statusView already shows content here, so the grid fills in when the
                            // recommendation reply arrives.
                            loadRecommendations();
                        }
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                        recommendTitle.setVisibility(View.GONE);
                        statusView.showContent();
                    }
                } else {
                    statusView.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                statusView.showError();
            }
        });
    }

    /**
     * Requests recommendations with 3 and the order id, or an empty string when the id is blank.
     * Any reply, even one flagged as failed, ends in the content state; only onError shows the
     * error state.
     */
    public final void loadRecommendations() {
        GoodsApi.getInstance().getGoodsPrice(getActivity(),
                3, StringUtils2.isNullOrBlank(orderId) ? "" : orderId,
                new ApiSubscriber<NetResult<GoodsRecommendResponse>>(getContext(), false) {
                    @Override
                    public void onSuccess(NetResult<GoodsRecommendResponse> response) {
                        statusView.showContent();
                        recommendTitle.setText(getString(2131821071));
                        recommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        recommendTitle.setVisibility(View.VISIBLE);
                        // For example, a reply with isSuccess true but an empty list installs the
                        // empty view instead of new data, and the previous list is not cleared.
                        if (response.isSuccess() && response.result != null && !StringUtils.isListEmpty(response.result.list)) {
                            mAdapter.setList(response.result.list);
                        } else {
                            mAdapter.setEmptyView(2131558564);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        statusView.showError();
                    }
                });
    }

    /**
     * Sends two independent requests whose callbacks run in whatever order the replies arrive. The
     * first posts ResultEvent(8) and reports purchase totals to two analytics helpers. The second
     * loads the order detail for the per-order and per-item pay events.
     */
    public final void handlePaySuccess(String orderId, String orderSn) {
        CartApi.getInstance().cancelOrder(getActivity(), orderId, new ApiSubscriber<NetResult<PaySuccessResponse>>(getContext(), true) {
            @Override
            public void onSuccess(NetResult<PaySuccessResponse> result) {
                statusView.showContent();
                // Posted on every reply that reaches onSuccess, before the isSuccess check, so
                // listeners hear of it even when the reply is flagged as failed.
                postEvent(new ResultEvent(8));
                if (result.isSuccess()) {
                    PaySuccessResponse response = result.result;
                    if (response != null) {
                        String currentUserId = UserManager.getInstance().getUserId();
                        // Item count follows the goods list: three goods give a quantity of 3 and
                        // "3" in the two event maps, and a null list gives 0.
                        String contentIds = GoodsConvertUtils.joinPaySuccessGoodsSns(response.goods_list);
                        int itemCount = 0;
                        List<PaySuccessResponse.GoodsListBean> goodsListBeans = response.goods_list;
                        if (goodsListBeans != null) {
                            itemCount = goodsListBeans.size();
                        }
                        //支付成功
                        Map<String, Object> eventValues = new HashMap<>();
                        eventValues.put("af_content_id", contentIds);
                        eventValues.put("af_quantity", itemCount);
                        eventValues.put("af_currency", "USD");
                        eventValues.put("af_revenue", response.order_amount);
                        eventValues.put("af_param_user_id", currentUserId);
                        eventValues.put("af_order_id", orderSn);
                        eventValues.put("af_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                        AppsFlyerHelper.getInstance().trackEvent2(OrderResultFragment.this.getContext(), "completed_purchase", eventValues);
                        // Carries the same values as the map above, converted to strings;
                        // order_amount is turned into text by concatenation.
                        Map<String, String> params = new HashMap<>();
                        params.put("branch_content_id", contentIds);
                        params.put("branch_quantity", itemCount + "");
                        params.put("branch_currency", "USD");
                        params.put("branch_revenue", response.order_amount + "");
                        params.put("branch_param_user_id", currentUserId);
                        params.put("branch_order_id", orderSn);
                        params.put("branch_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                        BranchEventTracker.getInstance().logStandardEvent(OrderResultFragment.this.getContext(), BranchEventTracker.purchaseEvent, "购买完成", null, null, -1.0, -1.0, -1.0, null, null, params);
                    }
                    // Sent for any successful reply, even when its result body is null.
                    BusinessApiClient.getInstance().sendEvent("PayOrder");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error still switches to content, so the screen does not stay on loading.
                statusView.showContent();
            }
        });
        try {
            // parseInt throws for a non-numeric id, and the catch below then skips only this
            // request; the first request has already been sent.
            UserRepository.getInstance().cancelOrder(getActivity(), Integer.parseInt(orderId), new ApiSubscriber<NetResult<OrderDetailResponse>>(getContext(), false) {
                @Override
                public void onSuccess(NetResult<OrderDetailResponse> response) {
                    if (response.isSuccess() && response.result != null) {
                        statusView.showContent();
                        OrderDetailResponse result = response.result;
                        if (result != null) {
                            // An exception from a missing nested field (analytics, address or
                            // goods_list) is caught here, which ends the tracking early without
                            // touching the screen.
                            try {
                                // One random key per order is shared by the summary event and
                                // every per-item event.
                                String order_cache_key = UUID.randomUUID().toString();
                                EventTracker.getInstance().trackPayOrder(
                                        result.analytics.is_first_time,
                                        result.order_type,
                                        result.order_sn,
                                        true,
                                        result.order_amount_usd,
                                        result.subtotal_usd,
                                        result.goods_list.size(),
                                        result.payment_method,
                                        result.address.consignee,
                                        result.address.region == null ? null : result.address.region.region_name,
                                        result.address.city,
                                        result.address.province,
                                        null,
                                        result.address.address,
                                        result.shipping_fee_usd,
                                        result.promotion_code,
                                        result.coupon_saving_usd,
                                        StringUtils2.isNullOrBlank(result.promotion_code) ? false : true, order_cache_key);
                                for (OrderDetailResponse.GoodsListBean bean : result.goods_list) {
                                    // One detail event for each goods item; an item whose
                                    // goods_type is "11" is reported with price "0".
                                    EventTracker.getInstance().trackPayOrderDetail(
                                            result.analytics.is_first_time,
                                            result.order_type,
                                            result.order_sn,
                                            true,
                                            bean.goods_sn,
                                            bean.goods_name,
                                            bean.cat_id,
                                            null,
                                            null,
                                            "11".equals(bean.goods_type) ? "0" : bean.goods_price_usd,
                                            bean.goods_size,
                                            bean.goods_color,
                                            bean.goods_number,
                                            result.payment_method,
                                            bean.item_type, order_cache_key);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts RefreshReviewedEvent(1) and then opens the write-review screen with the product's id,
     * images, title, sku and a color/size label, where a missing color or size gives an empty
     * string. Any exception, such as one from a null argument, is only printed, possibly after the
     * event has been posted.
     */
    public void startWriteReview(CommonGoodsBean productShowInfo) {
        try {
            postEvent(new RefreshReviewedEvent(1));
            Intent intent = new Intent(getContext(), WriteReviewActivity.class);
            intent.putExtra("productId", productShowInfo.goods_id);
            intent.putExtra("photos", productShowInfo.goods_img_list);
            intent.putExtra("GOOD_TITLE", productShowInfo.goods_title);
            intent.putExtra("sku", productShowInfo.goods_sn);
            intent.putExtra("attr", StringUtils.joinWithSlash(productShowInfo.color == null ? "" : productShowInfo.color.attr_name_lang_real, productShowInfo.size == null ? "" : productShowInfo.size.attr_name_lang_real));
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
