/*
 * Shows a bottom-sheet dialog where a shopper picks a product's color and size and adds it to the
 * cart. onCreate reads the product and its attribute lists from the arguments and dismisses at
 * once if either is missing. onCreateDialog builds the views and the color and size grids, then
 * fills them through refreshViews. Each color or size tap resolves a new goodsId, fetches that
 * item's details and redraws the price, image and button state. addToCart posts the resolved
 * goodsId with quantity 1, then notifies cart-count listeners and analytics before closing.
 */
package com.jalravel.soulmia.view.dialog;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.analytics.BusinessApiClient;
import app.net.api.CartApi;
import app.net.api.GoodsApi;
import app.presenter.HistoryPresenter;
import app.http.callback.ApiSubscriber;
import app.ui.dialog.ColorSelectAdapter;
import app.ui.dialog.SizeSelectAdapter;
import app.util2.CommonUtils;
import app.util2.EventTracker;
import app.util2.SiteManager;
import app.util2.StringUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.event.CartCountChangeEvent;
import com.jalravel.soulmia.model.bean.cart.AddCartResponse;
import com.jalravel.soulmia.model.bean.product.GoodsAttributeUtils;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.moudel.product.DetailsServiceHolder;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.moudel.product.SizeChartActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;
import com.jalravel.soulmia.view.activity.user.PreviewPhotoActivity;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情弹窗
 */
public class ProductDetailsDialog extends BaseDialogFragment {

    /**
     * Details of the item currently shown; starts from the arguments and is replaced by each
     * successful loadProductDetails response.
     */
    public GoodsDetailsResponse goodsDetails;
    public GoodsDetailsAttributeResponse attributeDetails;

    public CurrencyTextView shopPriceText;
    public CurrencyTextView marketPriceText;
    public TextView titleText;
    public TextView attributeText;
    public RatioImageView productImage;
    public ImageView closeButton;
    public TextView detailButton;
    public Button addToCartButton;

    /**
     * Full size, color and same-goods lists from the attribute response; they are never changed
     * here and are the source for the adapter-backed lists below.
     */
    public List<GoodsDetailsAttributeResponse.SizeListBean> allSizes;
    public List<GoodsDetailsAttributeResponse.ColorListBean> allColors;
    public List<GoodsDetailsAttributeResponse.SameGoodsListBean> sameGoodsList;

    /**
     * Current selections as attribute values; they start from the product's own size and color in
     * onCreate and change on each grid tap.
     */
    public String selectedSize;
    public String selectedColor;
    /**
     * Item id matching the current size and color; set by updateAttributes and again from the
     * fetched details, and used by addToCart.
     */
    public String goodsId;

    public LinearLayout colorSectionContainer;
    public RelativeLayout colorSectionTitleLayout;
    public RelativeLayout sizeSectionContainer;
    public RelativeLayout sizeHintLayout;
    public TextView selectedColorText;
    public TextView sizeChartText;
    public RecyclerView colorRecyclerView;
    public RecyclerView sizeRecyclerView;
    public SizeSelectAdapter sizeAdapter;
    /**
     * Backing list handed to sizeAdapter; updateAttributes clears and refills this same object, so
     * the adapter keeps its reference.
     */
    public List<GoodsDetailsAttributeResponse.SizeListBean> sizeList;
    public ColorSelectAdapter colorAdapter;
    public List<GoodsDetailsAttributeResponse.ColorListBean> colorList;
    public LinearLayout attributeContainer;
    public List<GoodsDetailsAttributeResponse.SizeMappingBean> sizeMappingList;

    public FrameLayout serviceContainer;

    public DetailsServiceHolder detailsServiceHolder;

