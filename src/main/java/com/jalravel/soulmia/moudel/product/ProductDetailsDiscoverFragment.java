/*
 * Shows a two-column grid of recommended goods on the product detail screen and reports clicks and
 * impressions for them. The recommendation mode comes from the fragment arguments, while the
 * keyword and goods sn are pushed in by the host through updateKeyword and setGoodsSn. Loads start
 * from updateKeyword, from onResume until data has arrived, and from RefreshDiscoverEvent. Tapping
 * a card opens ProductDetailActivity, while the quick-add button fetches detail and attribute data
 * together and opens ProductDetailsDialog with both. The goods sn set by the host is sent as the
 * referring product in both the click and the impression events.
 */
package com.jalravel.soulmia.moudel.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import app.events.RefreshDiscoverEvent;
import app.http.callback.ApiSubscriber;
import app.http.callback.BaseSubscriber;
import app.logger.KLog;
import app.net.api.GoodsApi;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.UserManager;
import app.ui.spacing.DefaultSpacingDecoration;
import app.util.NetworkUtils;
import app.util.StringUtils2;
import app.util2.EventTracker;
import app.util2.StringUtils;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseListFragment;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAllResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeAllResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.model.bean.product.GoodsRecommendResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;
import com.jalravel.soulmia.view.dialog.ProductDetailsDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import lib.gson.GsonBuilderFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 商品详情 Discover 推荐列表
 */
public class ProductDetailsDiscoverFragment extends AbsBaseListFragment {
    /**
     * Set only after a load returns a non-empty list; while it is false, each onResume repeats the
     * load, so an empty or failed response is retried on the next resume.
     */
    public boolean dataLoaded = false;
    //商品推荐类型：1-按关键词推荐；2-默认推荐
    public int recommendType = 2;

    //搜索词
    public String keyword = "";

    //商品 sn
    public String goodsSn = "";

    /**
     * Goods sn values already reported as impressions, so a product is tracked only the first time
     * it leaves the screen.
     */
    public ArrayMap<String, Boolean> exposedMap = new ArrayMap<>();

    /**
     * Created in initRecommendAdapter with a footer view; loadRecommendations replaces its list on
     * success.
     */
    public ProductDetailRecommendAdapter recommendAdapter;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bundle.getInt returns 0 when the key is absent, so arguments without
        // goods_recommend_type give type 0, for which none of the load paths in this class fire;
        // only null arguments fall back to 2.
        try {
            Bundle args = this.getArguments();
            recommendType = args != null ? args.getInt("goods_recommend_type") : 2;
        } catch (Exception e) { e.printStackTrace(); }

        // The inherited refresh layout is disabled; loads come from keyword updates, resume and
        // refresh events instead of pull-to-refresh.
        swipeRefreshLayout.setEnabled(false);
        statusView.inflateStatusView(3, R.layout.status_view_empty);

