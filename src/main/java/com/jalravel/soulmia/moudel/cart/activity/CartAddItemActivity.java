/*
 * Hosts the add-items-to-cart screen: a content fragment shows the item list, and a filter bar
 * above it offers three drop-down popups for sort order, category and price range, with a cart
 * total bar at the bottom. The popup choices are written into the catId, sortId, minPrice and
 * maxPrice fields, and then cartFragment.onRefresh() reloads the list. The fragment reports
 * fetched filter data back through onCategoriesLoaded, which fills the sort and category adapters
 * and makes the filter bar visible. The cart total is loaded when the views are created and
 * reloaded on every CartCountChangeEvent from the event bus, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.jalravel.soulmia.moudel.cart.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.touch.DisallowInterceptListener;
import app.events.TitledItem;
import app.net.api.CartApi;
import app.category.tree.CategoryLeafNode;
import app.category.tree.CategoryParentNode;
import app.http.callback.ApiSubscriber;
import app.session.CurrencyManager;
import app.util2.StringUtils;
import app.util2.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.adapter.SelectPopAdapter;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.bean.response.cart.CartListRespond;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.model.bean.category.CategoriesResponse;
import com.jalravel.soulmia.model.bean.category.CategoriesTreeResponse;
import com.jalravel.soulmia.moudel.cart.adapter.CartCategoryPopSelectAdapter;
import com.jalravel.soulmia.moudel.cart.fragment.CartAddItemFragment;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.SelectPopupView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加商品activity
 */
public class CartAddItemActivity extends AbsBaseActivity implements View.OnClickListener, DisallowInterceptListener {

    /**
     * Filter bar cells; each cell's selected state is flipped when its popup opens, and for sort
     * and category it is flipped back when the popup is dismissed.
     */
    public LinearLayout priceLayout;
    public RelativeLayout sortLayout;
    public RelativeLayout categoryLayout;
    public TextView sortNameView;
    public View filterBar;
    /**
     * Popups are built lazily on first open and then reused, so their adapters and sizes are fixed
     * at first creation.
     */
    public SelectPopupView sortPopup;
    public SelectPopupView categoryPopup;
    public PopupWindow pricePopup;
    public SelectPopAdapter sortAdapter;
    /**
     * Set once the header has been laid out, as header height plus bottom bar height; it stays 0
     * until that posted runnable has run, so a popup built earlier would get a negative height.
     */
    public int popupHeight;
    public RangeSeekBar priceSeekBar;
    public TextView minPriceView;
    public TextView maxPriceView;
    public TextView cancelView;
    public TextView popupResetView;
    public TextView popupConfirmView;
    public TextView countView;
    /**
     * Kept so that sort, price and category changes can call onRefresh(), the scroll-to-top button
     * can call scrollToPosition(0), and the price popup can read getCategoriesResponse().
     */
    public CartAddItemFragment cartFragment;
    public List<CategoriesResponse.SortDataBean> sortData;
    public TextView categoryNameView;
    public CartCategoryPopSelectAdapter categoryAdapter;
    public CurrencyTextView totalMoneyView;
    public TextView shipTipsView;
    public FloatingActionButton scrollTopButton;
    public FrameLayout maskLayout;

    // 分类目录
    public String catId = "";
    /**
     * Starts at -1, but initViews overwrites it with Bundle.getDouble, which gives 0.0 when the
     * "ACTION_MAKEUP" extra is absent.
     */
    public double actionValue = -1;
    /**
     * Never reassigned in this class; it is only exposed through getSortType().
     */
    public String sortType = "makeUp";

    /**
     * Current price bounds. They stay at 0 and 20 until the price popup is built from valid price
     * data, then follow the seek bar or are reset to the full range.
     */
    public int minPrice = 0;
    public int maxPrice = 20;

    /**
     * Empty until a sort entry is picked; onCategoriesLoaded uses it to re-highlight the chosen
     * entry after each reload.
     */
    public String sortId = "";

    /**
     * One parent node per top-level category. The same list instance is cleared and refilled by
     * refreshCategoryList and handed to categoryAdapter.
     */
    public List<CategoryParentNode> expandNodes;

    /**
     * Filled only from the first response that has category data; later responses never replace
     * it, so the category tree always comes from that first list.
     */
    public List<CategoriesResponse.CategoryDataBean> categoryData;

