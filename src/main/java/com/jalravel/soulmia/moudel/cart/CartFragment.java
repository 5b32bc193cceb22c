/*
 * Drives a shopping-cart screen: loadCartData fetches the cart, and renderCart flattens its groups
 * into typed CartAdapterEntity rows for CartAdapter and sets the totals, free-shipping tips and
 * select-all state. Checkbox, delete and select-all actions send edit or delete requests, and each
 * successful response either re-renders the returned cart or triggers a fresh load, so the server
 * stays the source of truth. onViewCreated must run initViews before initListeners, because the
 * listeners use the views and the adapter built there. checkout checks login and submits, and
 * submitCheckout opens the checkout screen and reports analytics; some gift-related failure codes
 * open a dialog instead. A scroll listener tracks the list offset to show a sticky bar and to
 * blend the status-bar and host background colours.
 */
package com.jalravel.soulmia.moudel.cart;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.analytics.BusinessApiClient;
import app.net.api.CartApi;
import app.config2.AppConstants;
import app.events.Counter;
import app.http.callback.ApiSubscriber;
import app.session.UserManager;
import app.util2.ColorBlender;
import app.util2.CommonUtils;
import app.util2.EventTracker;
import app.util2.LocaleUtil;
import app.util2.SiteManager;
import app.util2.StringUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.response.cart.CartListRespond;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;
import com.jalravel.soulmia.model.bean.cart.EditGoodsRequest;
import com.jalravel.soulmia.model.bean.product.GoodsConvertUtils;
import com.jalravel.soulmia.moudel.cart.activity.CartAddItemActivity;
import com.jalravel.soulmia.moudel.cart.adapter.CartAdapter;
import com.jalravel.soulmia.moudel.cart.adapter.CartItemGiftAdapter;
import com.jalravel.soulmia.moudel.cart.bean.CartAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.CartGiftAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.CartGiftItemBean;
import com.jalravel.soulmia.moudel.cart.bean.CartTitleBean;
import com.jalravel.soulmia.moudel.cart.dialog.CartGiftInvalidDialog;
import com.jalravel.soulmia.moudel.order.activity.CheckOutOrderActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.track.RecyclerViewTrack;
import com.jalravel.soulmia.view.activity.user.CartActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.LooperTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class CartFragment extends AbsBaseFragment implements View.OnClickListener {
    public CartAdapter cartAdapter;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Flat row model for the list: each entity's type says what it shows (1 to 4 group titles, 5
     * normal goods, 6 gift row, 7 sold-out goods, 8 spacer or tip header slot, 9 filler row). It
     * is cleared and refilled in place by renderCart, and it is the same list object handed to
     * CartAdapter in initViews.
     */
    public List<CartAdapterEntity> cartEntities = new LinkedList<>();
    /**
     * Random id created on each checkout tap and passed to both trackClickCheckout and the later
     * trackBeginCheckout calls, so the two events share one id.
     */
    public String requestId;
    /**
     * Set in onViewCreated and cleared in onResume, so only the first resume after the view is
     * built shows the full loading state.
     */
    public boolean needRefresh = false;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AppCompatCheckBox selectAllCheckBox;
    public CurrencyTextView totalMoneyView;
    public CurrencyTextView savingMoneyView;
    public TextView checkoutButton;
    /**
     * Last total_shopping_money from the server, reused as the amount in the checkout-click event.
     */
    public double totalShoppingMoney;
    /**
     * Sum of goods_number over checked goods, not a count of rows; checkout refuses to start while
     * it is zero.
     */
    public int goodsCount;
    /**
     * Number of checked rows, counting gifts; it is written as a side effect of countCheckedGoods.
     */
    public int checkedGoodsCount;
    public LooperTextView looperTextView;
    /**
     * Amount still needed for free shipping; it is only updated when the server sends a positive
     * value, and it is forwarded when the free-ship header or sticky bar is tapped.
     */
    public double addPriceToFreeShip;
    public ArrayList<String> tipList;
    public ConstraintLayout freeShipLayout;
    public ConstraintLayout stickyBar;
    public TextView tipTextView;
    public LooperTextView headerLooperTextView;
    public TextView stickyTextView;
    public View headerView;

    /**
     * Scroll distance after which the sticky bar shows; it starts at zero and is filled lazily
     * from the sticky bar's measured height.
     */
    public int scrollThreshold;
    /**
     * Running sum of vertical scroll deltas since the listener was attached, so it is the list's
     * approximate scroll position.
     */
    public int scrollOffset;
    public TextView headerTextView;


    /**
     * Opens the gift goods list for one promotion, passing its market id under "cart_market_id".
     */
    public void openGiftGoodsList(String marketId) {
        Intent intent = new Intent(getContext(), CartGiftGoodsListActivity.class);
        intent.putExtra("cart_market_id", marketId);
        startActivity(intent);
    }

    public final void openCheckoutActivity() {
        Intent intent = new Intent(getContext(), CheckOutOrderActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the product page for a cart row, tagging the source as "shopping_cart" and passing the
     * cart image so it can be shown; a null bean does nothing.
     */
    public void openProductDetail(CartListRespond.CartGoodsBean goodsBean) {
        if (goodsBean == null) {
            return;
        }
        String productId = goodsBean.goods_id;
        Intent intent = new Intent(getContext(), ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productImg", goodsBean.goods_img_cart);
        intent.putExtra("goods_url_action", "shopping_cart");
        startActivity(intent);
    }

    /**
     * Writes the checkout button label as a resource prefix followed by the count in brackets; a
     * count of 3 gives the prefix plus "(3)". renderCart passes the summed quantity, so two
     * checked goods of quantities 1 and 2 also show "(3)".
     */
    public void setCartCountTitle(int checkedGoodsCount) {
        Resources res = getResources();
        String prefix = res.getString(2131820660);
        String title = prefix + "(" + checkedGoodsCount + ")";
        checkoutButton.setText(title);
    }

    @Override
    public void retryLoad() {
        // Reloads with ApiSubscriber's progress flag on but without switching the status view to
        // loading.
        loadCartData(true, false);
    }

    /**
     * Walks every group, data block and goods list and returns the summed quantity of checked
     * goods, while rebuilding checkedGoodsCount as the number of checked goods rows plus checked
     * gift rows. For example, checked goods with quantities 2 and 3 plus one checked gift return 5
     * and set checkedGoodsCount to 3.
     */
    public final int countCheckedGoods(List<CartListRespond.CartGroupListBean> groupBeans) {
        int totalCount = 0;
        // On a null or empty list this returns 0 before checkedGoodsCount is reset, so the field
        // keeps its previous value.
        if (groupBeans == null || groupBeans.size() == 0) {
            return totalCount;
        }
        checkedGoodsCount = 0;
        for (CartListRespond.CartGroupListBean groupBean : groupBeans) {
            if (groupBean == null) {
                continue;
            }
            List<CartListRespond.CartGroupDataBean> dataBeans = groupBean.data_list;
            if (dataBeans == null) {
                continue;
            }
            for (CartListRespond.CartGroupDataBean dataBean : dataBeans) {
                List<CartListRespond.CartGoodsBean> goodsBeans = dataBean.goods_list;
                if (goodsBeans != null && goodsBeans.size() > 0) {
                    for (CartListRespond.CartGoodsBean goodsBean : goodsBeans) {
                        //将选中的商品数量进行求和
                        if (goodsBean.ischecked == 1) {
                            totalCount += goodsBean.goods_number;
                            checkedGoodsCount += 1;
                        }
                    }
                }
                // Gifts add to the row count only; their quantities are not part of the returned
                // total.
                List<CartListRespond.GiftGoodsListBean> giftGoodsBeans = dataBean.gift_list;
                if (giftGoodsBeans != null && giftGoodsBeans.size() > 0) {
                    for (CartListRespond.GiftGoodsListBean giftGoodsBean : giftGoodsBeans) {
                        if (giftGoodsBean.is_checked == 1) {
                            checkedGoodsCount += 1;
                        }
                    }
                }
            }
        }
        return totalCount;
    }


    /**
     * Applies one checked state to every row, but only type-5 normal goods go into the edit
     * request, so sold-out rows never send a change. The server's reply is then rendered, which
     * resets the checkboxes to what the server accepted.
     */
    public void selectAll(boolean ischeck) {
        if (cartEntities == null || cartEntities.size() == 0) {
            return;
        }
        List<EditGoodsRequest.EditGoods> editGoodsList = new ArrayList<>();
        for (CartAdapterEntity adapterEntity : cartEntities) {
            // Every entity is flagged, including titles and spacers; only the goods rows matter
            // for the request and for isAllChecked.
            adapterEntity.cheked = ischeck;
            if (adapterEntity.type == 5) {
                CartListRespond.CartGoodsBean goodsBean = (CartListRespond.CartGoodsBean) adapterEntity.value;
                boolean checked = adapterEntity.isChecked();
                EditGoodsRequest.EditGoods editGoods = new EditGoodsRequest.EditGoods(goodsBean.cart_id, goodsBean.goods_number, checked ? 1 : 0);
                editGoodsList.add(editGoods);
            }
        }
        // Sends every normal goods row in a single request, even when the list of edits is empty.
        updateCartGoods(editGoodsList);
    }

    /**
     * Starts checkout: an empty selection shows a toast, and otherwise a click event is logged
     * with the new requestId before branching on login state.
     */
    public final void checkout() {
        if (goodsCount == 0) {
            ToastUtils.showToast(2131821105);
            return;
        }
        // A fresh id per tap, so repeated taps are tracked as separate attempts.
        requestId = UUID.randomUUID().toString();
        UserManager manager = UserManager.getInstance();
        // Logged-in users submit straight away; guests are sent to the login screen after the same
        // click event is logged with the logged-in flag set to false.
        if (manager.isLoggedIn()) {
            try {
                EventTracker.getInstance().trackClickCheckout(requestId, checkedGoodsCount + "", true, totalShoppingMoney + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            submitCheckout();
        } else {
            try {
                EventTracker.getInstance().trackClickCheckout(requestId, checkedGoodsCount + "", false, totalShoppingMoney + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The shared AppConstants.DEFAULT_VALUE is set to 2 before the login screen opens, the
            // same value the empty-cart login tip uses.
            AppConstants.DEFAULT_VALUE = 2;
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Builds a cancelable confirmation dialog for deleting several goods at once; the negative
     * button only dismisses, and the positive button runs the batch delete.
     */
    public void showDeleteConfirmDialog(final List<CartListRespond.CartGoodsBean> goodsBeanList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(2131821120)
                // 设置是否可以通过回退键取消
                .setCancelable(true)
                .setNegativeButton(ResourceUtils.getString2(2131820552), (dialog, id) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                })
                .setPositiveButton(ResourceUtils.getString2(2131821067), (dialog, id) -> onDeleteGoodsConfirmed(goodsBeanList, dialog, id));
        builder.show();
    }

    /**
     * Positive-button handler: it dismisses first, then deletes the list, then reports the dialog
     * click to the Sensors Data auto-tracker.
     */
    @SensorsDataInstrumented
    private void onDeleteGoodsConfirmed(List goodsBeanList, DialogInterface dialog, int id) {
        dialog.dismiss();
        deleteGoodsList(goodsBeanList);
        SensorsDataAutoTrackHelper.trackDialog(dialog, id);
    }

    /**
     * Joins the cart ids with commas and deletes them in one request; ids 11, 12 and 13 become
     * "11,12,13".
     */
    public final void deleteGoodsList(List<CartListRespond.CartGoodsBean> goodsBeanList) {
        if (goodsBeanList == null || goodsBeanList.size() == 0) {
            return;
        }
        // The separator is appended after every id except the last, so there is no trailing comma.
        StringBuffer cartIds = new StringBuffer();
        for (int i = 0; i < goodsBeanList.size(); i++) {
            CartListRespond.CartGoodsBean goodsBean = goodsBeanList.get(i);
            if (i == goodsBeanList.size() - 1) {
                cartIds.append(goodsBean.cart_id);
            } else {
                cartIds.append(goodsBean.cart_id);
                cartIds.append(",");
            }
        }
        // Position -1 together with deleteAllBrand true tells deleteCartGoods not to remove a
        // single row locally, so the list is only refreshed by the reload that follows.
        deleteCartGoods(cartIds.toString(), -1, true);
    }

    /**
     * Rebuilds the whole screen from one cart response: the checkout title and cart-count event,
     * the free-shipping header and sticky bar, the flattened rows, the saving and total amounts,
     * and the select-all box. A null response, or one with no groups, ends on the empty view after
     * the header parts are updated.
     */
    public final void renderCart(CartListRespond result) {
        List<CartListRespond.CartGroupListBean> groupBeans = result != null ? result.cart_list : null;
        if (groupBeans != null) {
            // goodsCount is the summed checked quantity, and countCheckedGoods also refreshes
            // checkedGoodsCount on the way.
            goodsCount = countCheckedGoods(groupBeans);
            setCartCountTitle(goodsCount);
            int cartGoodsCount = result.total_goods_number;
            // Posts the server's total goods number on the EventBus so other screens can update
            // their cart badge.
            EventBus.getDefault().post(new CartCountChangeEvent(cartGoodsCount));
        }
        //设置商品满额包邮提醒
        if (result != null && result.addPriceToFreeShip > 0) {
            // The header tip text and both click targets are only active while a positive top-up
            // amount exists; otherwise the click listeners are cleared and the looping text is
            // centred.
            addPriceToFreeShip = result.addPriceToFreeShip;
            headerTextView.setVisibility(View.VISIBLE);
            stickyTextView.setVisibility(View.VISIBLE);
            freeShipLayout.setOnClickListener(this);
            stickyBar.setOnClickListener(this);
            looperTextView.setNeedGravityCenter(false);
            headerLooperTextView.setNeedGravityCenter(false);
        } else {
            freeShipLayout.setOnClickListener(null);
            stickyBar.setOnClickListener(null);
            stickyTextView.setVisibility(View.GONE);
            headerTextView.setVisibility(View.GONE);
            looperTextView.setNeedGravityCenter(true);
            headerLooperTextView.setNeedGravityCenter(true);
        }
        //设置滚动条
        if (result != null && StringUtils.isNotEmptyList(result.cartShipTips)) {
            // A new tip list is built each render, with each tip passed through formatMoneyText.
            tipList = new ArrayList<>();
            for (String tip : result.cartShipTips) {
                String tipMessage = CommonUtils.formatMoneyText(tip);
                tipList.add(tipMessage);
            }
            // The header is removed before it is added again, so renders that repeat do not stack
            // copies of the same header view.
            cartAdapter.removeAllHeaderView();
            cartAdapter.addHeaderView(headerView);
            looperTextView.setTipList(tipList);
            headerLooperTextView.setTipList(tipList);
        } else {
            cartAdapter.removeAllHeaderView();
        }
        // This runs after the header and tips are updated, so an empty cart still has its header
        // state reset before the empty view shows.
        if (result == null || result.cart_list == null || result.cart_list.size() == 0) {
            showEmptyView();
            return;
        }

        List<CartAdapterEntity> cartItems = new LinkedList<>();
        //镶嵌头部的item
        if (StringUtils.isNotEmptyList(result.cartShipTips)) {
            // When tips exist, a valueless type-8 entity leads the list, the same kind that is
            // used as a spacer between blocks.
            CartAdapterEntity<String> headerEntity = createEntity(8, null);
            cartItems.add(headerEntity);

        }
        // 商品条目：viewType 5 为普通商品，7 为失效商品；最后一个参数为条目在分组中的位置样式
        List<CartListRespond.CartGroupListBean> cartGroupListBeans = result.cart_list;
        if (cartGroupListBeans != null && cartGroupListBeans.size() > 0) {
            for (CartListRespond.CartGroupListBean groupBean : cartGroupListBeans) {
                String type = groupBean.group_type;
                List<CartListRespond.CartGroupDataBean> dataBeans = groupBean.data_list;
                if (dataBeans == null || dataBeans.size() <= 0) {
                    continue;
                }
                for (CartListRespond.CartGroupDataBean dataBean : dataBeans) {
                    List<CartListRespond.CartGoodsBean> goodsBeans = dataBean.goods_list;
                    List<CartListRespond.GiftGoodsListBean> giftGoodsBeans = dataBean.gift_list;
                    if (goodsBeans == null || goodsBeans.size() <= 0) {
                        continue;
                    }
                    // A title row is added only when the block's tip message has usable text, so
                    // every later position choice depends on whether titleEntity is null.
                    CartAdapterEntity titleEntity = createTitleEntity(type, dataBean);
                    if (titleEntity != null) {
                        cartItems.add(titleEntity);
                    }
                    //当前为失效商品时候存入title 的范型中去
                    if ("sold_out".equalsIgnoreCase(type) && titleEntity != null) {
                        // For sold-out blocks, the block's goods list is stored on the title bean
                        // as its invalid goods.
                        CartTitleBean titleBean = (CartTitleBean) titleEntity.value;
                        titleBean.inValidGoodsList = goodsBeans;
                    }
                    // Each goods row gets a position style 1 to 4 from whether a title precedes
                    // it, whether it is first, middle or last, and whether a gift row (type 6)
                    // follows. A single normal item with a title gets 3, or 2 when a gift row
                    // follows; without a title it gets 4, or 1 when a gift row follows.
                    int goodsSize = goodsBeans.size();
                    if (goodsSize == 1) {
                        //商品数量为1 时候
                        if ("sold_out".equalsIgnoreCase(type)) {
                            //失效商品操作
                            if (titleEntity != null) {
                                // A single sold-out item gets 3 under a title and 4 without one;
                                // sold-out blocks never get a gift-row style.
                                CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBeans.get(0), 7, 3);
                                cartItems.add(itemGoodEntity);
                            } else {
                                CartAdapterEntity adapterEntity = createGoodsEntity(goodsBeans.get(0), 7, 4);
                                cartItems.add(adapterEntity);
                            }

                        } else {
                            if (titleEntity != null) {
                                //有满减和赠品的情况
                                if ((giftGoodsBeans != null && giftGoodsBeans.size() > 0) || dataBean.full_status == 1) {
                                    //显示赠品栏目
                                    CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBeans.get(0), 5, 2);
                                    cartItems.add(itemGoodEntity);
                                } else {
                                    CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBeans.get(0), 5, 3);
                                    cartItems.add(itemGoodEntity);
                                }
                            } else {
                                if ((giftGoodsBeans != null && giftGoodsBeans.size() > 0) || dataBean.full_status == 1) {
                                    //不显示 footer
                                    CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBeans.get(0), 5, 1);
                                    cartItems.add(itemGoodEntity);
                                } else {
                                    CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBeans.get(0), 5, 4);
                                    cartItems.add(itemGoodEntity);
                                }
                            }
                        }
                    } else {
                        // In blocks with several items, the first item gets 2 after a title or 1
                        // without one, middle items get 2, and the last gets 3, except that the
                        // last normal item keeps 2 when a gift row follows. For example, three
                        // normal items with a title and no gifts give 2, 2, 3.
                        for (int i = 0; i < goodsSize; i++) {
                            CartListRespond.CartGoodsBean goodsBean = goodsBeans.get(i);
                            if ("sold_out".equalsIgnoreCase(type)) {
                                // A sold-out last item always gets 3, because no gift row is added
                                // for it.
                                if (i == 0) {
                                    if (titleEntity != null) {

                                        CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 7, 2);
                                        cartItems.add(itemGoodEntity);
                                    } else {
                                        CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 7, 1);
                                        cartItems.add(itemGoodEntity);
                                    }
                                } else {
                                    if (i == goodsSize - 1) {
                                        //最后一个
                                        CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 7, 3);
                                        cartItems.add(itemGoodEntity);
                                    } else {
                                        CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 7, 2);
                                        cartItems.add(itemGoodEntity);
                                    }
                                }
                            } else {
                                if (i == 0) {
                                    if (titleEntity != null) {
                                        //添加商品 moudle 类型
                                        CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 5, 2);
                                        cartItems.add(itemGoodEntity);
                                    } else {
                                        CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 5, 1);
                                        cartItems.add(itemGoodEntity);
                                    }
                                } else {
                                    if (i == goodsSize - 1) {
                                        //最后一个
                                        if ((giftGoodsBeans != null && giftGoodsBeans.size() > 0) || dataBean.full_status == 1) {
                                            CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 5, 2);
                                            cartItems.add(itemGoodEntity);
                                        } else {
                                            CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 5, 3);
                                            cartItems.add(itemGoodEntity);
                                        }

                                    } else {
                                        //显示中间商品 moudle
                                        CartAdapterEntity itemGoodEntity = createGoodsEntity(goodsBean, 5, 2);
                                        cartItems.add(itemGoodEntity);
                                    }
                                }
                            }
                        }
                    }
                    // A gift row is added when the block has gifts or full_status is 1, even with
                    // an empty gift list, so the promotion message can still show. The condition
                    // matches the one that chose the last item's style above.
                    if ((giftGoodsBeans != null && giftGoodsBeans.size() > 0) || dataBean.full_status == 1) {
                        CartGiftItemBean itemBean = new CartGiftItemBean();
                        itemBean.full_status = dataBean.full_status;
                        itemBean.full_tip_msg = dataBean.full_tip_msg;
                        itemBean.link = dataBean.link;
                        itemBean.market_id = dataBean.market_id;
                        itemBean.only = dataBean.only;
                        itemBean.gift_list = giftGoodsBeans;
                        CartAdapterEntity itemGiftsEntity = createEntity(6, itemBean);
                        cartItems.add(itemGiftsEntity);
                    }
                    // Every goods block ends with a spacer row, so the next block's title starts
                    // below a gap.
                    CartAdapterEntity space = createEntity(8, null);
                    //每一条数据项,和下方的一条数据项之间，加一个间隔
                    cartItems.add(space);
                }
            }
        }

        // Groups can all be skipped for having no goods; a type-9 row then stands in so the list
        // is not blank.
        if (cartItems.size() == 0) {
            CartAdapterEntity<String> footerEntity = createEntity(9, null);
            cartItems.add(footerEntity);
        }

        // The saving label is hidden when the saving is exactly zero; the amount view itself is
        // always updated.
        double totalSavingMoney = result.total_saving_money;
        if (totalSavingMoney == 0) {
            int id = R.id.cart_saving_money_label;
            View savingLabel = findView(id);
            savingLabel.setVisibility(View.GONE);
        } else {
            int id = R.id.cart_saving_money_label;
            View savingLabel = findView(id);
            savingLabel.setVisibility(View.VISIBLE);
        }
        savingMoneyView.setCurrency(result.total_saving_money);
        totalShoppingMoney = result.total_shopping_money;
        totalMoneyView.setCurrency(totalShoppingMoney);

        // The whole saving area hides when the server reports no goods at all.
        if (result.total_goods_number == 0) {
            int id = R.id.cart_saving_money_layout;
            View savingLabel = findView(id);
            savingLabel.setVisibility(View.GONE);
        } else {
            int id = R.id.cart_saving_money_layout;
            View savingLabel = findView(id);
            savingLabel.setVisibility(View.VISIBLE);
        }

        // The list is refilled in place rather than replaced, because it is the list object the
        // adapter was built with.
        cartEntities.clear();
        cartEntities.addAll(cartItems);
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
        //判断是否全选了
        if (isAllChecked()) {
            // isAllChecked only looks at type-5 rows, so a cart holding only sold-out goods shows
            // select-all as checked.
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * Returns false at the first unchecked normal goods row; with no type-5 rows, including an
     * empty list, it returns true.
     */
    public final boolean isAllChecked() {
        for (CartAdapterEntity adapterEntity : cartEntities) {
            if (adapterEntity.type == 5 && !adapterEntity.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps a goods bean as a checkable row of the given view type (5 or 7), starts its checkbox
     * from the server's ischecked flag, and stores the position style 1 to 4 in GroupType.
     */
    public CartAdapterEntity createGoodsEntity(CartListRespond.CartGoodsBean goodsBean, int viewType, int type) {
        CartAdapterEntity entity = createEntity(viewType, goodsBean);
        entity.isEnableChecked = true;
        entity.setCheckedState(goodsBean.ischecked);
        entity.GroupType = type;
        return entity;
    }

    /**
     * Generic row factory used for every row kind; value is null for spacer, header and filler
     * rows.
     */
    public <T> CartAdapterEntity<T> createEntity(int type, T value) {
        CartAdapterEntity<T> entity = new CartAdapterEntity<>();
        entity.type = type;
        entity.value = value;
        return entity;
    }

    /**
     * Builds a title row from the block's tip message, or returns null. The title view type comes
     * from group_type: "market" is 2, "manzeng" is 1, "sold_out" is 4, and any other value is 3.
     */
    public final CartAdapterEntity createTitleEntity(String type, CartListRespond.CartGroupDataBean dataBean) {
        if (dataBean == null) {
            return null;
        }
        // Both strings start empty so a missing tip message leaves a blank title, which then fails
        // the isValidText check and yields null.
        String title = "";
        String deepLink = "";
        CartListRespond.TipMsgBean tipMsgBean = dataBean.tip_msg;
        if (tipMsgBean != null) {
            title = tipMsgBean.text;
        }
        // Titles containing a "<money>" marker are passed through formatMoneyText; other titles
        // are used as sent.
        int isMoneyThreshold = title.indexOf("<money>");
        if (isMoneyThreshold != -1) {
            title = CommonUtils.formatMoneyText(title);
        }
        if (tipMsgBean != null) {
            deepLink = tipMsgBean.deeplink;
        }
        int viewType = 3;
        switch (type) {
            case "market":
                viewType = 2;
                break;
            case "manzeng":
                viewType = 1;
                break;
            case "sold_out":
                viewType = 4;
                break;
        }
        // Returning null here is what renderCart uses to drop the title and pick the no-title
        // position styles.
        if (StringUtils.isValidText(title)) {
            return createEntity(viewType, new CartTitleBean(type, title, deepLink));
        } else {
            return null;
        }
    }

    /**
     * Deletes one or more cart ids on the server, then always reloads the cart on success. A blank
     * id returns at once with no request, which is how a null goods bean from the delete dialog
     * ends.
     */
    public final void deleteCartGoods(String cartId, final int adapterPosition, final boolean deleteAllBrand) {
        if (StringUtils.isBlank(cartId)) {
            return;
        }
        // The ApiSubscriber is created with its flag set to true, as in every other edit request
        // in this class.
        CartApi.getInstance().deleteCartItem(getActivity(), cartId, new ApiSubscriber<NetResult>(getContext(),true) {
            @Override
            public void onSuccess(NetResult netResult) {
                if (netResult.isSuccess()) {
                    // For a single-row delete, the row is removed and animated out before the
                    // reload, so the list changes at once; batch deletes skip this and wait for
                    // the reload.
                    if (!deleteAllBrand) {
                        cartEntities.remove(adapterPosition);
                        cartAdapter.notifyItemRemoved(adapterPosition);
                    }
                    // The reload rebuilds positions, totals and titles, which the local removal
                    // alone does not update.
                    loadCartData(true, false);
                } else {
                    ToastUtils.showMessage(netResult.message);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.showErrorToast(2131820893);
            }
        });
    }

    /**
     * Removes one gift row: it sends the cart id and the gift's goods_sn through
     * checkGoodsAvailable, drops the row from the gift adapter when the position is still in
     * range, and then reloads the whole cart.
     */
    public final void removeGiftGoods(final CartListRespond.GiftGoodsListBean giftGoodsListBean, String cartId, final CartItemGiftAdapter adapter, final List<CartGiftAdapterEntity> giftEntities, final int adapterPosition) {
        if (giftGoodsListBean == null || StringUtils.isBlank(cartId)) {
            return;
        }
        CartApi.getInstance().checkGoodsAvailable(getActivity(), cartId, giftGoodsListBean.goods_sn, new ApiSubscriber<NetResult>(getContext(),true) {
            @Override
            public void onSuccess(NetResult netResult) {
                if (netResult.isSuccess()) {
                    // The bounds check guards against the gift list having shrunk between the
                    // dialog opening and the reply arriving.
                    if (adapter != null && giftEntities != null && adapterPosition < giftEntities.size()) {
                        giftEntities.remove(adapterPosition);
                        adapter.notifyItemRemoved(adapterPosition);
                    }
                    loadCartData(true, false);
                } else {
                    ToastUtils.showMessage(netResult.message);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.showErrorToast(2131820893);
            }
        });
    }

    /**
     * Handles one goods checkbox toggle: it updates select-all on the spot, then sends a one-item
     * edit whose reply re-renders the cart.
     */
    public void onGoodsCheckChanged(CartAdapterEntity cartAdapterEntity) {
        CartListRespond.CartGoodsBean goodsBean = (CartListRespond.CartGoodsBean) cartAdapterEntity.value;
        if (goodsBean != null) {
            // Unchecking always clears select-all, while checking sets it only if every normal
            // goods row is now checked.
            if (!cartAdapterEntity.isChecked()) {
                selectAllCheckBox.setChecked(false);
            } else {
                if (isAllChecked()) {
                    selectAllCheckBox.setChecked(true);
                }
            }
            List<EditGoodsRequest.EditGoods> editGoodsList = new ArrayList<>();
            EditGoodsRequest.EditGoods editGoods = new EditGoodsRequest.EditGoods(goodsBean.cart_id, goodsBean.goods_number, cartAdapterEntity.isChecked() ? 1 : 0);
            editGoodsList.add(editGoods);
            updateCartGoods(editGoodsList);
        }
    }

    /**
     * Wires the footer buttons, pull-to-refresh, row child clicks, long clicks, the scroll
     * listener and the exposure tracker; it needs initViews to have run first.
     */
    public final void initListeners() {
        selectAllCheckBox.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        // Pull-to-refresh reloads without the progress flag, since the refresh spinner already
        // shows progress; onComplete in loadCartData stops it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCartData(false, false);
            }
        });
        // Child clicks act only on goods rows (type 5 or 7); title, gift, spacer and filler rows
        // are ignored.
        cartAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                List<?> list = adapter.getData();
                // The position is checked against the adapter's data first, because the click can
                // arrive after the list has been replaced.
                if (list == null || position >= list.size()) {
                    return;
                }
                final CartAdapterEntity cartAdapterEntity = (CartAdapterEntity) adapter.getItem(position);
                boolean isGoods = false;
                if (cartAdapterEntity.type == 5) {
                    isGoods = true;
                } else if (cartAdapterEntity.type == 7) {
                    isGoods = true;
                }
                if (!isGoods) {
                    return;
                }
                final CartListRespond.CartGoodsBean goodsBean = (CartListRespond.CartGoodsBean) cartAdapterEntity.value;
                int id = view.getId();
                // The checkbox's new state is copied onto the entity before onGoodsCheckChanged
                // reads it.
                if (id == R.id.id_cb_user_cart) {
                    cartAdapterEntity.setChecked(((CheckBox) view).isChecked());
                    onGoodsCheckChanged(cartAdapterEntity);
                } else if (id == R.id.iv_cart_product_delete) {
                    // Both delete controls open the same confirmation, which deletes by cart id
                    // and position.
                    showDeleteGoodsDialog(goodsBean, position);
                } else if (id == R.id.id_ib_user_cart_delete_goods) {
                    showDeleteGoodsDialog(goodsBean, position);
                } else if (id == R.id.layout_cart_goods_info || id == R.id.id_iv_shop_cart_add_new_goods) {
                    // Taps on the goods info or the image are logged with a 1-based position, and
                    // with the price type reported as "flash" when price_type is 4, before the
                    // product page opens.
                    EventTracker.getInstance().trackGoodsClick("shopping_cart", null, null, "" + (position + 1), "sampleshop", goodsBean.goods_sn, goodsBean.goods_name,
                            goodsBean.cat_id, null, goodsBean.market_price, goodsBean.goods_price, goodsBean.price_info != null && goodsBean.price_info.price_type == 4 ? "flash" : "normal");
                    openProductDetail(goodsBean);
                }
            }
        });
        cartAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Long press marks only the pressed row as in delete mode and consumes the event.
                setDeleteStatus(position);
                return true;
            }
        });
        // The listener must be created before it is added, as initScrollListener assigns the
        // scrollListener field.
        initScrollListener();
        recyclerView.addOnScrollListener(this.scrollListener);
        // Exposure tracking is tied to the fragment lifecycle; any failure while setting it up is
        // caught so the screen still works without it.
        try {
            RecyclerViewTrack track = new RecyclerViewTrack(this.recyclerView);
            track.attach(getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                @Override
                public void onItemViewVisible(int position) {
                }

                @Override
                public void onItemViewInvisible(int position, long timeInvisible) {
                    Log.i("TAG", "onItemViewInvisible: position = " + position + "showTime = " + timeInvisible);
                    try {
                        List<CartAdapterEntity> data = cartAdapter.getData();
                        // The position may be stale after a re-render, so it is range-checked
                        // before rows are read.
                        if (data.size() > 0 && data.size() > position) {
                            int type = 0;
                            CartAdapterEntity entity = data.get(position);
                            type = entity.type;

                            if (type == 5 || type == 7) {

                                CartListRespond.CartGoodsBean goodsBean = (CartListRespond.CartGoodsBean) entity.value;
                                // 每个商品只上报一次曝光
                                if (exposedGoodsMap != null && !exposedGoodsMap.containsKey(goodsBean.goods_sn)) {
                                    // goods_sn is recorded before the impression is sent, so each
                                    // product is reported once for as long as this fragment lives,
                                    // even across reloads.
                                    exposedGoodsMap.put(goodsBean.goods_sn, false);
                                    EventTracker.getInstance().trackGoodsImpression("shopping_cart",
                                            null,
                                            goodsBean.goods_sn,
                                            "normal",
                                            null,
                                            "" + (position + 1),
                                            goodsBean.cat_id);

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keys are goods_sn values already reported as impressions; the Boolean value is never read.
     */
    public ArrayMap<String, Boolean> exposedGoodsMap = new ArrayMap<>();

    /**
     * Builds the scroll listener that shows the sticky bar and fades the colours; it keeps its
     * state in scrollOffset and scrollThreshold.
     */
    public final void initScrollListener() {
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Deltas add up, so scrolling down 300 and back up 300 returns the offset to 0.
                scrollOffset += dy;

                // The height is read in a posted runnable, after layout, while the threshold is
                // still unset, so the first scroll events may still compare against 0.
                if (scrollThreshold <= 0) {
                    stickyBar.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollThreshold = stickyBar.getMeasuredHeight();
                        }
                    });
                }
                // The sticky bar shows only once the list has scrolled at least the threshold; the
                // visibility is changed only on an actual switch.
                if (scrollOffset > 0 && scrollOffset >= scrollThreshold) {
                    if (stickyBar.getVisibility() == View.GONE) {
                        stickyBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (stickyBar.getVisibility() == View.VISIBLE) {
                        stickyBar.setVisibility(View.GONE);
                    }
                }
                if (scrollOffset > 0) {
                    // 进度：滑动距离占比
                    float progress = (float) (scrollOffset * 1.0 /
                            scrollThreshold);
                    // Progress is the scrolled share of the threshold, capped at 1. With a
                    // threshold of 120, an offset of 60 gives 0.5, and 240 gives 1; with the
                    // threshold still at 0, the float division gives infinity, which is also
                    // capped to 1.
                    if (progress > 1) {
                        progress = 1;
                    }
                    // 计算渐变颜色
                    int colorNew = ColorBlender.blendColors(getResources().getColor(2131099953), getResources().getColor(2131099755), 1 - progress);
                    // The blended colour, mixed with ratio 1 - progress, is applied to the status
                    // bar and to the host: a CartTabFragment parent or a CartActivity host.
                    Window window = getActivity().getWindow();
                    // 更改状态栏颜色
                    if (window != null) {
                        window.setStatusBarColor(colorNew);
                    }
                    if (getParentFragment() != null && (getParentFragment() instanceof CartTabFragment)) {
                        ((CartTabFragment) getParentFragment()).setBackgroundColor(colorNew);
                    } else if (getActivity() instanceof CartActivity) {
                        ((CartActivity) getActivity()).setRootBackgroundColor(colorNew);
                    }
                }
            }
        };
    }

    /**
     * Binds the views, builds the list with CartAdapter over cartEntities, inflates the free-ship
     * header once for renderCart to attach, and colours part of the bottom tip.
     */
    public final void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.cart_refresh_layout);
        recyclerView = (RecyclerView) findView(R.id.cart_list);
        selectAllCheckBox = (AppCompatCheckBox) findView(R.id.cart_item_select_checkbox);
        savingMoneyView = (CurrencyTextView) findView(R.id.cart_saving_money_view);
        TextView totalMoneyLabel = (TextView) findView(R.id.cart_money_label);
        totalMoneyView = (CurrencyTextView) findView(R.id.cart_money_view);
        checkoutButton = (TextView) findView(R.id.btn_cart_checkout);
        tipTextView = (TextView) findView(R.id.checkout_bottom_tip);
        stickyBar = (ConstraintLayout) findView(R.id.cl_cart_sticky);
        stickyTextView = (TextView) findView(R.id.tv_cart_sticky_tip);
        looperTextView = (LooperTextView) findView(R.id.loop_view_cart);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        cartAdapter = new CartAdapter(cartEntities, this);
        // The header is inflated without a parent, so it can be added to and removed from the
        // adapter on each render; its three child views are kept in fields.
        headerView = LayoutInflater.from(getActivity()).inflate(2131558730, null);
        headerTextView = headerView.findViewById(R.id.goods_detail_open_end);
        freeShipLayout = headerView.findViewById(R.id.free_ship_layout);
        headerLooperTextView = headerView.findViewById(R.id.loop_view_cart_header);
        recyclerView.setAdapter(cartAdapter);
        SpannableStringBuilder spannable = null;
        Resources res = getResources();
        String text = res.getString(2131820630);
        spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(res.getColor(2131099735));
        // 按当前语言给提示文案中的关键字着色
        if (LocaleUtil.isEnglish()) {
            // The coloured range is a fixed character span chosen per language and must stay
            // within the localized string, since setSpan throws when an end passes the text
            // length. Languages not listed here show the tip with no colour.
            spannable.setSpan(span, 6, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isGerman()) {
            spannable.setSpan(span, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isSpanish()) {
            spannable.setSpan(span, 11, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isFrench()) {
            spannable.setSpan(span, 13, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (LocaleUtil.isPortuguese()) {
            spannable.setSpan(span, 10, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tipTextView.setText(spannable);
    }

    @Override
    public int getLayoutId() {
        return 2131558470;
    }

    @LayoutRes
    @Override
    public int getDefaultLayoutId() {
        return 2131558469;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Select-all passes the box's state after the click; checkout runs the login and selection
        // checks; both free-ship targets open the add-item screen with the top-up amount.
        switch (view.getId()) {
            case R.id.cart_item_select_checkbox:
                selectAll(selectAllCheckBox.isChecked());
                break;
            case R.id.btn_cart_checkout:
                checkout();
                break;
            case R.id.free_ship_layout:
            case R.id.cl_cart_sticky:
                Intent intent = new Intent(getContext(), CartAddItemActivity.class);
                intent.putExtra("ACTION_MAKEUP", addPriceToFreeShip);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Removes the scroll listener added in initListeners when the fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the cart, showing the loading state only right after view creation.
        loadCartData(false, needRefresh);
        needRefresh = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must exist before listeners are attached to them.
        initViews();
        initListeners();
        needRefresh = true;
    }

    /**
     * Fetches the cart through getCartCount and renders it. needProgress is forwarded to
     * ApiSubscriber, and isloading switches the status view to loading first. Failure replies show
     * the server's error and the error state.
     */
    public void loadCartData(final boolean needProgress, final boolean isloading) {
        if (isloading) {
            statusView.showLoading();
        }
        CartApi.getInstance().getCartCount(getActivity(), new ApiSubscriber<NetResult<CartListRespond>>(getContext(),needProgress) {

            @Override
            public void onSuccess(NetResult<CartListRespond> netResult) {
                if (netResult.isSuccess()) {
                    statusView.showContent();
                    renderCart(netResult.result);
                } else {
                    netResult.showError(CartFragment.this.getContext());
                    statusView.showError();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                super.onError(e);
                statusView.showError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The pull-to-refresh spinner is stopped on completion, whichever caller started
                // the load.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Submits checkout with four empty strings to updateAddress. On success it opens the checkout
     * screen and reports the initiated checkout to the attribution trackers, a per-item
     * begin-checkout event and a business event; on failure it either shows the gift dialog or
     * still opens checkout.
     */
    public final void submitCheckout() {
        CartApi.getInstance().updateAddress(getActivity(), "", "", "", "",
                new ApiSubscriber<NetResult<CartCheckoutResponse>>(getContext(),true) {
                    @Override
                    public void onSuccess(NetResult<CartCheckoutResponse> result) {
                        if (result.isSuccess()) {
                            // The checkout screen opens before any reporting, so tracking errors
                            // cannot block it.
                            openCheckoutActivity();
                            Map<String, Object> map = new HashMap<>();
                            Map<String, String> brandMap = new HashMap<>();
                            CartCheckoutResponse data = result.result;

                            if (data != null) {

                                // The content id is the cart goods' goods_sn values joined by
                                // GoodsConvertUtils; price and quantity are added only when
                                // present.
                                String contentIds = GoodsConvertUtils.joinCartGoodsSns(data.goods_list);
                                map.put("af_content_id", contentIds);
                                brandMap.put("branch_content_id", contentIds);

                                if (data.total != null) {
                                    map.put("af_price", data.total.amount_formated);
                                    brandMap.put("branch_price", data.total.amount_formated);
                                }
                                if (data.goods_list != null) {
                                    map.put("af_quantity", data.goods_list.size());
                                    brandMap.put("branch_quantity", "" + data.goods_list.size());
                                }
                            }
                            // The currency is always sent as "USD", and the site id comes from the
                            // current site code.
                            map.put("af_currency", "USD");
                            map.put("af_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                            brandMap.put("branch_currency", "USD");
                            brandMap.put("branch_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));

                            AppsFlyerHelper.getInstance().trackEvent2(CartFragment.this.getContext(), "af_initiated_checkout", map);
                            BranchEventTracker.getInstance().logStandardEvent(CartFragment.this.getContext(),
                                    BranchEventTracker.initiatePurchaseEvent, "结算",
                                    null, null,
                                    -1, -1,
                                    -1, null, null, brandMap);


                            try {
                                for (CartCheckoutResponse.GoodsListBean goodsBean : data.goods_list) {

                                    int quantity;
                                    // A goods_number that is not a number is reported as quantity
                                    // -1 rather than stopping the loop.
                                    try {
                                        quantity = Integer.parseInt(goodsBean.goods_number);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        quantity = -1;
                                    }
                                    // Items with goods_type "11" are reported with price "0" and
                                    // type "free"; all others use shop_price and "normal".
                                    // requestId ties these events to the earlier click.
                                    EventTracker.getInstance().trackBeginCheckout(requestId, true, goodsBean.goods_sn, goodsBean.goods_name, goodsBean.cat_id, null,
                                            goodsBean.market_price, "11".equals(goodsBean.goods_type) ? "0" : goodsBean.shop_price, goodsBean.goods_size,
                                            goodsBean.goods_color, quantity, "11".equals(goodsBean.goods_type) ? "free" : "normal");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            BusinessApiClient.getInstance().sendEvent("CheckOutPage");
                        } else {
                            int code = result.statusCode;
                            // Codes 46007, 46008 and 46010 open the gift dialog with the server
                            // message; any other failure code still opens the checkout screen.
                            switch (code) {
                                case 46007:
                                case 46008:
                                case 46010:
                                    showGiftInvalidDialog(code, result.message);
                                    break;
                                default:
                                    openCheckoutActivity();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        ToastUtils.showErrorToast(2131820893);
                    }
                });
    }

    /**
     * Sends a batch of cart edits (cart id, quantity, checked flag); the reply holds the updated
     * cart, which is rendered without a second load.
     */
    public final void updateCartGoods(List<EditGoodsRequest.EditGoods> editGoodsList) {
        EditGoodsRequest goodsRequest = new EditGoodsRequest();
        goodsRequest.goods_detail = editGoodsList;
        CartApi.getInstance().editCartGoods(getActivity(), goodsRequest, new ApiSubscriber<NetResult<CartListRespond>>(getContext(),true) {

            @Override
            public void onSuccess(NetResult<CartListRespond> result) {
                if (result.isSuccess()) {
                    renderCart(result.result);
                } else {
                    ToastUtils.showMessage(result.message);
                    // On code 44102 the failure message is shown and the cart is also reloaded.
                    if (result.statusCode == 44102) {
                        loadCartData(false, false);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                ToastUtils.showErrorToast(2131820893);
            }
        });
    }

    /**
     * Puts exactly one row into delete mode and clears it from all others; an out-of-range
     * location changes nothing.
     */
    public void setDeleteStatus(int location) {
        if (location < cartEntities.size()) {
            for (int i = 0; i < cartEntities.size(); i++) {
                CartAdapterEntity cartAdapterEntity = cartEntities.get(i);
                if (i == location) {
                    cartAdapterEntity.isDeleteStatue = true;
                } else {
                    cartAdapterEntity.isDeleteStatue = false;
                }
            }
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty state, wires its close button, and shows the login tip and its click only
     * for guests.
     */
    public final void showEmptyView() {
        statusView.showEmpty();
        View close = statusView.findViewById(R.id.cart_empty_close);
        View tipView = statusView.findViewById(R.id.empty_view_title);
        View loginView = statusView.findViewById(R.id.layout_empty_cart_login_tip);
        close.setOnClickListener(v -> onCloseClick(v));
        UserManager manager = UserManager.getInstance();
        if (manager.isLoggedIn()) {
            tipView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
            loginView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The login tip sets the same DEFAULT_VALUE as the checkout path before it
                    // opens the login screen.
                    AppConstants.DEFAULT_VALUE = 2;
                    Intent openIntent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(openIntent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Posts a Counter event, and closes the screen only when the fragment sits in a CartActivity;
     * inside a tab it stays open.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        postEvent(new Counter());
        if (getActivity() instanceof CartActivity) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Confirms a single-row delete; the positive button deletes by cart id and position, and the
     * negative button just closes.
     */
    public final void showDeleteGoodsDialog(CartListRespond.CartGoodsBean goodsBean, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(2131820953));
        builder.setPositiveButton(2131820550, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // A null bean becomes an empty id, which deleteCartGoods rejects before any
                // request.
                String cartId = goodsBean != null ? goodsBean.cart_id : "";
                deleteCartGoods(cartId, position, false);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(2131820549, null);
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * Same confirmation as for goods, but the positive button removes a gift row from its own
     * adapter and list.
     */
    public void showGiftDeleteDialog(final CartListRespond.GiftGoodsListBean giftGoodsListBean, String cartId, final CartItemGiftAdapter adapter, final List<CartGiftAdapterEntity> adapterEntityList, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(2131820953));
        builder.setPositiveButton(2131820550, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                removeGiftGoods(giftGoodsListBean, cartId, adapter, adapterEntityList, position);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton(2131820549, null);
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * Opens the gift-invalid dialog with the failure code and message, and with dialog_from set to
     * 0.
     */
    public final void showGiftInvalidDialog(int dialogId, String dialogMessage) {
        CartGiftInvalidDialog dialog = new CartGiftInvalidDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_error_code", dialogId);
        args.putString("dialog_error_msg", dialogMessage);
        args.putInt("dialog_from", 0);
        dialog.setArguments(args);
        // Retry only reloads the cart, while confirm reloads and also opens the checkout screen.
        dialog.setListener(new CartGiftInvalidDialog.CartGiftInvalidCallback() {
            @Override
            public void onRetry() {
                loadCartData(false, false);
            }

            @Override
            public void onConfirm() {
                loadCartData(false, false);
                openCheckoutActivity();
            }
        });
        dialog.show(getChildFragmentManager(), "gift_invalid_dialog");
    }
}