        initRecommendAdapter(view);
    }

    private void initRecommendAdapter(@NonNull View view) {
        recommendAdapter = new ProductDetailRecommendAdapter(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        DefaultSpacingDecoration decoration = new DefaultSpacingDecoration();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.page_bg_color));
        recyclerView.addItemDecoration(decoration);
        // Inflated against the RecyclerView for its layout params but not attached, since the
        // adapter places it as the footer.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.discover_you_also_like_footer, recyclerView, false);
        recommendAdapter.setFooterView(footerView);
        recyclerView.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Position indexes the adapter data directly, and the id of the clicked child view
                // decides between opening details and quick add.
                CommonGoodsBean itemData = (CommonGoodsBean) adapter.getData().get(position);
                Context context = getContext();
                if (itemData == null || context == null) return;

                int viewId = view.getId();
                if (viewId == R.id.discover_item_view) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productId", itemData.goods_id);
                    intent.putExtra("goods_url_detail", itemData.goods_sn);
                    // The same label is chosen from recommendType for the detail screen and the
                    // click event: type 1 maps to goods_detail_you_also_like, any other type to
                    // goods_detail_often_bought_with.
                    intent.putExtra("goods_url_action", recommendType == 1 ? "goods_detail_you_also_like" : "goods_detail_often_bought_with");

                    // Falls back to goods_img_list when the thumbnail is blank, so the detail
                    // screen receives a productImg extra either way.
                    if (!StringUtils2.isBlank(itemData.goods_thumb)) {
                        intent.putExtra("productImg", itemData.goods_thumb);
                    } else {
                        intent.putExtra("productImg", itemData.goods_img_list);
                    }
                    context.startActivity(intent);

                    // Position is reported one-based, so the first card (position 0) is sent as
                    // "1"; goodsSn is the product this list is shown for.
                    EventTracker.getInstance().trackGoodsClick(
                            recommendType == 1 ? "goods_detail_you_also_like" : "goods_detail_often_bought_with",
                            goodsSn,
                            null,
                            ""+(position+1),
                            "northwind",
                            itemData.goods_sn,
                            itemData.goods_title,
                            itemData.cat_id,
                            itemData.cat_id,
                            itemData.market_price,
                            itemData.shop_price,
                            "normal");
                } else if (viewId == R.id.discover_quick_add_cart) {
                    // Quick add does not navigate; it fetches detail and attributes and shows the
                    // attribute dialog only when both come back usable.
                    requestDetails(itemData.goods_id);
                }
            }
        });

        // Loading stays visible until loadRecommendations switches to content, empty or error.
        statusView.showLoading();

        //商品位置曝光
        RecyclerViewTrack recyclerViewTrack =
                new RecyclerViewTrack(recyclerView);
        // Bound to the fragment lifecycle; impressions are recorded when an item goes invisible,
        // the callback that also supplies showTime.
        recyclerViewTrack.attach(this.getLifecycle(),
                new RecyclerViewTrack.ItemExposureListener() {
                    @Override
                    public void onItemViewVisible(int position) {

                    }

                    @Override
                    public void onItemViewInvisible(int position, long showTime) {
                        Log.i("TAG", "onItemViewInvisible: position = " + position + "showTime = " + showTime);
                        // Any exception from the lookup or tracking is printed and does not
                        // propagate out of the callback.
                        try {
                            List<CommonGoodsBean> list = recommendAdapter.getData();
                            // Positions at or past the data size are ignored; with 6 goods,
                            // position 6 is skipped.
                            if (list.size() > 0 && list.size() > position) {
                                CommonGoodsBean itemData = list.get(position);
                                // Keyed by goods sn, so a product is reported once per fragment
                                // instance even if it scrolls in and out many times or appears
                                // twice in the list.
                                if (exposedMap != null && !exposedMap.containsKey(itemData.goods_sn)) {
                                    // The sn is marked before tracking; a price_type of 4 is
                                    // reported as flash, anything else, including a null
                                    // price_info, as normal.
                                    exposedMap.put(itemData.goods_sn, false);
                                    //商品位置曝光
                                    EventTracker.getInstance().trackGoodsImpression(
                                            recommendType == 1 ? "goods_detail_you_also_like" : "goods_detail_often_bought_with",
                                            goodsSn,
                                            itemData.goods_sn,
                                            itemData.price_info != null && itemData.price_info.price_type == 4 ? "flash" : "normal",
                                            "",
                                            ""+(position+1),
                                            itemData.cat_id);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //弹出属性值，快速加购弹窗
    public final void showSelectAttrDialog(GoodsDetailsResponse goodsDetailsResponse, GoodsDetailsAttributeResponse goodsAttributeResponse) {
        // Both parts are required; if either was blank, had a non-200 status or failed to parse,
        // no dialog is shown.
        if (goodsDetailsResponse == null || goodsAttributeResponse == null) return;

        ProductDetailsDialog dialog = new ProductDetailsDialog();
        Bundle args = new Bundle();
        // Both responses go to the dialog as Serializable arguments, with the entrance marked as
        // addcart_quick.
        args.putSerializable("extra_product_data", goodsDetailsResponse);
        args.putSerializable("extra_product_attribute_data", goodsAttributeResponse);
        args.putString("shoppingcart_entrance", "addcart_quick");
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), "select_attr_dialog");
    }

    public final void requestDetails(String goodsId) {
        String token = UserManager.getInstance().getUserToken();
        // The stored user token is sent as a Bearer authorization header on both requests.
        String authorization = "Bearer " + token;

        // zip waits for one response from each request and combines them into a map keyed
        // GoodsDetail and GoodsAttribute; if either request errors, the combined stream errors and
        // onNext never runs.
        Flowable.zip(
                ApiFactory.getGoodsApi().getGoodsDetail(ApiUrls.getApiBaseUrl() + ApiUrls.goodsDetailPath, authorization, goodsId),
                ApiFactory.getGoodsApi().getGoodsAttribute(ApiUrls.getApiBaseUrl() + ApiUrls.sameGoodsPath, authorization, goodsId),
                (s, s2) -> {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("GoodsDetail", s);
                    map.put("GoodsAttribute", s2);
                    return map;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseSubscriber<HashMap<String, String>>(getContext(), true) {
                    @Override
                    public void onNext(HashMap<String, String> map) {
                        String goodsDetail = map.get("GoodsDetail");
                        String goodsAttribute = map.get("GoodsAttribute");

                        GoodsDetailsResponse goodsDetailsResponse = null;
                        GoodsDetailsAttributeResponse goodsAttributeResponse = null;
                        // A blank body leaves goodsDetailsResponse null, and so does a non-200
                        // statusCode; a body that fails to parse returns early.
                        if (!StringUtils2.isBlank(goodsDetail)) {
                            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                            GoodsDetailsAllResponse result = null;
                            try {
                                result = gson.fromJson(goodsDetail, GoodsDetailsAllResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            // Returning here also skips attribute parsing, so an unparseable
                            // detail body ends the quick add without a dialog.
                            if (result == null) return;

                            if (result.statusCode == 200) {
                                goodsDetailsResponse = result.result;
                            }
                        }

                        if (!StringUtils2.isBlank(goodsAttribute)) {
                            Gson gson = GsonBuilderFactory.newGsonBuilder().create();
                            GoodsDetailsAttributeAllResponse result = null;
                            try {
                                result = gson.fromJson(goodsAttribute, GoodsDetailsAttributeAllResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                            // Same rules as the detail part: unparseable returns early, non-200
                            // leaves the attribute response null.
                            if (result == null) return;
                            if (result.statusCode == 200) {
                                goodsAttributeResponse = result.result;
                            }
                        }

                        showSelectAttrDialog(goodsDetailsResponse, goodsAttributeResponse);
                    }
                });
    }

    /**
     * 加载商品列表
     */
    public final void loadRecommendations(String keyWord) {
        // When checkNetwork reports no network, nothing is requested and the status view keeps its
        // current state, such as loading on first show.
        if (!NetworkUtils.checkNetwork(false)) {
            return;
        }

        // The keyword is passed for every type; the type 2 paths in this class pass an empty
        // string.
        GoodsApi.getInstance().getGoodsPrice(getActivity(), recommendType, keyWord, new ApiSubscriber<NetResult<GoodsRecommendResponse>>(getContext(), false) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                statusView.showError();
            }

            @Override
            public void onSuccess(NetResult<GoodsRecommendResponse> result) {
                // Content is shown first, then replaced by the empty view when the result is
                // unsuccessful, null or has an empty list; dataLoaded stays false then, so
                // onResume retries.
                statusView.showContent();
                if (result.isSuccess() && result.result != null && !StringUtils.isListEmpty(result.result.list)) {
                    dataLoaded = true;
                    recommendAdapter.setList(result.result.list);
                } else {
                    statusView.showEmpty();
                }

                recommendAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 设置关键词
     */
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
        // Type 1 loads only with a non-blank keyword, so a blank keyword is stored but loads
        // nothing; type 2 ignores the keyword and loads with an empty one; any other type loads
        // nothing.
        if (recommendType == 1 && !StringUtils2.isBlank(this.keyword)) {
            loadRecommendations(this.keyword);
        } else if (recommendType == 2) {
            loadRecommendations("");
        }
    }

    /**
     * 设置商品 sn
     */
    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
        KLog.debug("tester=goodsSn--" + this.goodsSn);
    }

    /**
     * 刷新推荐列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDiscoverEvent(RefreshDiscoverEvent event) {
        // Same selection as updateKeyword, using the keyword stored last.
        if (recommendType == 1 && !StringUtils2.isBlank(this.keyword)) {
            loadRecommendations(this.keyword);
        } else if (recommendType == 2) {
            loadRecommendations("");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the load on each resume until a non-empty list has been received once.
        if (!dataLoaded) {
            if (recommendType == 1 && !StringUtils2.isBlank(this.keyword)) {
                loadRecommendations(this.keyword);
            } else if (recommendType == 2) {
                loadRecommendations("");
            }
        }
    }
}
