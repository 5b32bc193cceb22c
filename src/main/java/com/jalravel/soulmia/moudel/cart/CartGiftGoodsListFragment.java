/*
 * Lists cart gift goods in groups, lets the user pick one to redeem, and links one tab per group
 * to its place in the list. onViewCreated builds the views, attaches listeners and calls
 * loadGiftList, whose response bindGiftList flattens into one entity list plus one tab per
 * non-empty group. Selecting a tab scrolls the RecyclerView by row counts kept in
 * tabStartPositions. A goods-row click either submits the gift directly, opens the product page,
 * or fetches attributes and shows GiftDetailsDialog, whose choice is submitted in turn; a
 * successful submission finishes the host activity.
 */
package com.jalravel.soulmia.moudel.cart;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.callback.ApiSubscriber;
import app.net.api.CartApi;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util2.CommonUtils;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.response.cart.GiftListResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.moudel.cart.adapter.GiftListAdapter;
import com.jalravel.soulmia.moudel.cart.bean.GiftListAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.GiftTitleBean;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.dialog.GiftDetailsDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CartGiftGoodsListFragment extends AbsBaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments come from CartGiftGoodsListActivity; the market id falls back to an empty
        // string when absent.
        if (getArguments() != null) {
            marketId = getArguments().getString(KEY_CART_MARKET_ID, "");
            getArguments().getInt(KEY_CART_LEVEL, -1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run before setListeners because the adapter and tab layout that get
        // listeners are created there. The loading state is shown before the request so that its
        // result can replace it.
        initViews();
        setListeners();
        statusView.showLoading();
        loadGiftList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart_gift_goods_list;
    }

    @Override
    public void retryLoad() {
        super.retryLoad();
        // Repeats the same gift list request; bindGiftList rebuilds the rows from the new
        // response.
        loadGiftList();
    }

    /**
     * Submits goodsSn with the level and market id through CartApi. Success closes the host
     * activity. A failed result toasts the server message and a network error toasts a generic
     * message; in both failure cases a passed checkbox is unticked so it does not stay checked.
     * checkBox is null when the call comes from the attribute dialog.
     */
    public void redeemGift(String goodsSn, int level, String marketId, CheckBox checkBox) {
        CartApi.getInstance().queryGoodsPrice(getActivity(), level, marketId, goodsSn, new ApiSubscriber<NetResult>(getContext(), true) {

            @Override
            public void onSuccess(NetResult result) {
                if (result.isSuccess()) {
                    getActivity().finish();
                } else {
                    ToastUtils.showToast(result.message);
                    if (checkBox != null) {
                        checkBox.setChecked(false);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.showToast(R.string.network_error);
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Gives the tab a custom view if it has none yet, then switches only the text appearance of
     * its name view between the selected and unselected styles.
     */
    public void setTabSelected(TabLayout.Tab tab, boolean selected) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.item_tablayout_list_layout2);
        }
        TextView tabNameView = tab.getCustomView().findViewById(R.id.tabNameTextView);

        if (selected) {
            tabNameView.setTextAppearance(getContext(), R.style.TabSelectedTextStyle);
        } else {
            tabNameView.setTextAppearance(getContext(), R.style.TabUnSelectedTextStyle);
        }
    }

    /**
     * This list object is the one handed to the adapter in initViews, so it is refilled in place
     * rather than reassigned.
     */
    public List<GiftListAdapterEntity> entities = new LinkedList<>();

    public final void bindGiftList(GiftListResponse result) {
        // A null or empty response shows the empty state and leaves the current tabs and rows
        // untouched.
        if (result == null || result.list == null || result.list.size() == 0) {
            statusView.showEmpty();
            return;
        }

        tabs.clear();
        tabStartPositions.clear();

        // Rows are built in this local list and copied into the field only at the end, so the
        // adapter is notified once with the complete result.
        List<GiftListAdapterEntity> entities = new LinkedList<>();

        // Entity types: 1 holds a GiftTitleBean, 2 holds a GiftGoodsBean, and 3 carries no value;
        // a type 3 row opens the list and another closes each group.
        entities.add(createEntity(3, null));

        int groupPosition = 0;
        for (GiftListResponse.GiftListBean bean : result.list) {
            List<GiftListResponse.GiftGoodsBean> goodsList = bean.goods_list;

            // Groups without goods get no tab, no rows and no entry in tabStartPositions, so tab
            // index and group key stay aligned.
            if (goodsList != null && goodsList.size() > 0) {
                tabs.add(tabLayout.newTab().setText(CommonUtils.formatMoneyText((bean.over))));
                // Stores how many rows this group adds: one title, its goods and one closing row.
                // For three goods the stored value is 5.
                tabStartPositions.put(groupPosition++, goodsList.size() + 2);

                GiftTitleBean value = new GiftTitleBean();
                value.level = bean.level;
                value.menkan = bean.menkan;
                value.over = bean.over;
                // A missing tip_msg yields empty strings rather than null for the title's text and
                // deeplink.
                value.tip_msg = bean.tip_msg != null ? bean.tip_msg.text : "";
                value.deeplink = bean.tip_msg != null ? bean.tip_msg.deeplink : "";
                entities.add(createEntity(1, value));

                int goodsSize = goodsList.size();
                // The last goods row of a group gets GroupType 3 and every earlier one gets 2; a
                // single-item group consists of just that last row.
                if (goodsSize == 1) {
                    entities.add(createGoodsEntity(bean.level, goodsList.get(0), 2, 3));
                } else {
                    for (int index = 0; index < goodsSize; index++) {
                        if (index == goodsSize - 1) {
                            entities.add(createGoodsEntity(bean.level, goodsList.get(index), 2, 3));
                        } else {
                            entities.add(createGoodsEntity(bean.level, goodsList.get(index), 2, 2));
                        }
                    }
                }

                entities.add(createEntity(3, null));
            }
        }

        // The tab strip is shown only when at least two groups have goods.
        tabContainer.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        for (int index = 0; index < tabs.size(); index++) {
            TabLayout.Tab tab = tabs.get(index);
            CharSequence tabName = tab.getText();
            // The text set by newTab is moved into a custom view, and only the first tab starts
            // styled as selected.
            tab.setCustomView(R.layout.item_tablayout_list);
            TextView tabNameView = tab.getCustomView().findViewById(R.id.tabNameTextView);
            tabNameView.setText(tabName);

            setTabSelected(tab, index == 0);

            tabLayout.addTab(tab);
        }

        this.entities.clear();
        this.entities.addAll(entities);

        adapter.notifyDataSetChanged();
    }

    /**
     * Goods rows also carry GroupType and the group's level; the click handler passes that level
     * on to submission and attribute requests.
     */
    public GiftListAdapterEntity createGoodsEntity(int level, GiftListResponse.GiftGoodsBean value, int type, int groupType) {
        GiftListAdapterEntity entity = createEntity(type, value);
        entity.GroupType = groupType;
        entity.level = level;
        return entity;
    }

    public <T> GiftListAdapterEntity<T> createEntity(int type, T value) {
        GiftListAdapterEntity<T> entity = new GiftListAdapterEntity<>();
        entity.type = type;
        entity.value = value;
        return entity;
    }

    /**
     * Sums the row counts of all groups before tabIndex. With groups of 3 and 2 goods the stored
     * counts are 5 and 4, so tab 1 gives 5 and tab 2 gives 9. Keys are 0, 1, 2 and so on, so
     * indexOfKey equals the tab index for stored tabs; tab 0 or an index with no entry gives 0.
     */
    public final int computeTabOffset(int tabIndex) {
        int offsetEntityIndex = 0;
        if (tabIndex > 0 && tabStartPositions.indexOfKey(tabIndex) > 0) {
            for (int i = 0; i < tabIndex; i++) {
                offsetEntityIndex += tabStartPositions.get(i);
            }
        }
        return offsetEntityIndex;
    }

    public final void setListeners() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicks on title and separator rows, and on goods whose spu_given_out is 1, are
                // ignored.
                if (entities != null && position < entities.size()) {
                    GiftListAdapterEntity entity = entities.get(position);
                    if (entity.type != 2) {
                        return;
                    }
                    GiftListResponse.GiftGoodsBean value = (GiftListResponse.GiftGoodsBean) entity.value;
                    if (value.spu_given_out == 1) {
                        return;
                    }
                    int id = view.getId();
                    if (id == R.id.ll_check_and_open) {
                        // The view with this id is cast to CheckBox, so it must be one in the item
                        // layout. It is passed along so that a failed submission can untick it.
                        CheckBox checkBox = (CheckBox) view;
                        redeemGift(value.goods_sn, entity.level, marketId, checkBox);
                    } else if (id == R.id.ll_details) {
                        openProductDetail(value);
                    } else if (id == R.id.ll_check_attri) {
                        requestGoodsAttributes(value, entity.level, position);
                    } else if (id == R.id.iv_goods_icon) {
                        requestGoodsAttributes(value, entity.level, position);
                    }
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the tab, then scrolls the list to the row offset computed for its
                // group.
                setTabSelected(tab, true);
                int tabIndex = tab.getPosition();
                int tabRecyclerViewOffset = computeTabOffset(tabIndex);
                scrollToTabPosition(layoutManager, recyclerView, tabRecyclerViewOffset);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public final void initViews() {
        tabContainer = (LinearLayout) findView(R.id.gift_type_tab_container);
        tabLayout = (TabLayout) findView(R.id.gift_type_tab);

        recyclerView = (RecyclerView) findView(R.id.gift_recyclerview);
        // The layout manager is kept in a field because scrollToTabPosition reads its visible
        // range.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GiftListAdapter(this, entities);
        recyclerView.setAdapter(adapter);
    }

    public TabLayout tabLayout;
    public List<TabLayout.Tab> tabs = new ArrayList<>();
    /**
     * Key is the group's tab index; value is the number of rows that group occupies in entities.
     */
    public SparseArray<Integer> tabStartPositions = new SparseArray<>();
    public RecyclerView recyclerView;
    public LinearLayout tabContainer;

    public GiftListAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * If the target row is on screen, the list scrolls by that child's top in pixels, which moves
     * the row to the top edge. getChildAt counts from the first visible row, hence position minus
     * first. Rows above or below the visible range are reached with smoothScrollToPosition
     * instead.
     */
    public void scrollToTabPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (position <= first) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= last) {
            int top = recyclerView.getChildAt(position - first).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public String marketId;

    public final void loadGiftList() {
        // Content is shown before binding, and bindGiftList may still switch to the empty state if
        // no group has data. A failed result shows the empty state, and a thrown error shows the
        // error state.
        CartApi.getInstance().getCartSummary(getActivity(), marketId, new ApiSubscriber<NetResult<GiftListResponse>>(getContext(), false) {
            @Override
            public void onSuccess(NetResult<GiftListResponse> result) {
                if (result.isSuccess()) {
                    statusView.showContent();
                    GiftListResponse data = result.result;
                    bindGiftList(data);
                } else {
                    statusView.showEmpty();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                statusView.showError();
            }
        });
    }

    /**
     * Does nothing without a non-blank goods_id. Loads the goods attributes for this market and
     * level. Success opens the dialog with details built from the gift row; a failed result toasts
     * the server message only when it has text.
     */
    public final void requestGoodsAttributes(GiftListResponse.GiftGoodsBean value, int level, int position) {
        if (value == null || StringUtils.isBlank(value.goods_id)) {
            return;
        }

        String goodsId = value.goods_id;
        CartApi.getInstance().updateGoodsLevel(getActivity(), marketId, goodsId, level, new ApiSubscriber<NetResult<GoodsDetailsAttributeResponse>>(getContext(), true) {

            @Override
            public void onSuccess(NetResult<GoodsDetailsAttributeResponse> result) {
                if (result.isSuccess()) {

                    showGoodsAttrDialog(convertToGoodsDetails(value), level, result.result, position);

                } else if (StringUtils.isValidText(result.message)) {
                    ToastUtils.showToast(result.message);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.showToast(R.string.network_error);
            }
        });
    }

    public final void showGoodsAttrDialog(GoodsDetailsResponse details, int level, GoodsDetailsAttributeResponse attributesValue, int position) {
        // Nothing is shown unless both the converted details and the attribute response exist.
        if (details == null || attributesValue == null) {
            return;
        }

        GiftDetailsDialog detailsDialog = new GiftDetailsDialog();

        detailsDialog.setListener(new GiftDetailsDialog.OnAttributeSelectedListener() {
            @Override
            public void onAttributeSelected(String goodsSn) {
                onAttrSelected(detailsDialog, level, goodsSn);
            }
        });

        // The dialog receives the details and attributes as serializable arguments, along with an
        // extra_attribute_from value of 110.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_attribute_from", 110);
        bundle.putSerializable("extra_product_data", details);
        bundle.putSerializable("extra_product_attribute_data", attributesValue);
        detailsDialog.setArguments(bundle);
        detailsDialog.show(getChildFragmentManager(), "select_attr_dialog");
    }

    private void onAttrSelected(GiftDetailsDialog detailsDialog, int level, String goodsSn) {
        // dismissAllowingStateLoss lets the dialog close even after the fragment state is saved.
        // The submission passes no checkbox because none belongs to the dialog.
        detailsDialog.dismissAllowingStateLoss();
        redeemGift(goodsSn, level, marketId, null);
    }

    /**
     * Copies identity, price and sale fields from a gift row into a new GoodsDetailsResponse. Null
     * input returns null, which makes showGoodsAttrDialog return early.
     */
    public final GoodsDetailsResponse convertToGoodsDetails(GiftListResponse.GiftGoodsBean value) {
        if (value == null) return null;
        GoodsDetailsResponse details = new GoodsDetailsResponse();
        details.goods_id = value.goods_id;
        details.cat_id = value.cat_id;
        details.goods_sn = value.goods_sn;
        details.product_sn = value.product_sn;
        details.goods_title = value.goods_title;
        details.goods_number = value.goods_number;
        details.market_price = value.market_price;
        details.shop_price = value.shop_price;
        details.is_on_sale = value.is_on_sale;
        details.is_show_promote_date = value.is_show_promote_date;

        if (details.price_info == null) {
            details.price_info = new GoodsDetailsResponse.PriceInfoDTO();
        }
        // Both start_time and end_time take promote_start_date.
        details.price_info.end_time = details.price_info.start_time = value.promote_start_date;

        // Size and color are copied only when the gift row has them; otherwise the new object's
        // defaults remain.
        if (value.size != null) {
            GoodsDetailsResponse.SizeBean bean = new GoodsDetailsResponse.SizeBean();
            bean.attr_id = value.size.attr_id;
            bean.attr_name = value.size.attr_name;
            bean.attr_name_lang_real = value.size.attr_name_lang_real;
            bean.attr_value = value.size.attr_value;
            bean.goods_id = value.size.goods_id;
            details.size = bean;
        }

        if (value.color != null) {
            GoodsDetailsResponse.ColorBean bean = new GoodsDetailsResponse.ColorBean();
            bean.attr_id = value.color.attr_id;
            bean.attr_name = value.color.attr_name;
            bean.attr_name_lang_real = value.color.attr_name_lang_real;
            bean.attr_value = value.color.attr_value;
            bean.goods_id = value.color.goods_id;
            details.color = bean;
        }

        return details;
    }

    /**
     * Opens the product page for the gift with CLEAR_TOP, tagged with the shopping cart as its
     * source. The thumbnail is preferred as the preview image, and goods_img_list is used when the
     * thumbnail is blank.
     */
    public void openProductDetail(GiftListResponse.GiftGoodsBean value) {
        if (value == null) return;
        String productId = value.goods_id;
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("productId", productId);
        intent.putExtra("goods_url_action", "shopping_cart");
        if (!StringUtils2.isBlank(value.goods_thumb)) {
            intent.putExtra("productImg", value.goods_thumb);
        } else {
            intent.putExtra("productImg", value.goods_img_list);
        }

        startActivity(intent);
    }

    /**
     * Same keys that CartGiftGoodsListActivity uses when building the arguments.
     */
    private final static String KEY_CART_MARKET_ID = "cart_market_id";
    private final static String KEY_CART_LEVEL = "cart_level";
}