    /**
     * Entrance label sent with add-to-cart tracking; the argument read in onCreate overwrites this
     * default.
     */
    public String shoppingCartEntrance = "addcart_quick";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            goodsDetails = (GoodsDetailsResponse) arguments.getSerializable("extra_product_data");
            attributeDetails = (GoodsDetailsAttributeResponse) arguments.getSerializable("extra_product_attribute_data");
            shoppingCartEntrance = (String) arguments.getSerializable("shoppingcart_entrance");
        }
        // Both payloads are required; without them the selection logic has nothing to work on, so
        // the dialog closes itself instead of showing empty views.
        if (arguments != null && goodsDetails != null && attributeDetails != null) {
            GoodsDetailsResponse.SizeBean sizeBean = goodsDetails.size;
            if (sizeBean != null) {
                selectedSize = sizeBean.attr_value;
            }
            GoodsDetailsResponse.ColorBean colorBean = goodsDetails.color;
            if (colorBean != null) {
                selectedColor = colorBean.attr_value;
            }
            allSizes = attributeDetails.size_list;
            allColors = attributeDetails.color_list;
            sameGoodsList = attributeDetails.same_goods_list;
            sizeMappingList = attributeDetails.size_mapping_list;
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);

        // Every findViewById below depends on this inflated view, so it must come first.
        View dialogView = LayoutInflater.from(context).inflate(2131558543, null);
        RelativeLayout root = dialogView.findViewById(R.id.root);
        shopPriceText = dialogView.findViewById(R.id.shop_price_text);
        marketPriceText = dialogView.findViewById(R.id.market_price_text);
        titleText = dialogView.findViewById(R.id.title_text);
        attributeText = dialogView.findViewById(R.id.attribute_text);
        productImage = dialogView.findViewById(R.id.product_image);
        closeButton = dialogView.findViewById(R.id.close_button);
        detailButton = dialogView.findViewById(R.id.detail_button);
        colorSectionContainer = dialogView.findViewById(R.id.color_section_container);
        colorSectionTitleLayout = dialogView.findViewById(R.id.color_section_title_layout);
        sizeSectionContainer = dialogView.findViewById(R.id.size_section_container);
        sizeHintLayout = dialogView.findViewById(R.id.size_hint_layout);
        selectedColorText = dialogView.findViewById(R.id.selected_color_text);
        sizeChartText = dialogView.findViewById(R.id.size_chart_text);
        addToCartButton = dialogView.findViewById(R.id.add_to_cart_button);

        // The cast requires that any parent fragment be an AbsBaseFragment, or it throws here. The
        // holder's view is added to serviceContainer, and updateProductInfo later passes it
        // goodsDetails.
        detailsServiceHolder = new DetailsServiceHolder((AbsBaseFragment) getParentFragment());
        detailsServiceHolder.setShowDesc(false);
        detailsServiceHolder.setShowAttrRefer(true);
        serviceContainer = dialogView.findViewById(R.id.service_container);
        serviceContainer.addView(detailsServiceHolder.getView());

        attributeContainer = dialogView.findViewById(R.id.attribute_container);
        TabLayout tabLayout = dialogView.findViewById(R.id.tab_layout);
        ViewPager2 viewPager = dialogView.findViewById(R.id.view_pager);
        sizeRecyclerView = dialogView.findViewById(R.id.size_recycler_view);

        // A wrapping row flexbox lets color chips flow onto new lines instead of scrolling. The
        // size grid below uses its own manager because a layout manager cannot serve two
        // RecyclerViews.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        colorRecyclerView = dialogView.findViewById(R.id.color_recycler_view);
        colorRecyclerView.setLayoutManager(flexboxLayoutManager);
        // The adapter starts with an empty list; updateAttributes fills it during refreshViews.
        colorList = new ArrayList<>();
        colorAdapter = new ColorSelectAdapter(context, colorList);
        colorRecyclerView.setAdapter(colorAdapter);
        // A color tap first re-resolves goodsId for the new pair in updateAttributes, then fetches
        // that id. The order matters because loadProductDetails reads the goodsId just computed.
        colorAdapter.setOnColorClickListener(new ColorSelectAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(String newSelectedColor) {
                selectedColor = newSelectedColor;
                updateAttributes();
                loadProductDetails(goodsId);
            }
        });
        // The tab/pager attribute area is hidden and the size grid is shown in its place;
        // tabLayout and viewPager are looked up but not used further.
        attributeContainer.setVisibility(View.GONE);
        sizeRecyclerView.setVisibility(View.VISIBLE);
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(context);
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        sizeRecyclerView.setLayoutManager(flexboxLayoutManager1);
        sizeList = new ArrayList<>();
        sizeAdapter = new SizeSelectAdapter(context, sizeList);
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeAdapter.setOnSizeClickListener(new SizeSelectAdapter.OnSizeClickListener() {
            @Override
            public void onSizeClick(String newSelectedSize) {
                selectedSize = newSelectedSize;
                updateAttributes();
                loadProductDetails(goodsId);
            }
        });

        // Listeners and refreshViews run only after every view and adapter above exists, since
        // both use them directly.
        bindClickListeners();
        refreshViews();

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is anchored to the bottom at full width and content height. The
            // transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(layoutParams);
            window.setWindowAnimations(2131886324);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (addToCartButton != null) {
            // After a return to the foreground, the window animation that onStop cleared is
            // restored 500 ms later, once the dialog is already visible. Posting on the button
            // ties the delay to its message queue.
            addToCartButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setDialogAnimation(false);
                }
            }, 500);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the window animation while the dialog is stopped, for example when one of its
        // buttons opens another activity.
        setDialogAnimation(true);
    }

    /**
     * True clears the window animations (0); false restores the value set in onCreateDialog.
     */
    public final void setDialogAnimation(boolean exitAnimation){
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(exitAnimation ? 0 : 2131886324);
            }
        }
    }

    public final void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                addToCart();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Opens the full product page for the item currently shown, which may differ from
                // the one first passed in after a color or size change. The dialog is closed as it
                // opens.
                if (goodsDetails != null) {
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("productId", goodsDetails.goods_id);
                    startActivity(intent);
                    dismissAllowingStateLoss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only non-null image beans are collected, so a list of [a, null, b] yields two
                // URLs. Preview starts at the first image and uses a shared-element transition
                // from productImage under the name "original".
                if (goodsDetails != null && !StringUtils.isListEmpty(goodsDetails.goods_imgs) && getContext() != null) {
                    Intent intent = new Intent(getContext(), PreviewPhotoActivity.class);
                    ArrayList<String> images = new ArrayList<>();
                    for (GoodsDetailsResponse.GoodsImgsBean bean : goodsDetails.goods_imgs) {
                        if (bean != null) {
                            images.add(bean.img_url);
                        }
                    }
                    intent.putStringArrayListExtra("photos", images);
                    intent.putExtra("IMG_PREVIEW_POSITION", 0);
                    intent.putExtra("IMG_PREVIEW_FROM_DIALOG", true);
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), productImage, "original");
                    getContext().startActivity(intent, options.toBundle());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sizeChartText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // cat_type 1 opens SizeChartActivity, and any other value opens BrowserActivity.
                // Both receive the same URL, title, id and category extras, and nothing opens when
                // size_chart is blank.
                if (goodsDetails != null && !StringUtils2.isBlank(goodsDetails.size_chart)) {
                    Intent intent;
                    if (goodsDetails.cat_type == 1) {
                        intent = new Intent(getActivity(), SizeChartActivity.class);
                    } else {
                        intent = new Intent(getActivity(), BrowserActivity.class);
                    }
                    intent.putExtra("WEB_VIEW_URL", goodsDetails.size_chart);
                    intent.putExtra("is_share_enable", false);
                    intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(2131820913));
                    intent.putExtra("goodId", goodsDetails.goods_id);
                    intent.putExtra("cat_type", goodsDetails.cat_type);
                    getActivity().startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Product info is drawn before attributes; the selection lists are refilled afterwards without
     * re-reading goodsDetails.
     */
    public void refreshViews() {
        updateProductInfo();
        updateAttributes();
    }

    public final void updateAttributes() {
        // The helper's result becomes goodsId for the chosen size and color; it can be blank,
        // which loadProductDetails treats as no match.
        goodsId = GoodsAttributeUtils.updateStockAndFindGoodsId(selectedSize, selectedColor,
                allSizes, allColors, sameGoodsList, true);
        sizeList.clear();
        if (!StringUtils.isListEmpty(allSizes)) {
            sizeList.addAll(allSizes);
        }
        sizeAdapter.setSizes(sizeList);

        colorList.clear();
        if (!StringUtils.isListEmpty(allColors)) {
            colorList.addAll(allColors);
        }
        colorAdapter.setColors(colorList);

        // Reads the isSelected flags as they stand after the helper call. If none is set the label
        // keeps its old text; if several are set, the last one in list order wins.
        for (GoodsDetailsAttributeResponse.ColorListBean colorBean : colorList) {
            if (colorBean.isSelected){
                selectedColorText.setText(colorBean.attr_value_new);
            }
        }
        // Each title and grid is hidden when its list is empty. For example, a product with sizes
        // but no colors shows only the size section.
        colorSectionContainer.setVisibility(StringUtils.isListEmpty(colorList) ? View.GONE : View.VISIBLE);
        colorSectionTitleLayout.setVisibility(StringUtils.isListEmpty(colorList) ? View.GONE : View.VISIBLE);
        sizeSectionContainer.setVisibility(StringUtils.isListEmpty(sizeList) ? View.GONE : View.VISIBLE);
        sizeHintLayout.setVisibility(StringUtils.isListEmpty(sizeList) ? View.GONE : View.VISIBLE);
    }

    public final void updateProductInfo() {
        if (goodsDetails == null) {
            return;
        }
        titleText.setText(goodsDetails.goods_title);
        // The attribute label is only replaced when the built text is non-blank; otherwise the
        // previous text stays.
        String attrDisplayText = GoodsAttributeUtils.buildAttrDisplayText(selectedSize, selectedColor, allSizes, allColors);
        if (!StringUtils2.isBlank(attrDisplayText)) {
            attributeText.setText(attrDisplayText);
        }
        shopPriceText.setCurrency(goodsDetails.shop_price);
        marketPriceText.setCurrency(goodsDetails.market_price);
        // The market price is struck through and shown only when above zero. INVISIBLE rather than
        // GONE keeps its space, so the layout does not shift.
        marketPriceText.applyStrikeThrough();
        marketPriceText.setVisibility(goodsDetails.market_price > 0 ? View.VISIBLE : View.INVISIBLE);
        detailsServiceHolder.setData(goodsDetails);
        GoodsDetailsResponse.PriceInfoDTO priceInfoDTO = goodsDetails.price_info;
        // The highlight color is used while CommonUtils reports the price window in price_info as
        // ongoing; otherwise, including when price_info is null, the default color is used.
        if (priceInfoDTO != null && CommonUtils.isOngoing(priceInfoDTO.start_time, priceInfoDTO.end_time, priceInfoDTO.price_type)) {
            shopPriceText.setTextColor(ResourceUtils.getColor2(2131099735));
        } else {
            shopPriceText.setTextColor(ResourceUtils.getColor2(2131099678));
        }
        if (!StringUtils.isListEmpty(goodsDetails.goods_imgs) && goodsDetails.goods_imgs.get(0) != null) {
            productImage.setUrl(goodsDetails.goods_imgs.get(0).img_url);
        }
        // Buying needs both a nonzero is_on_sale and stock; for example is_on_sale 1 with
        // goods_number 0 disables the button.
        if (goodsDetails.is_on_sale != 0 && goodsDetails.goods_number > 0) {
            addToCartButton.setEnabled(true);
        } else {
            addToCartButton.setEnabled(false);
        }
    }

    public final void loadProductDetails(String id) {
        // A blank id means no item matches the chosen pair, so buying is blocked and no request is
        // made.
        if (StringUtils2.isBlank(id)) {
            addToCartButton.setEnabled(false);
            return;
        }
        GoodsApi.getInstance().getGoodsDetail(getActivity(), id, new ApiSubscriber<NetResult<GoodsDetailsResponse>>(getContext(), true) {
            @Override
            public void onSuccess(NetResult<GoodsDetailsResponse> response) {
                if (response.isSuccess()) {
                    // Only product info is redrawn from the response. Selections and lists stay as
                    // the tap left them, and goodsId takes the id the server returned.
                    goodsDetails = response.result;
                    if (goodsDetails != null) {
                        goodsId = goodsDetails.goods_id;
                    }
                    updateProductInfo();
                } else {
                    ToastUtils.showMessage(response.message);
                }
            }
        });
    }

    public final void addToCart(){
        // Always adds quantity 1 of goodsId as resolved by the last attribute or detail update.
        CartApi.getInstance().addToCart(getActivity(), goodsId, 1, new ApiSubscriber<NetResult<AddCartResponse>>(getContext(), true) {
            @Override
            public void onSuccess(NetResult<AddCartResponse> result) {
                if (result.isSuccess()) {
                    ToastUtils.showToastById(2131820943);
                    // On success, goodsId goes to the history presenter, and the new cart total is
                    // posted on the EventBus for whichever views show the cart count.
                    new HistoryPresenter().deleteLookedProduct(goodsId);
                    EventBus.getDefault().post(new CartCountChangeEvent(result.result.total_number));

                    // AppsFlyer, Branch and the app's own tracker all get the same item SKU,
                    // quantity 1, fixed USD currency and shop price. They are skipped when
                    // goodsDetails is null, but the business event and dismissal below still run.
                    if (goodsDetails != null) {
                        // 自定义参数
                        HashMap<String, Object> appsflyerParams = new HashMap<>();
                        appsflyerParams.put("af_content_id", goodsDetails.goods_sn);
                        appsflyerParams.put("af_quantity", "1");
                        appsflyerParams.put("af_currency", "USD");
                        appsflyerParams.put("af_price", goodsDetails.shop_price);
                        appsflyerParams.put("af_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                        AppsFlyerHelper.getInstance().trackEvent2(ProductDetailsDialog.this.getContext(), "af_add_to_cart", appsflyerParams);

                        HashMap<String, String> branchParams = new HashMap<String, String>();
                        branchParams.put("branch_content_id", goodsDetails.goods_sn);
                        branchParams.put("branch_quantity", "1");
                        branchParams.put("branch_currency", "USD");
                        // Branch parameters are a string map, so the price is turned into text by
                        // concatenation.
                        branchParams.put("branch_price", "" + goodsDetails.shop_price);
                        branchParams.put("branch_site_id", SiteManager.toDomainPrefix(SiteManager.getCurrentSiteCode()));
                        BranchEventTracker.getInstance().logStandardEvent(ProductDetailsDialog.this.getContext(), BranchEventTracker.addToCartEvent,
                                "加购", null, null, -1.0, -1.0, -1.0, null, null, branchParams);
                        EventTracker.getInstance().trackAddToCart(true, null, null,
                                "starlink", goodsDetails.goods_sn, goodsDetails.goods_title, goodsDetails.cat_id,
                                goodsDetails.cat_id, goodsDetails.market_price, goodsDetails.shop_price,
                                goodsDetails.size != null ? goodsDetails.size.attr_value : null,
                                goodsDetails.color != null ? goodsDetails.color.attr_value : null, 1, "normal", shoppingCartEntrance);
                    }
                    BusinessApiClient.getInstance().sendEvent("AddToCart");
                    dismissAllowingStateLoss();
                } else {
                    // A response that arrives but reports failure shows the server's error instead
                    // of the failure toast used in onError.
                    result.showError(ProductDetailsDialog.this.getContext());
                }
            }

            @Override
            public void onError(Throwable error) {
                // Transport failures get the base handling, a failure toast, then a failed
                // add-to-cart tracking event.
                super.onError(error);
                ToastUtils.showToastById(2131820942);
                // Any exception while building or sending the failure event is printed rather than
                // thrown, so the error callback always finishes.
                try {
                    EventTracker.getInstance().trackAddToCart(false, null, null,
                            "starlink", goodsDetails.goods_sn, goodsDetails.goods_title, goodsDetails.cat_id,
                            goodsDetails.cat_id, goodsDetails.market_price, goodsDetails.shop_price, goodsDetails.size != null ? goodsDetails.size.attr_value : null,
                            goodsDetails.color != null ? goodsDetails.color.attr_value : null, 1, "normal", shoppingCartEntrance);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

}