    @Override
    public Fragment createContentFragment() {
        // The reference is kept so that the other methods can drive this same fragment instance.
        cartFragment = new CartAddItemFragment();
        return cartFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cart);
        // On API 23 and above, the status bar is drawn in the white3 color with dark
        // (light-status-bar) icons.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(R.color.white3));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // If view setup throws, the error is only logged; event bus registration below still runs,
        // so onDestroy can always unregister.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the current category id on every resume, including the first one after onCreate,
        // when catId already holds the intent value.
        postCatIdEvent(catId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the loading mask in case the category data never arrived before the activity was
        // closed.
        hideMask();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CartCountChangeEvent event) {
        // Any cart count change re-fetches the cart totals so the bottom bar stays in step; MAIN
        // thread mode lets updateCartSummary touch views directly.
        loadCartInfo();
    }

    public final void initViews() {
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        FrameLayout headerLayout = findViewById(R.id.header);
        RelativeLayout bottomLayout = findViewById(R.id.bottom);
        // Measured heights are known only after layout, so the popup height is computed in a
        // posted runnable rather than here.
        headerLayout.post(() -> updateHeaderHeight(headerLayout, bottomLayout));
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        try {
            // The catch only handles NumberFormatException; a missing extras bundle throws a
            // NullPointerException instead, which reaches the try in onCreate.
            actionValue = bundle.getDouble("ACTION_MAKEUP");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A missing CAT_ID extra leaves catId as "", which matches no category node, so no
        // category group starts expanded.
        try {
            // 分类目录
            catId = bundle.getString("CAT_ID", "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        toolbar.setTitle(R.string.addItem);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CartAddItemActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        filterBar = findViewById(R.id.filter_bar);

        priceLayout = filterBar.findViewById(R.id.price_layout);
        sortLayout = filterBar.findViewById(R.id.sort_layout);
        sortNameView = filterBar.findViewById(R.id.sort_name);
        sortNameView.setText(getResources().getString(R.string.default_sort));
        sortAdapter = new SelectPopAdapter(new ArrayList<>());
        // Sort popup row taps go through selectSortItem to onSortItemSelected; an exception, for
        // example an index with no sortData behind it, is only logged.
        sortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter,
                    @androidx.annotation.NonNull View view, int position) {
                try {
                    selectSortItem(CartAddItemActivity.this, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sortLayout.setVisibility(View.VISIBLE);
        priceLayout.setVisibility(View.VISIBLE);
        categoryLayout = filterBar.findViewById(R.id.category_layout);
        categoryNameView = filterBar.findViewById(R.id.category_name);
        categoryNameView.setText(getResources().getString(R.string.category));
        // The filter bar stays hidden until the categories are loaded
        filterBar.setVisibility(View.GONE);
        categoryAdapter = new CartCategoryPopSelectAdapter(this);

        totalMoneyView = findViewById(R.id.tv_total_money);
        shipTipsView = findViewById(R.id.tv_ship_tips);

        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CartAddItemActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        scrollTopButton = findViewById(R.id.fab_top);
        maskLayout = findViewById(R.id.mask_layout);
        // The listener only records the click, but registering it makes the mask clickable, so it
        // absorbs taps meant for the views underneath while it is shown.
        maskLayout.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        bindClickListeners();
        loadCartInfo();
    }

    public final void showSortPopup(@Nullable View anchor) {
        if (sortPopup == null) {
            sortPopup = new SelectPopupView(this);
            sortPopup.setWidth(ScreenUtils.getScreenWidth());
            if (Build.VERSION.SDK_INT >= 21) {
                sortPopup.setElevation(0f);
            }
            // The popup fills the space from below the filter bar down to the bottom of the
            // header-plus-bottom area. For example, a popupHeight of 1800 and a filter bar of 120
            // give 1680.
            sortPopup.setHeight(popupHeight - filterBar.getMeasuredHeight());
            sortPopup.setLayoutManager(new LinearLayoutManager(this));
            sortPopup.setAdapter(sortAdapter);
            sortPopup.setAnimationStyle(R.style.popup_anim_style);
            sortPopup.setBackgroundDrawable(new ColorDrawable(this
                    .getResources().getColor(R.color.black0)));
            // Flips the sort cell's selected state back when the popup closes, undoing the flip
            // made in toggleSortPopup.
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getSortLayout(CartAddItemActivity.this)
                            .setSelected(!getSortLayout(CartAddItemActivity.this).isSelected());
                }
            });
        }
        // The popup opens under the anchor; toggleSortPopup passes the filter bar.
        sortPopup.showAsDropDown(anchor);
    }

    public final void showCategoryPopup(@Nullable View anchor) {
        if (categoryPopup == null) {
            categoryPopup = new SelectPopupView(this);
            categoryPopup.setWidth(ScreenUtils.getScreenWidth());
            if (Build.VERSION.SDK_INT >= 21) {
                categoryPopup.setElevation(0);
            }
            categoryPopup.setHeight(popupHeight - filterBar.getMeasuredHeight());
            categoryPopup.setLayoutManager(new LinearLayoutManager(this));
            categoryPopup.setAdapter(categoryAdapter);
            categoryPopup.setAnimationStyle(R.style.popup_anim_style);
            categoryPopup.setBackgroundDrawable(new ColorDrawable(this
                    .getResources().getColor(R.color.black0)));
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getCategoryLayout(CartAddItemActivity.this)
                            .setSelected(!getCategoryLayout(CartAddItemActivity.this).isSelected());
                }
            });
        }
        categoryPopup.showAsDropDown(anchor);
    }

    public final void showPricePopup(@Nullable View anchor) {
        if (pricePopup == null) {
            // If the fragment has no filter or price data yet, a toast is shown and pricePopup
            // stays null, so the next tap tries to build it again.
            if (null == cartFragment || null == cartFragment.getCategoriesResponse()
                    || null == cartFragment.getCategoriesResponse().filter_data
                    || null == cartFragment.getCategoriesResponse().price_data) {
                ToastUtils.showToast(R.string.data_error_please_reload);
                return;
            }
            CategoriesResponse data = cartFragment.getCategoriesResponse();
            pricePopup = new PopupWindow(this);
            // A focusable popup that accepts outside touches is dismissed by taps outside it or by
            // the back key.
            pricePopup.setOutsideTouchable(true);
            pricePopup.setTouchable(true);
            pricePopup.setFocusable(true);
            pricePopup.setWidth(ScreenUtils.getScreenWidth());
            if (Build.VERSION.SDK_INT >= 21) {
                pricePopup.setElevation(0);
            }
            pricePopup.setHeight(popupHeight - filterBar.getMeasuredHeight());
            View view = LayoutInflater.from(this).inflate(R.layout.popup_price, null, false);
            // Inside the popup layout, a tap on the outer parent dismisses the popup, while the
            // inner content consumes its own taps so that touching the controls does not close it.
            popupResetView = view.findViewById(R.id.tv_reset);
            popupConfirmView = view.findViewById(R.id.tv_confirm);
            ((ConstraintLayout) view.findViewById(R.id.layout_popup_price_content_parent)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    getPricePopup(CartAddItemActivity.this).dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // This listener only records the click; its purpose is to stop taps on the content
            // from reaching the dismissing parent.
            view.findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            countView = view.findViewById(R.id.count);

            // The reset and confirm views both go through onClick, where the view id selects the
            // action.
            popupResetView.setOnClickListener(this::onClick);
            popupConfirmView.setOnClickListener(this);
            priceSeekBar = view.findViewById(R.id.price_seek);
            minPriceView = view.findViewById(R.id.min_price);
            maxPriceView = view.findViewById(R.id.max_price);
            CategoriesResponse.PriceDataBean priceDataBean = data.price_data;
            // When the price data is missing or has a negative bound, the seek bar and labels keep
            // their layout defaults and minPrice and maxPrice are left unchanged.
            if (priceDataBean == null || priceDataBean.min_price < 0 || priceDataBean.max_price < 0) {
                // Price is adjustable only when price-filter-data is valid
            } else {
                // Example: a min_price of 5 and a max_price of 80 make the seek bar span 5 to 80,
                // select the whole span, and set minPrice to 5 and maxPrice to 80.
                countView.setText(data.total + "");
                priceSeekBar.setRange(data.price_data.min_price, data.price_data.max_price);
                minPrice = data.price_data.min_price;
                maxPrice = data.price_data.max_price;
                minPriceView.setText(CurrencyManager.getInstance().formatPriceUp(minPrice, true));
                maxPriceView.setText(CurrencyManager.getInstance().formatPriceUp(maxPrice, true));
                priceSeekBar.setProgress(minPrice, maxPrice);
                priceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                        // Float values are truncated toward zero, so a thumb at 12.7 sets the
                        // bound to 12.
                        minPrice = (int) leftValue;
                        maxPrice = (int) rightValue;
                        getMinPriceView(CartAddItemActivity.this).setText(CurrencyManager.getInstance().formatPriceUp(getMinPrice(CartAddItemActivity.this), true));
                        getMaxPriceView(CartAddItemActivity.this).setText(CurrencyManager.getInstance().formatPriceUp(getMaxPrice(CartAddItemActivity.this), true));
                    }

                    @Override
                    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                    }

                    @Override
                    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                        // The list reloads each time a thumb is released, not on every range
                        // change during the drag.
                        refreshList();
                    }
                });
            }
            pricePopup.setBackgroundDrawable(new ColorDrawable(this
                    .getResources().getColor(R.color.black0)));
            pricePopup.setContentView(view);
            pricePopup.setAnimationStyle(R.style.popup_anim_style);
            pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        pricePopup.showAsDropDown(anchor);
    }

    /**
     * Puts the price bounds back to the full range from the server data, then reloads the list;
     * the tv_reset view triggers this.
     */
    public final void applyPriceFilter() {
        applyPriceRange();
        cartFragment.onRefresh();
    }

    public void refreshList() {
        cartFragment.onRefresh();
    }

    public final void resetPriceFilter() {
        // Reloads with the bounds already set by the seek bar, then closes the price popup; the
        // tv_confirm view triggers this.
        refreshList();
        pricePopup.dismiss();
    }

    /**
     * Each toggle opens its popup under the filter bar, flips its cell's selected state and sets
     * the bar background to white3.
     */
    public final void toggleSortPopup() {
        showSortPopup(filterBar);
        sortLayout.setSelected(!sortLayout.isSelected());
        filterBar.setBackgroundColor(ResourceUtils.getColor2(R.color.white3));
    }

    public final void togglePricePopup() {
        showPricePopup(filterBar);
        priceLayout.setSelected(!priceLayout.isSelected());
        filterBar.setBackgroundColor(ResourceUtils.getColor2(R.color.white3));
    }

    public final void toggleCategoryPopup() {
        showCategoryPopup(filterBar);
        categoryLayout.setSelected(!categoryLayout.isSelected());
        filterBar.setBackgroundColor(ResourceUtils.getColor2(R.color.white3));
    }

    /**
     * The cancel view gets this activity as its listener here, which replaces the finish-only
     * listener set earlier in initViews.
     */
    public final void bindClickListeners() {
        scrollTopButton.setOnClickListener(this::onClick);
        sortLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any exception in a click action is only logged, so the click is still tracked
        // afterwards.
        try {
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                finish();
            } else if (id == R.id.sort_layout) {
                toggleSortPopup();
            } else if (id == R.id.price_layout) {
                togglePricePopup();
            } else if (id == R.id.tv_reset) {
                // Restores the full price range and reloads the list.
                applyPriceFilter();
            } else if (id == R.id.tv_confirm) {
                // Reloads the list with the current bounds and closes the price popup.
                resetPriceFilter();
            } else if (id == R.id.category_layout) {
                toggleCategoryPopup();
            } else if (id == R.id.fab_top) {
                if (cartFragment != null) {
                    cartFragment.scrollToPosition(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void applyPriceRange() {
        // The seek bar exists only after the price popup was built with valid data; before that
        // the bounds are left as they are.
        if (priceSeekBar != null) {
            // Reads the bounds from the fragment's current response, so that response and its
            // price_data are assumed to be present here.
            int minPrice = cartFragment.getCategoriesResponse().price_data.min_price;
            int maxPrice = cartFragment.getCategoriesResponse().price_data.max_price;
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
            priceSeekBar.setProgress(minPrice, maxPrice);
        }
    }

    /**
     * The position is an index into sortData, which is valid only after onCategoriesLoaded has
     * filled the adapter from that same list.
     */
    public final void onSortItemSelected(int position) {
        sortPopup.dismiss();
        sortNameView.setText(sortData.get(position).sort_name);
        sortAdapter.setSelectedPosition(position);
        sortId = sortData.get(position).sort_id;
        refreshList();
    }

    @Override
    public void onDisallowInterceptChanged(boolean disallow) {
        try {
            animateFloatingButton(disallow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏回到顶部按钮
     *
     * @param show true为显示，false为隐藏
     */
    public final void animateFloatingButton(boolean show) {
        if (scrollTopButton == null) {
            return;
        }
        // A hidden button is first made visible and then slides back to its resting place with a
        // decelerating curve.
        if (show) {
            if (scrollTopButton.getVisibility() == View.GONE) {
                scrollTopButton.setVisibility(View.VISIBLE);
            }
            scrollTopButton.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
        } else {
            if (scrollTopButton.getVisibility() == View.VISIBLE) {
                // The bottom margin is added so the button moves fully off screen; for example, a
                // height of 56 and a margin of 16 give a translation of 72 px. This cast assumes
                // the button's parent is a RelativeLayout.
                int margin = ((RelativeLayout.LayoutParams) (scrollTopButton.getLayoutParams())).bottomMargin;
                scrollTopButton.animate()
                        .translationY(scrollTopButton.getHeight() + margin)
                        .setInterpolator(new AccelerateInterpolator(2))
                        .start();
            }
        }
    }

    public void loadCartInfo() {
        // The false argument is passed to ApiSubscriber's constructor; onComplete and onError only
        // defer to the superclass.
        CartApi.getInstance().getCartCount(this, new ApiSubscriber<NetResult<CartListRespond>>(this, false) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(NetResult<CartListRespond> cartListRespondNetResult) {
                // A failed result is shown through NetResult.showError, and the bottom bar keeps
                // its previous values.
                if (cartListRespondNetResult.isSuccess()) {
                    updateCartSummary(cartListRespondNetResult.result);
                } else {
                    cartListRespondNetResult.showError(context);
                }
            }
        });
    }

    public String getCatId() {
        return catId;
    }

    public double getActionValue() {
        return actionValue;
    }

    public int getMaxPriceValue() {
        return maxPrice;
    }

    public int getMinPriceValue() {
        return minPrice;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortType() {
        return sortType;
    }

    /**
     * Fills the bottom bar from a cart count response.
     */
    public void updateCartSummary(CartListRespond data) {
        totalMoneyView.setCurrency(data.total_shopping_money);
        // Only the first ship tip is shown, rendered as HTML after CommonUtils formatting; when
        // there are no tips, the previous text stays.
        if (StringUtils.isNotEmptyList(data.cartShipTips) && data.cartShipTips.size() > 0) {
            String tips = CommonUtils.formatMoneyText(data.cartShipTips.get(0));
            shipTipsView.setText(Html.fromHtml(tips));
        }
    }

    /**
     * Called with the fragment's filter data. A null response hides the filter bar; otherwise the
     * sort entries, item count and category tree are refreshed and the bar is shown. The mask is
     * hidden in both cases.
     */
    public void onCategoriesLoaded(CategoriesResponse categoriesResponse) {
        if (categoriesResponse != null) {
            ArrayList<String> list = new ArrayList<>();
            // Sort entries are kept so that a later tap position can be mapped back to the
            // matching sort_id and sort_name.
            sortData = categoriesResponse.sort_data;
            if (sortData != null && sortData.size() > 0) {
                for (int i = 0; i < sortData.size(); i++) {
                    list.add(sortData.get(i).sort_name);
                }
                sortAdapter.setNewInstance(list);
                // The server default (is_default == 1) is applied only while the flag is pending.
                // With several defaults the last one wins, and if none is marked the flag stays
                // pending.
                if (sortDefaultPending) {
                    for (int i = 0; i < sortData.size(); i++) {
                        if (sortData.get(i).is_default == 1) {
                            sortAdapter.setSelectedPosition(i);
                            sortNameView.setText(sortData.get(i).sort_name);
                            // Default choosen is already selected - the only one time
                            sortDefaultPending = false;
                        }
                    }
                }
                // Runs after the default pass, so a sortId chosen earlier that is still in the
                // list overrides the default highlight and label.
                for (int i = 0; i < sortData.size(); i++) {
                    if (TextUtils.equals(sortId, sortData.get(i).sort_id)) {
                        sortAdapter.setSelectedPosition(i);
                        sortNameView.setText(sortData.get(i).sort_name);
                    }
                }
            }
            sortAdapter.notifyDataSetChanged();
            if (countView != null) {
                countView.setText(categoriesResponse.total + "");
            }
            // The tree is emptied on every load, so a response without category data leaves it
            // empty, and the category cell is then hidden below.
            if (categoryTree == null) {
                categoryTree = new ArrayList<CategoriesTreeResponse.ChildrenBeanX>();
            } else {
                categoryTree.clear();
            }
            if (categoriesResponse.category_data != null && categoriesResponse.category_data.size() > 0) {
                if (categoryData == null || categoryData.size() == 0) {
                    categoryData = new ArrayList<CategoriesResponse.CategoryDataBean>();
                    categoryData.addAll(categoriesResponse.category_data);
                }
                // The tree is rebuilt from the cached first category list, not from this response.
                categoryTree = buildCategoryTree(categoryData);
            }
            refreshCategoryList();
            // The category cell is visible only when at least one parent node was built.
            if (expandNodes == null || expandNodes.size() == 0) {
                categoryLayout.setVisibility(View.GONE);
            } else {
                categoryLayout.setVisibility(View.VISIBLE);
            }
            // The filter bar becomes visible here, once data has arrived.
            filterBar.setVisibility(View.VISIBLE);
        } else {
            filterBar.setVisibility(View.GONE);
        }
        hideMask();
    }

    /**
     * Two-level category tree built from categoryData; refreshCategoryList turns it into adapter
     * nodes.
     */
    public List<CategoriesTreeResponse.ChildrenBeanX> categoryTree = new ArrayList<CategoriesTreeResponse.ChildrenBeanX>();
    /**
     * When true, the next onCategoriesLoaded applies the server's default sort. It starts true and
     * is set again on every category change.
     */
    public boolean sortDefaultPending = true;

    /**
     * API 裡的资料格式要换一下
     */
    public static List<CategoriesTreeResponse.ChildrenBeanX> buildCategoryTree(List<CategoriesResponse.CategoryDataBean> categoryDataBeans) {
        // Copies each flat category bean and its child_list entries into tree beans that carry
        // only cat_id, cat_name and children. An empty or null input gives an empty list.
        List<CategoriesTreeResponse.ChildrenBeanX> categoryTree = new ArrayList<CategoriesTreeResponse.ChildrenBeanX>();
        if (categoryDataBeans != null && categoryDataBeans.size() > 0) {
            try {
                // If a bean throws while being copied, the error is logged and the categories
                // copied before it are still returned.
                for (CategoriesResponse.CategoryDataBean mValue : categoryDataBeans) {
                    CategoriesTreeResponse.ChildrenBeanX childrenBeanX = new CategoriesTreeResponse.ChildrenBeanX();
                    childrenBeanX.cat_id = mValue.cat_id;
                    childrenBeanX.cat_name = mValue.cat_name;
                    childrenBeanX.children = new ArrayList<CategoriesTreeResponse.ChildrenBean>();
                    if (mValue.child_list != null && mValue.child_list.size() > 0) {
                        for (CategoriesResponse.ChildListBean formatBeanXXX : mValue.child_list) {
                            CategoriesTreeResponse.ChildrenBean childrenBeanTmp = new CategoriesTreeResponse.ChildrenBean();
                            childrenBeanTmp.cat_id = formatBeanXXX.cat_id;
                            childrenBeanTmp.cat_name = formatBeanXXX.cat_name;
                            childrenBeanX.children.add(childrenBeanTmp);
                        }
                    }
                    categoryTree.add(childrenBeanX);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return categoryTree;
    }

    public final void refreshCategoryList() {
        // 目录
        if (expandNodes != null) {
            // The existing list is cleared in place rather than replaced, so the adapter and the
            // field keep referring to the same instance.
            expandNodes.clear();
        } else {
            expandNodes = new ArrayList<CategoryParentNode>();
        }
        if (categoryTree != null && categoryTree.size() > 0) {
            buildExpandNodes(categoryTree);
        }
        if (categoryAdapter != null) {
            categoryAdapter.setList(expandNodes);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one parent node to expandNodes for each top-level category; the caller must clear
     * expandNodes first to avoid duplicate groups.
     */
    public final void buildExpandNodes(List<CategoriesTreeResponse.ChildrenBeanX> categoryTree) {
        for (int i = 0; i < categoryTree.size(); i++) {
            List<BaseNode> childNode = new ArrayList<>();
            // Each group starts with a leaf for the parent category itself, marked view_all = 1,
            // so the whole parent can be picked as well as any child.
            CategoriesTreeResponse.ChildrenBean childrenBean = new CategoriesTreeResponse.ChildrenBean();
            childrenBean.cat_id = categoryTree.get(i).cat_id;
            childrenBean.cat_name = categoryTree.get(i).cat_name;
            childrenBean.view_all = 1;
            childrenBean.pid = categoryTree.get(i).pid;
            childrenBean.level = categoryTree.get(i).level;
            childrenBean.top_id = categoryTree.get(i).top_id;
            childNode.add(new CategoryLeafNode(childrenBean, catId));
            //设置默认展开的分类
            boolean isExpanded = false;
            // A match on the parent or on any child expands that group and shows the matched name
            // in the category cell. For example, if catId equals a child's cat_id, that group
            // opens and the label shows the child's name.
            if (TextUtils.equals(catId, childrenBean.cat_id)) {
                categoryNameView.setText(childrenBean.cat_name);
                isExpanded = true;
            }
            for (int j = 0; j < categoryTree.get(i).children.size(); j++) {
                childNode.add(new CategoryLeafNode(categoryTree.get(i).children.get(j), catId));
                if (TextUtils.equals(catId, categoryTree.get(i).children.get(j).cat_id)) {
                    categoryNameView.setText(categoryTree.get(i).children.get(j).cat_name);
                    isExpanded = true;
                }
            }
            CategoryParentNode parentNode = new CategoryParentNode(childNode, categoryTree.get(i).cat_name);
            parentNode.setExpanded(isExpanded);

            expandNodes.add(parentNode);
        }
    }

    /**
     * Closes the category popup, stores the picked category, resets the price bounds to the full
     * range, re-arms the default sort and reloads the list.
     */
    public void onCategoryChosen(CategoryLeafNode baseNode) {
        categoryPopup.dismiss();
        categoryNameView.setText(baseNode.bean.cat_name);
        catId = baseNode.bean.cat_id;
        // Price bounds from the old category may not fit the new one, so the full range is
        // restored before reloading.
        applyPriceRange();
        // Lets the next category load apply the server default sort again, unless an earlier
        // sortId matches an entry in the new list.
        sortDefaultPending = true;
        cartFragment.onRefresh();
    }


    /**
     * Gives the height shared by the three popups, before the filter bar height is subtracted.
     */
    private void updateHeaderHeight(FrameLayout headerLayout, RelativeLayout bottomLayout) {
        popupHeight = headerLayout.getMeasuredHeight() + bottomLayout.getMeasuredHeight();
    }


    /**
     * Wraps the category id in a TitledItem and posts it on the default event bus.
     */
    public final void postCatIdEvent(String catId) {
        TitledItem filterItem = new TitledItem(catId);
        EventBus.getDefault().post(filterItem);
    }

    /**
     * Hides the mask only if it is showing; maskLayout must already be bound by initViews.
     */
    public void hideMask() {
        if (maskLayout.getVisibility() == View.VISIBLE) {
            maskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors give the popup and seek bar listeners, which are inner classes, access to
     * this activity's fields.
     */
    public static TextView getMaxPriceView(CartAddItemActivity ref) {
        return ref.maxPriceView;
    }

    public static TextView getMinPriceView(CartAddItemActivity ref) {
        return ref.minPriceView;
    }

    /**
     * Each setter stores the value and returns the same value.
     */
    public static int setMinPrice(CartAddItemActivity ref, int iNewValue) {
        ref.minPrice = iNewValue;
        return iNewValue;
    }

    public static int getMinPrice(CartAddItemActivity ref) {
        return ref.minPrice;
    }

    public static int setMaxPrice(CartAddItemActivity ref, int iNewValue) {
        ref.maxPrice = iNewValue;
        return iNewValue;
    }

    public static int getMaxPrice(CartAddItemActivity ref) {
        return ref.maxPrice;
    }

    public static PopupWindow getPricePopup(CartAddItemActivity ref) {
        return ref.pricePopup;
    }

    public static RelativeLayout getSortLayout(CartAddItemActivity ref) {
        return ref.sortLayout;
    }

    public static RelativeLayout getCategoryLayout(CartAddItemActivity ref) {
        return ref.categoryLayout;
    }

    /**
     * Forwards a tap on a sort row to onSortItemSelected on the given activity.
     */
    public static void selectSortItem(CartAddItemActivity ref, int position) {
        ref.onSortItemSelected(position);
    }
}
