/*
 * Runs the checkout screen: it shows a server-priced quote and submits the order. Four fields,
 * couponCode, addressId, shippingId and insureFeeFlag, are sent with every quote request from
 * loadCheckout. Each user change (shipping row, insurance switch, coupon entry or selection,
 * address screen result, address event) updates one of those fields and requests again.
 * handleCheckoutResult routes the response by status code, and a 200 result is stored in
 * checkoutResponse and bound by applyCheckoutData into the consignee, shipping, coupon, goods and
 * totals views, all of which read that shared field. Placing an order goes from onClick through
 * the ID threshold check, checkLoginAndSubmit and prepareOrder to submitOrder, whose result either
 * opens the payment result screen and logs purchase events or goes to handleOrderError. The
 * place-order button is disabled on tap and re-enabled on the paths that stop early or get a
 * result.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppsFlyerHelper;
import app.analytics.BranchEventTracker;
import app.analytics.BusinessApiClient;
import app.events.CurrentAddressEvent;
import app.http.callback.ApiSubscriber;
import app.logger.KLog;
import app.net.api.CartApi;
import app.order.adapter.CheckoutGoodsAdapter;
import app.session.CurrencyManager;
import app.session.UserManager;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util2.EventTracker;
import app.util2.SiteManager;
import app.util2.StringUtils;
import app.util2.ThresholdChecker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.product.CommonEntityBean;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;
import com.jalravel.soulmia.model.bean.cart.OrdersDoneRequest;
import com.jalravel.soulmia.model.bean.product.GoodsConvertUtils;
import com.jalravel.soulmia.moudel.cart.dialog.CartGiftInvalidDialog;
import com.jalravel.soulmia.moudel.order.activity.OrderProductListsActivity;
import com.jalravel.soulmia.moudel.order.dialog.IdInputVerifyDialog;
import com.jalravel.soulmia.moudel.product.adapter.ShippingMethodAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.user.AddAddressActivity;
import com.jalravel.soulmia.view.activity.user.AddressActivity;
import com.jalravel.soulmia.view.activity.user.LoginActivity;
import com.jalravel.soulmia.view.activity.user.SelectCouponsActivity;
import com.jalravel.soulmia.view.dialog.user.ShippingGuaranteeDialog;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;
import com.jalravel.soulmia.webview.payment.CommonPayResultActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckOutOrderFragment extends AbsBaseFragment implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell apart results from the address list, the
     * coupon list and the add-address screen.
     */
    private static final int REQUEST_ADDRESS_CODE = 0x01;
    private static final int REQUEST_COUPON_CODE = 0x07;
    private static final int REQUEST_ADD_ADDRESS_CODE = 0x08;
    private View headerView;
    private RelativeLayout addressLayout, couponLayout, addAddressLayout;
    private TextView couponActionText, consigneeNameText, consigneeTelText, addressText, addAddressButton,
            savingText, placeOrderButton, couponErrorText, couponApplyButton;
    private EditText couponInput;
    private RecyclerView  goodsRecyclerView;
    private CurrencyTextView amountView;
    private NestedScrollView scrollView;
    private RelativeLayout marketSavingLayout, taxLayout, savingLayout, insureFeeLayout, shippingFeeLayout, addressHintLayout;
    private TextView bottomTotalText;
    private View overlayView;
    private RecyclerView shippingRecyclerView;
    private RelativeLayout insureFeeRow;
    private Switch insureFeeSwitch;
    private ImageView guaranteeIcon;
    private RatioImageView payIconView;

    /**
     * Sent with every quote and submit request; replaced by the consignee's address id on each
     * bound response and by address screen results, and submitOrder refuses to run while it is
     * blank.
     */
    private String addressId = "";
    private CheckoutGoodsAdapter goodsAdapter;
    /**
     * checkoutResponse is set by handleCheckoutResult for any 200 result and is read by the bind
     * methods; lastCheckoutResponse is set in the loadCheckout callback only for a successful
     * non-null result and feeds the submit analytics.
     */
    private CartCheckoutResponse checkoutResponse, lastCheckoutResponse;
    /**
     * Copied from the consignee's country on each bind; it drives ThresholdChecker in both ID
     * checks and is passed to the ID input dialog.
     */
    private String countryId = "";
    private Context context;
    private CurrencyTextView taxView, freightView, insureFeeView;
    private TextView marketSavingText;
    /**
     * couponApplied is set when the code comes from the coupon list screen and couponEntered when
     * it is typed and applied with the apply button; bindCouponState picks which coupon display to
     * show from them.
     */
    private boolean couponApplied = false; //mark the coupon have been applied
    private boolean couponEntered = false; //mark the coupon have been entered

    private CurrencyTextView subtotalView;
    /**
     * Coupon sent with each quote and submit request; an empty string sends no coupon.
     */
    private String couponCode = "";
    /**
     * True after bindCouponState sees a non-empty coupon code; the status 46011 dialog reloads the
     * quote only while it is true.
     */
    private boolean couponValid = false;
    /**
     * Taken from the consignee on each bind and replaced by the number typed into the ID dialog;
     * sent with submitOrder.
     */
    private String idCard = "";
    private List<CartCheckoutResponse.GoodsListBean> goodsList;
    /**
     * Starts at 2 and is sent as text; applyCheckoutData falls back to 2 when the current id is
     * not among the visible shipping options.
     */
    private int shippingId = 2;
    /**
     * 1 when the insurance switch is on and 0 when it is off; applyCheckoutData replaces it with
     * the server's is_insure_fee.
     */
    private int insureFeeFlag = 1;
    private TextView insureFeeText;
    private List<CartCheckoutResponse.ExtShippingBean> shippingList;
    private ShippingMethodAdapter shippingAdapter;
    private ShippingGuaranteeDialog shippingGuaranteeDialog;
    /**
     * goodsSkus, goodsCount and amountFormatted hold purchase analytics values from the last
     * successful quote; amountFormatted is also passed to the address screens as AMOUNT.
     */
    private String goodsSkus ="";
    private int goodsCount;
    private String amountFormatted="";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_checkout_order;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building the payment result intent and reading string resources in submitOrder.
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerView = findView(R.id.headerView);
        RelativeLayout headerLayout = (RelativeLayout) findView(R.id.headerLayout);
        TextView title = (TextView) findView(R.id.title);

        placeOrderButton = (TextView) findView(R.id.order_bottom_placeOrder);
        amountView = (CurrencyTextView) findView(R.id.prices);
        bottomTotalText = (TextView) findView(R.id.order_bottom_total);
        scrollView = (NestedScrollView) findView(R.id.scrollView);
        TextView freightText = (TextView) findView(R.id.freight_text);

        addressHintLayout = (RelativeLayout) findView(R.id.addressHintLayout);

        payIconView = (RatioImageView) findView(R.id.pay_icon);

        shippingRecyclerView = (RecyclerView) findView(R.id.shipping_recycler);
        shippingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same list instance is handed to the adapter and later cleared and refilled by
        // applyCheckoutData before setList.
        shippingList =new ArrayList<>();
        shippingAdapter = new ShippingMethodAdapter(shippingList);

        shippingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                CartCheckoutResponse.ExtShippingBean shippingBean = shippingAdapter.getData().get(i);
                // Tapping the already selected row does nothing; any other row stores its id and
                // requests a new quote with the loading tip.
                if (shippingId == shippingBean.shipping_id){
                    return;
                }
                shippingId = shippingBean.shipping_id;
                loadCheckout(true);
            }
        });


        shippingRecyclerView.setAdapter(shippingAdapter);

        couponErrorText = (TextView) findView(R.id.order_couponerror);
        couponActionText = (TextView) findView(R.id.order_couponcheck);
        couponApplyButton = (TextView) findView(R.id.order_couponapply);
        couponInput = (EditText) findView(R.id.order_couponinput);
        couponLayout = (RelativeLayout) findView(R.id.coupon_layout);
        goodsRecyclerView = (RecyclerView) findView(R.id.checkout_recyclerView);
        addressLayout = (RelativeLayout) findView(R.id.addressLayout);
        addAddressLayout = (RelativeLayout) findView(R.id.addAddressLayout);
        addAddressButton = (TextView) findView(R.id.add_address_button);
        addAddressButton = (TextView) findView(R.id.add_address_button);
        consigneeNameText = (TextView) findView(R.id.checkout_order_customerName);
        consigneeTelText = (TextView) findView(R.id.checkout_order_customerTel);
        addressText = (TextView) findView(R.id.checkout_order_customerAddress);

        overlayView = findView(R.id.viewBg);

        // Starts empty and is replaced by the response goods list in applyCheckoutData.
        goodsList = new ArrayList<>();
        goodsAdapter = new CheckoutGoodsAdapter(getContext());
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setAdapter(goodsAdapter);

        subtotalView = (CurrencyTextView) findView(R.id.checkout_subtotal_str);

        taxLayout = (RelativeLayout) findView(R.id.tax_layout);
        taxView = (CurrencyTextView) findView(R.id.checkout_tax_str);

        savingLayout = (RelativeLayout) findView(R.id.saving_layout);
        savingText = (TextView) findView(R.id.checkout_saving);

        marketSavingLayout = (RelativeLayout) findView(R.id.market_saving_layout);
        marketSavingText = (TextView) findView(R.id.market_saving);

        shippingFeeLayout = (RelativeLayout) findView(R.id.shipping_fee_layout);
        freightView = (CurrencyTextView) findView(R.id.checkout_shipping_str);

        insureFeeLayout = (RelativeLayout) findView(R.id.insure_fee_layout);

        insureFeeRow = (RelativeLayout) findView(R.id.insure_fee_row);
        insureFeeText = (TextView) findView(R.id.insure_fee);
        insureFeeView = (CurrencyTextView) findView(R.id.checkout_insurance_str);
        guaranteeIcon = (ImageView) findView(R.id.guaranteeIcon);

        insureFeeSwitch = (Switch) findView(R.id.checkout_insure_switch);
        // Set before setupListeners attaches the change listener, so this initial state does not
        // trigger a quote request.
        insureFeeSwitch.setChecked(insureFeeFlag == 1 ? true : false);

        // Order matters: views are bound first, then listeners, and only then is the first quote
        // requested, without a loading tip.
        bindPayIcon();

        setupListeners();

        loadCheckout(false);

    }

    private void bindPayIcon() {

        try {
            // A cached pay icon URL wins over the bundled per-site images; any exception while
            // binding is printed and swallowed.
            String payIcon = SpUtils.getString("pay_icon", "");
            KLog.debug("PayIcon" + payIcon);
            if (!StringUtils2.isNullOrBlank(payIcon)) {
                // Sizes the view to the 1314 by 120 ratio before loading the remote image.
                payIconView.setRatio(1314.0F, 120.0F);
                payIconView.loadImage(payIcon, ImageView.ScaleType.FIT_START);
            } else {
                String siteName = SiteManager.getCurrentSiteCode();
                if (TextUtils.isEmpty(siteName)) {
                    return;
                }
                // Picks a bundled image for each listed site code; an empty or unlisted code
                // leaves the view untouched.
                switch (siteName) {
                    case "soulmia":
                        payIconView.setImageResource(R.drawable.checkout_order_icon_us);
                        break;
                    case "soulmia_cl":
                        payIconView.setImageResource(R.drawable.checkout_order_icon_cl);
                        break;
                    case "soulmia_de":
                        payIconView.setImageResource(R.drawable.checkout_order_icon_de);
                        break;
                    case "soulmia_mx":
                        payIconView.setImageResource(R.drawable.checkout_order_icon_mx);
                        break;
                    case "soulmia_uk":
                        payIconView.setImageResource(R.drawable.checkout_order_icon_us);
                        break;
                    case "soulmia_fr":
                        payIconView.setImageResource(R.drawable.checkout_order_icon_us);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupListeners() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While the address card is visible, scrolling to within the coupon layout height
                // plus header height hides the bottom total and overlay; nothing here shows them
                // again.
                int scrollBoundary = couponLayout.getHeight() + headerView.getHeight();
                if (addressLayout.getVisibility() == View.VISIBLE){
                    if (v.getScrollY() <= scrollBoundary){
                        bottomTotalText.setVisibility(View.GONE);
                        overlayView.setVisibility(View.GONE);
                    }
                }
            }
        });
        goodsAdapter.setGoodsClickListener(new CheckoutGoodsAdapter.GoodsClickListener() {
            @Override
            public void onGoodsListClick(List<CartCheckoutResponse.GoodsListBean> goodsList) {
                // Opens the full goods list screen only for a non-empty list, passing it as a
                // Serializable extra.
                if (goodsList != null && goodsList.size() > 0){
                    Intent intent = new Intent(getContext(), OrderProductListsActivity.class);
                    intent.putExtra("good_list_data",(Serializable) goodsList);
                    startActivity(intent);
                }

            }
        });
        //監聽優惠券文本框點擊
        couponActionText.setOnClickListener(this);
        savingText.setOnClickListener(this);
        placeOrderButton.setOnClickListener(this);
        couponApplyButton.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        couponErrorText.setOnClickListener(this);

        couponInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change calls onCouponInputChanged, whose body is empty.
                onCouponInputChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        couponInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽本身的点击事件
            }
        });

        insureFeeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isOpen) {
                // Maps the switch to 1 or 0 and requests a new quote with the loading tip, so the
                // insurance cost comes back priced by the server.
                insureFeeFlag = isOpen ? 1 : 0;
                KLog.debug("chen==is_insure_fee="+insureFeeFlag);
                loadCheckout(true);
            }
        });

        guaranteeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Created once on first tap and reused; it cannot be cancelled by tapping outside or
            // pressing back.
            if (shippingGuaranteeDialog == null){
                shippingGuaranteeDialog = new ShippingGuaranteeDialog();
                shippingGuaranteeDialog.setCancelable(false);
            }

            shippingGuaranteeDialog.show(getChildFragmentManager(),"alertDialog");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_couponcheck:
                // Marks the next code as list-selected and opens the coupon list with the current
                // couponCode; the choice returns through REQUEST_COUPON_CODE.
                couponApplied = true;
                couponEntered = false;
                Intent couponIntent = new Intent(getContext(), SelectCouponsActivity.class);
                couponIntent.putExtra("COUPON_CODE", !couponEntered ? couponCode : "");
                startActivityForResult(couponIntent, REQUEST_COUPON_CODE);//优惠券申请
                break;
            case R.id.order_couponerror:
                // Tapping the coupon error clears both the typed text and couponCode, then
                // requests a quote without a coupon.
                couponInput.setText("");
                couponCode = "";
                couponErrorText.setVisibility(View.GONE);
                couponEntered = false;
                loadCheckout(true);
                break;
            case R.id.addressLayout://地址
                Intent intent = new Intent(getContext(), AddressActivity.class);
                // The address list receives the current address id and formatted amount, and its
                // pick returns through REQUEST_ADDRESS_CODE.
                intent.putExtra("OPERATE_STATUS", 1);
                intent.putExtra("ADDRESS_ID", addressId);
                intent.putExtra("AMOUNT", amountFormatted);
                startActivityForResult(intent, REQUEST_ADDRESS_CODE);
                break;
            case R.id.add_address_button:
                Intent addAddressIntent = new Intent(getContext(), AddAddressActivity.class);
                // Only the amount is passed; the new address id comes back through
                // REQUEST_ADD_ADDRESS_CODE.
                addAddressIntent.putExtra("AMOUNT", amountFormatted);
                startActivityForResult(addAddressIntent, REQUEST_ADD_ADDRESS_CODE);
                break;
            case R.id.order_couponapply:
                if (!NetworkUtils.isNetworkConnected(true)) {
                    return;
                }
                // Focus is cleared and the keyboard hidden before the typed code is read and
                // trimmed.
                couponInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(couponInput.getWindowToken(), 0);//hide keyboard
                String coupon = couponInput.getText().toString().trim();
                // A blank code shows a toast and sends no request; otherwise the code is stored as
                // typed-and-applied and the quote is requested with it.
                if (StringUtils2.isBlank(coupon)) {
                    ToastUtils.show(ResourceUtils.getString2(R.string.select_coupon));
                    return;
                }
                couponCode = coupon;
                couponEntered = true;//mark we have applied the coupon
                couponApplied = false;
                loadCheckout(true);
                break;
            case R.id.order_bottom_placeOrder:
                // The button stays disabled until the threshold branch below, checkLoginAndSubmit
                // or the submit result enables it again.
                placeOrderButton.setEnabled(false);

                // Blocks submission when the total is above the country threshold and the
                // consignee has no ID number; this reads checkoutResponse directly and is skipped
                // when no checkout is loaded. Double.parseDouble throws on a non-numeric amount.
                if (!StringUtils2.isNullOrBlank(countryId) && null != checkoutResponse && null != checkoutResponse.total && !StringUtils2.isNullOrBlank(checkoutResponse.total.amount_formated) &&
                        null != checkoutResponse.consignee && StringUtils2.isNullOrBlank(checkoutResponse.consignee.id_card) &&
                        ThresholdChecker.isValueAboveThreshold(countryId, Double.parseDouble(checkoutResponse.total.amount_formated))) { //高于阈值需要填写身份证号，并且当前未填写时提示用户

                      // The address card is outlined red, the button re-enabled and the view
                      // scrolled to the top so the address with its missing ID is in view.
                      addressLayout.setBackground(ResourceUtils.getDrawable(R.drawable.tip_red_line));
                      placeOrderButton.setEnabled(true);
                      ToastUtils.showRes(R.string.id_required_21);
                      scrollView.fullScroll(View.FOCUS_UP);
                      couponInput.clearFocus();
                    return;
                }
                // With the ID check passed, or skipped because its inputs are missing, control
                // moves to the network and login checks.
                checkLoginAndSubmit();
                break;
        }
    }

    /**
     * 需要二次输入身份证号，这里回调
     */
    private void showIdInputDialog() {
        // Called for submit status 46013: the dialog receives countryId, and on verification the
        // number becomes idCard and checkLoginAndSubmit runs again, so the retry submits with it.
        IdInputVerifyDialog dialog = new IdInputVerifyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("country_id", countryId);
        dialog.setArguments(bundle);
        dialog.setVerifyListener(new IdInputVerifyDialog.InputVerifyListener() {
            @Override
            public void onVerified(String idNumber) {
                if(dialog!=null)dialog.dismissAllowingStateLoss();
                idCard = idNumber;
                checkLoginAndSubmit();
            }

            @Override
            public void onCancel() {
                if(dialog!=null)dialog.dismissAllowingStateLoss();
            }
        });
        // The dialog is shown only when isDialogShowing reports it is not already up.
        if (!dialog.isDialogShowing()){
            dialog.show(getFragmentManager(), "idInputVerify");
        }
    }

    /**
     * couponInput text change
     */
    private void onCouponInputChanged() {
    }

    /**
     * reset coupon and clear apply state
     * @param msg
     */

    private void resetCouponState(String msg) {
        try {
            // Used for quote statuses 46004 and 46009: it disables the place-order button and
            // coupon entry points and clears both coupon flags and the input texts, but leaves
            // couponCode as it was.
            placeOrderButton.setEnabled(false);
            couponActionText.setClickable(false);
            couponLayout.setClickable(false);
            couponApplied = false;
            couponEntered = false;
            couponApplyButton.setText("");
            couponInput.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * With shouldKeepSilent true it only refreshes addressId, idCard and countryId and outlines
     * the address card red; with false it resets the card background and fills the consignee
     * views. Callers must have set checkoutResponse first, since it is dereferenced without a null
     * check.
     */
    private void bindConsignee(boolean shouldKeepSilent) {
        if (checkoutResponse.consignee != null) {
           addressId = checkoutResponse.consignee.address_id;
           idCard = checkoutResponse.consignee.id_card;
           countryId = checkoutResponse.consignee.country;

            if (shouldKeepSilent) {
                addressLayout.setBackground(ResourceUtils.getDrawable(R.drawable.tip_red_line));
            } else {
                addressLayout.setBackground(ResourceUtils.getDrawable(R.drawable.shadow_1_1));
                if (!StringUtils2.isEmpty(checkoutResponse.consignee.addressline1)
                        && !StringUtils2.isEmpty(checkoutResponse.consignee.tel)) {
                    consigneeNameText.setText(checkoutResponse.consignee.firstname + checkoutResponse.consignee.lastname);

                    if(checkoutResponse.consignee.region!=null && !StringUtils2.isEmpty(checkoutResponse.consignee.region.code)){
                        // With a region code the phone gets a plus prefix; for example code "44"
                        // and tel "7000" display as "+44 7000".
                        consigneeTelText.setText("+"+checkoutResponse.consignee.region.code+" "+checkoutResponse.consignee.tel);
                    }else{
                        consigneeTelText.setText(checkoutResponse.consignee.tel);
                    }

                    // Blank parts are skipped and each kept part gets a trailing ", " with the
                    // zipcode appended last; for example line1 "1 Main St", city "Springfield",
                    // zipcode "12345" and the rest blank give "1 Main St, Springfield, 12345".
                    String s = (StringUtils2.isBlank(checkoutResponse.consignee.addressline1) ? "" : (checkoutResponse.consignee.addressline1 + ", "))
                            + (StringUtils2.isBlank(checkoutResponse.consignee.addressline2) ? "" : (checkoutResponse.consignee.addressline2 + ", "))
                            + (StringUtils2.isBlank(checkoutResponse.consignee.city) ? "" : (checkoutResponse.consignee.city + ", "))
                            + (StringUtils2.isBlank(checkoutResponse.consignee.province) ? "" : (checkoutResponse.consignee.province + ", "))
                            + ((checkoutResponse.consignee.region == null || StringUtils2.isBlank(checkoutResponse.consignee.region.region_name)) ? "" : checkoutResponse.consignee.region.region_name + ", ")
                            + checkoutResponse.consignee.zipcode;
                    addressText.setText(s);

                    addressHintLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    addAddressLayout.setVisibility(View.GONE);
                } else {
                    addressLayout.setVisibility(View.GONE);
                    addAddressLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * retry the data load
     */
    @Override
    public void retryLoad() {
        // Retries only when the network check passes, then reloads with the loading tip.
        if (!NetworkUtils.checkNetwork(true)) {
            return;
        }
        loadCheckout(true);
    }

    /**
     * refresh goods adapter
     */
    private void refreshGoodsAdapter() {
        // Builds the adapter rows: one entity of type 272 holding the whole list, then type 274
        // with the whole list when there are two or more goods, or type 273 with the single item;
        // an empty or null list clears the adapter.
        ArrayList<CommonEntityBean> dataList = new ArrayList<>();
        dataList.clear();
        if (null != goodsList && goodsList.size() > 0) {
            dataList.add(createEntityBean(272,goodsList));
            if (goodsList.size() > 1){
                dataList.add(createEntityBean(274,goodsList));
            } else {
                dataList.add(createEntityBean(273,goodsList.get(0)));
            }
        }

        goodsAdapter.setData(dataList);
        goodsAdapter.notifyDataSetChanged();
    }


    private void prepareOrder() {
        // Disables the button again before the request, since checkLoginAndSubmit reaches here
        // through the ID dialog path as well.
        placeOrderButton.setEnabled(false);
        submitOrder();

    }

    /**
     * Wraps an item with the integer view type the goods adapter keys its rows on.
     */
    public <T> CommonEntityBean<T> createEntityBean(int orderType, T item) {
        CommonEntityBean<T> entity = new CommonEntityBean<>(orderType, item);
        return entity;
    }

    private void handleCheckoutResult(NetResult<CartCheckoutResponse> result) {
        // The status view switches back to content before any branch, so the error branches below
        // show their own error view or dialogs over it.
        statusView.showContent();
        switch (result.statusCode) {
            case 200:
                // A 200 result with a null body returns here without binding anything.
                checkoutResponse = result.result;
                if (null == checkoutResponse){
                    return;
                }
                applyCheckoutData();
                break;
            case 46004:
            case 46009:
                // Both statuses reset the coupon state and show a dialog whose buttons both finish
                // the host activity: cancel through FinishActivityListener and confirm through
                // DismissFinishListener with finishing on.
                resetCouponState(result.message);
                showConfirmDialog(result.message, new FinishActivityListener(getActivity()), new DismissFinishListener(getActivity(), true));
                break;
            case 46007:
            case 46008:
            case 46010:
                //赠品异常
                showGiftErrorDialog(result.statusCode, result.message);
                // Gift errors show the gift dialog whose confirm reloads the quote and whose retry
                // closes the screen.
                break;
            case 46011:
                // The message is unescaped and converted from HTML to plain text before it is
                // shown.
                result.message = Html.fromHtml(StringUtils.unescape(result.message.trim())).toString();
                new AlertDialog.Builder(getContext()).setMessage(result.message).setPositiveButton(R.string.confirm, (dialog, whichButton) -> {
                    couponInput.selectAll();
                    couponInput.setText("");
                    couponActionText.setText(R.string.list_coupon_selectcoupon);
                    couponCode = "";
                    // On confirm the coupon is cleared and the quote reloaded only when
                    // couponValid was true, and couponValid is then cleared.
                    if(couponValid) loadCheckout(false);
                    couponValid = false;
                }).create().show();
                // Both coupon flags are cleared at once, not when the dialog is confirmed.
                couponApplied = false;
                couponEntered = false;
                break;
            default:
                // Any other status shows the server message and the error view.
                ToastUtils.show(result.message);
                statusView.showError();
                break;
        }
    }

    private void applyCheckoutData() {
        // Consignee is bound first so countryId is current for the threshold check at the end; the
        // whole body shares one catch, so an exception such as a parse failure skips every later
        // binding step.
        try {
            //bind consignee data
            bindConsignee(false);

            //bind shipping list data
            if (checkoutResponse.ext_shipping != null){
                // Each option is marked selected when its id equals shippingId, and only options
                // with is_show equal to 1 are kept for display.
                shippingList.clear();
                for (int i = 0; i < checkoutResponse.ext_shipping.size(); i++) {
                    CartCheckoutResponse.ExtShippingBean shippingBean = checkoutResponse.ext_shipping.get(i);
                    if (shippingBean.shipping_id == shippingId){
                        shippingBean.isSelect = true;
                    } else {
                        shippingBean.isSelect = false;
                    }
                    if (shippingBean.is_show == 1){
                        shippingList.add(shippingBean);
                    }
                }

                // temp ends true only if a visible option is selected; an empty visible list
                // leaves it false.
                boolean temp = false;
                for (CartCheckoutResponse.ExtShippingBean shipping : shippingList) {
                    temp = shipping.isSelect;
                    if (temp) break;
                }

                // With no visible option selected, the visible option with id 2 is selected,
                // shippingId set to 2 and a second quote requested without a loading tip; without
                // such an option nothing is selected.
                if (!temp) {
                    for (CartCheckoutResponse.ExtShippingBean shipping : shippingList) {
                        if (shipping.shipping_id == 2){
                            shipping.isSelect = true;
                            shippingId = 2;
                            loadCheckout(false);
                            break;
                        }
                    }
                }
                shippingAdapter.setList(shippingList);

            }

            //insure_fee
            if(!StringUtils2.isEmpty(checkoutResponse.insure_fee)){
                // The insurance row shows the server fee formatted in the current currency; a
                // non-numeric fee throws into the catch below.
                insureFeeLayout.setVisibility(View.VISIBLE);
                String formatString = CurrencyManager.getInstance().formatPrice(Double.parseDouble(checkoutResponse.insure_fee),true);
                insureFeeText.setText(getString(R.string.shipping_insurance_fre,formatString));
            } else {
                insureFeeLayout.setVisibility(View.GONE);
            }

            // The flag follows the server value, so later requests and bindTotals use what the
            // server applied.
            int temp = checkoutResponse.is_insure_fee;
            if ( temp != insureFeeFlag){
                insureFeeFlag = temp;
            }

            //bind coupon state
            bindCouponState();
            //bind goods in list view
            if (null != checkoutResponse.goods_list && checkoutResponse.goods_list.size() > 0) {
                // Goods are replaced only when the response has a non-empty list; an empty or
                // missing list keeps the previous goods on screen.
                goodsList.clear();
                goodsList = checkoutResponse.goods_list;
                refreshGoodsAdapter();
            }

            //bind total items
            if (null != checkoutResponse.total) {
                // Totals are bound only when the response has a total block.
                bindTotals(checkoutResponse.total);
            }

            // amountFormatted is assigned inside this condition, so it updates only when the
            // country, total, amount and consignee checks before it pass; when the amount is over
            // the country threshold and no ID is on file, the address card is outlined red.
            if (!StringUtils2.isNullOrBlank(countryId) && null != checkoutResponse.total && !StringUtils2.isNullOrBlank(checkoutResponse.total.amount_formated) &&
                    null != checkoutResponse.consignee &&
                    ThresholdChecker.isValueAboveThreshold(countryId, Double.parseDouble(amountFormatted = checkoutResponse.total.amount_formated)) && StringUtils2.isNullOrBlank(checkoutResponse.consignee.id_card)
            ) {

                addressLayout.setBackground(ResourceUtils.getDrawable(R.drawable.tip_red_line));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到支付结果页面
     */
    private void openPayResult(OrdersDoneRequest data) {
        // Re-enables the button first; a non-null order opens the result screen with order_sn,
        // order_id and cash_link and finishes the host activity, while a null order leaves the
        // checkout open.
        placeOrderButton.setEnabled(true);

        if (null != data) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_ORDER_SN", data.order_sn);
            bundle.putString("order_id", data.order_id);
            bundle.putString("payLink", data.cash_link);
            Intent paySuccessIntent = new Intent();
            paySuccessIntent.setClass(context, CommonPayResultActivity.class);
            paySuccessIntent.putExtras(bundle);
            startActivity(paySuccessIntent);
            getActivity().finish();
        }
    }

    private void handleOrderError(int statusCode, String errorMessage) {
        // Every status re-enables the button first; submitOrder's onError arrives here as -1 with
        // an empty message and falls to the default toast.
        placeOrderButton.setEnabled(true);
        switch (statusCode) {
            case 46005:
            case 46006:
            case 46001:
            case 46002:
            case 46003:
                ToastUtils.show(errorMessage);
                break;

            case 46004:
                // Both 46004 and 46009 show the same confirm dialog that closes the screen from
                // either button.
                showConfirmDialog(errorMessage, new FinishActivityListener(getActivity()), new DismissFinishListener(getActivity(), true));
                break;
            case 46007:
            case 46008:
            case 46010:
                //赠品异常
                showGiftInvalidDialog(statusCode, errorMessage);
                break;
            case 46009:
                showConfirmDialog(errorMessage, new FinishActivityListener(getActivity()), new DismissFinishListener(getActivity(), true));
                break;
            case 46011:
                ToastUtils.show(errorMessage);
                // Clears couponCode locally without requesting a new quote, so the next submit
                // goes without a coupon.
                couponCode = "";
                break;
            case 46012:
                ToastUtils.show(errorMessage);
                break;
            case 46013:
                // The server asks for an ID number, so the ID dialog opens and resubmits on
                // verification.
                showIdInputDialog();
                break;
            case 46014:
                // Outlines the address card red without refreshing its text; this reads
                // checkoutResponse, so it relies on a quote having been bound.
                bindConsignee(true);
                ToastUtils.showLong(errorMessage);
                break;
            default:
                ToastUtils.show(errorMessage);
                break;
        }
    }

    /**
     * submit the order
     */
    private void submitOrder() {

        // Without an address a toast asks for one and the button comes back.
        if (StringUtils2.isNullOrBlank(addressId)) {
            placeOrderButton.setEnabled(true);
            ToastUtils.show(context.getResources().getString(R.string.address_book_select_address));
            return;
        }
        // Sends the address, coupon, ID number, shipping id and insurance flag, the last two as
        // text.
        CartApi.getInstance().submitOrder(getActivity(), addressId, couponCode, idCard,""+shippingId,""+insureFeeFlag, new ApiSubscriber<NetResult<OrdersDoneRequest>>(getContext(), false) {

            @Override
            public void onSuccess(NetResult<OrdersDoneRequest> result) {
                // openPayResult runs first and finishes the activity, and the analytics below
                // still run in this same callback.
                if (result.isSuccess()) {
                    // 下单
                    openPayResult(result.result);
                    // AppsFlyer
                    Map<String, Object> params = new HashMap<>();
                    // Attribution payloads use the SKU list, item count and amount from the last
                    // successful quote, with the currency given as the fixed text USD.
                    params.put("af_content_id", goodsSkus);
                    params.put("af_quantity", goodsCount);
                    params.put("af_currency", "USD");
                    params.put("af_price", amountFormatted);
                    // Branch
                    Map<String, String> branchContents = new HashMap<>();
                    branchContents.put("branch_content_id", goodsSkus);
                    branchContents.put("branch_quantity", "" + goodsCount);
                    branchContents.put("branch_currency", "USD");
                    branchContents.put("branch_price", amountFormatted);

                    String userId = UserManager.getInstance().getUserId();
                    // The user id and, when the order body is present, the order number are added
                    // to both payloads.
                    params.put("af_param_user_id", userId);
                    branchContents.put("branch_param_user_id", userId);

                    if (null != result.result) {
                        params.put("af_order_id", result.result.order_sn);
                        branchContents.put("branch_order_id", result.result.order_sn);
                    }

                    String siteCode = SiteManager.getCurrentSiteCode();
                    // The site id is derived from the current site code and left out of both
                    // payloads when empty.
                    String siteId = SiteManager.toDomainPrefix(siteCode);

                    if (!TextUtils.isEmpty(siteId)) {
                        params.put("af_site_id", siteId);
                        branchContents.put("branch_site_id", siteId);
                    }
                    AppsFlyerHelper.getInstance().trackEvent2(context, "af_purchase", params);
                    BranchEventTracker.getInstance().logStandardEvent(context, BranchEventTracker.addPaymentInfoEvent,
                            "下单", null, null, -1.0, -1.0, -1.0, null, null, branchContents);

                    //usage data save
                    String requestId = UUID.randomUUID().toString();
                    // Relies on lastCheckoutResponse and its analytics, total, consignee and
                    // goods_list being non-null; a null in any of them throws inside this
                    // callback. A null consignee.region reports a null region name.
                    EventTracker.getInstance().trackSubmitOrder(lastCheckoutResponse.analytics.order_type, result.result.order_sn, true, lastCheckoutResponse.total.amount_formated,
                            lastCheckoutResponse.goods_list.size() + "", lastCheckoutResponse.total.subtotal_yuan, lastCheckoutResponse.consignee.firstname + lastCheckoutResponse.consignee.lastname,
                            lastCheckoutResponse.consignee.region == null ? null : lastCheckoutResponse.consignee.region.region_name, lastCheckoutResponse.consignee.city, lastCheckoutResponse.consignee.province,
                            null, lastCheckoutResponse.consignee.addressline1 + lastCheckoutResponse.consignee.addressline2, lastCheckoutResponse.total.shipping_fee,
                            couponCode, lastCheckoutResponse.total.saving, !StringUtils2.isNullOrBlank(couponCode), requestId);

                    // Each item is sent as a detail event sharing the summary's requestId; a
                    // goods_number that does not parse is reported as -1.
                    int value ;
                    for (CartCheckoutResponse.GoodsListBean bean : lastCheckoutResponse.goods_list) {
                        try {
                            value = Integer.parseInt(bean.goods_number);
                        } catch (NumberFormatException e) {
                            value = -1;
                            e.printStackTrace();
                        }
                        // Items with goods_type "11" are reported with price "0" and kind "free";
                        // all others use shop_price and "normal".
                        EventTracker.getInstance().trackSubmitOrderDetail(lastCheckoutResponse.analytics.order_type, result.result.order_sn, true, bean.goods_sn, bean.goods_name, bean.cat_id,
                                null, bean.market_price, "11".equals(bean.goods_type) ? "0" : bean.shop_price, bean.goods_size, bean.goods_color,
                                value, "11".equals(bean.goods_type) ? "free" : "normal", requestId);
                    }
                    BusinessApiClient.getInstance().sendEvent("PlaceOrder");

                } else {
                    handleOrderError(result.statusCode, result.message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A network or parse failure is reported as status -1 with an empty message.
                handleOrderError(-1, "");
            }
        });
    }

    private void checkLoginAndSubmit() {
        // Without network or login the button is re-enabled; when not logged in the login screen
        // opens and nothing here resumes the order afterwards.
        if (!NetworkUtils.isNetworkConnected(true)) {
            placeOrderButton.setEnabled(true);
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            placeOrderButton.setEnabled(true);
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            prepareOrder();
        }
    }

    /**
     * load checkout data
     */
    private void loadCheckout(boolean shouldTipLoading) {
        // shouldTipLoading is passed to ApiSubscriber; handleCheckoutResult binds the views before
        // lastCheckoutResponse and the analytics fields below are updated, so during binding those
        // fields still hold the previous quote.
        CartApi.getInstance().updateAddress(getActivity(),couponCode,addressId,""+shippingId,""+insureFeeFlag,new ApiSubscriber<NetResult<CartCheckoutResponse>>(getContext(), shouldTipLoading) {
            @Override
            public void onSuccess(NetResult<CartCheckoutResponse> result) {
                    handleCheckoutResult(result);
                if (result.isSuccess() && null != result.result) {
                    // Updated only for a successful non-null result; failed quotes leave the
                    // previous values for the submit analytics.
                    lastCheckoutResponse = result.result;

                    // Appsflyer
                    goodsSkus = GoodsConvertUtils.joinCartGoodsSns(result.result.goods_list);
                    if (null != result.result.total) {
                        amountFormatted = result.result.total.amount_formated;
                    }
                    if (null != result.result.goods_list) {
                        goodsCount = result.result.goods_list.size();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request shows the error view, from which retryLoad can reload.
                statusView.showError();
            }
        });


    }



    private void showGiftErrorDialog(int errorCode, String errorMsg) {
        // Quote-time gift dialog, marked with dialog_from 0: retry closes the host activity and
        // confirm reloads the quote without a loading tip.
        CartGiftInvalidDialog giftInvalidDialog = new CartGiftInvalidDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_error_code", errorCode);
        args.putString("dialog_error_msg", errorMsg);
        args.putInt("dialog_from", 0);
        giftInvalidDialog.setArguments(args);
        giftInvalidDialog.setListener(new CartGiftInvalidDialog.CartGiftInvalidCallback() {

            @Override
            public void onRetry() {

                getActivity().finish();
            }

            @Override
            public void onConfirm() {
                loadCheckout(false);
            }
        });
        giftInvalidDialog.show(getChildFragmentManager(), "gift_invalid_dialog");
    }


    /**
     * show dialog
     *
     * @param message
     * @param negaListener
     * @param posiListener
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener negaListener, DialogInterface.OnClickListener posiListener) {
        // Skipped while the activity is finishing; the cancel button gets negaListener and the
        // confirm button posiListener.
        if (getActivity().isFinishing()) return;
        new AlertDialog.Builder(getContext()).setMessage(message).setNegativeButton(R.string.cancel, negaListener)
                .setPositiveButton(R.string.confirm, posiListener).create().show();
    }


    /**
     * Dismisses the dialog, finishes the activity when asked and it is still reachable, then calls
     * onAfterClick, which is empty here; the weak reference does not keep the activity alive.
     */
    private static class DismissFinishListener implements DialogInterface.OnClickListener {
        private final WeakReference<Activity> activityWeakReference;
        private final boolean shouldFinishActivity;

        public DismissFinishListener(Activity activity, boolean finishActivity) {
            activityWeakReference = new WeakReference<>(activity);
            shouldFinishActivity = finishActivity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (shouldFinishActivity) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }

            onAfterClick();
        }

        protected void onAfterClick() {

        }
    }

    /**
     * Dismisses the dialog and finishes the activity if it has not been collected.
     */
    private static class FinishActivityListener implements DialogInterface.OnClickListener {

        private final WeakReference<Activity> activityWeakReference;

        public FinishActivityListener(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act; a cancelled screen leaves the current address and coupon
        // unchanged.
        switch (requestCode) {
            case REQUEST_ADD_ADDRESS_CODE:
                if(resultCode == Activity.RESULT_OK){
                    // The new address id is read and the quote reloaded with the loading tip; an
                    // exception such as a missing data intent is printed and ignored.
                    try {
                        addressId = data.getStringExtra("addressId");
                        loadCheckout(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_COUPON_CODE: // 优惠券
                if (resultCode == Activity.RESULT_OK) {
                    //用户再次选择了coupon
                    String codeString = data.getStringExtra("COUPON_CODE");
                    // A blank code clears the coupon and reloads without a tip; otherwise the code
                    // is marked list-selected and the quote reloads with the tip.
                    if (StringUtils2.isBlank(codeString)) {
                        couponCode = "";
                        couponApplied = false;
                        loadCheckout(false);
                    } else {
                        couponCode = codeString;
                        couponApplied = true;
                        loadCheckout(true);
                    }
                }
                break;
            case REQUEST_ADDRESS_CODE: // 地址
                if (resultCode == Activity.RESULT_OK) {
                    // The picked address becomes the one sent with the next quote and submit.
                    addressId = data.getStringExtra("addressId");
                    loadCheckout(true);
                }
                break;
        }
    }

    /**
     * bind total items data
     */
    private void bindTotals(CartCheckoutResponse.TotalBean total) {

        // Each row is hidden when its server value is empty; non-numeric values throw into
        // applyCheckoutData's catch.
        if (!StringUtils2.isEmpty(total.subtotal_yuan)) {
            subtotalView.setVisibility(View.VISIBLE);
            double value = Double.parseDouble(total.subtotal_yuan);
            subtotalView.setCurrency(value);
        } else {
            subtotalView.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(total.tax)) {
            taxLayout.setVisibility(View.VISIBLE);
            double value = Double.parseDouble(total.tax);
            taxView.setCurrency(value);
        } else {
            taxLayout.setVisibility(View.GONE);
        }

        // Savings rows appear only for a value above zero, shown with a minus prefix; for example
        // saving "5" shows " - " followed by 5 in the current currency format.
        if (!StringUtils2.isEmpty(total.saving) && Double.parseDouble(total.saving) > 0) {
            savingLayout.setVisibility(View.VISIBLE);
            String formatString = CurrencyManager.getInstance().formatPrice(Double.parseDouble(total.saving),true);
            savingText.setText(" - " + formatString);
        } else {
            savingLayout.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(total.market_saving) && Double.parseDouble(total.market_saving) > 0.0) {
            marketSavingLayout.setVisibility(View.VISIBLE);
            String formatString = CurrencyManager.getInstance().formatPrice(Double.parseDouble(total.market_saving),true);
            marketSavingText.setText(" - " + formatString);
        } else {

            marketSavingLayout.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmpty(total.shipping_fee)) {
            shippingFeeLayout.setVisibility(View.VISIBLE);
            String formatString = CurrencyManager.getInstance().formatPrice(Double.parseDouble(total.shipping_fee),true);
            freightView.setText(formatString);
        } else {
            shippingFeeLayout.setVisibility(View.GONE);
        }

        if (!StringUtils2.isEmpty(total.amount_formated)) {
            amountView.setVisibility(View.VISIBLE);
            double value = Double.parseDouble(total.amount_formated);
            amountView.setCurrency(value);
        } else {
            amountView.setVisibility(View.GONE);
        }

        // Reads checkoutResponse directly; the insurance cost shows the fee when insureFeeFlag is
        // 1 and 0.0 otherwise, e.g. fee "2.5" with the flag at 0 shows 0.0.
        if(!StringUtils2.isEmpty(checkoutResponse.insure_fee)){
            insureFeeRow.setVisibility(View.VISIBLE);
            Double insure = ( insureFeeFlag == 1 ? Double.parseDouble(checkoutResponse.insure_fee) : 0.0);
            insureFeeView.setCurrency(insure);
        } else {
            insureFeeRow.setVisibility(View.GONE);
        }
    }

    /**
     * bind coupon state
     */
    private void bindCouponState() {
        // Any non-empty code marks couponValid, even when neither flag picks a display; an empty
        // code resets the selector text and hides the error.
        if (!StringUtils2.isEmpty(couponCode)) {
            if (couponApplied) {
                // A list-selected coupon shows the server's pcode_msg on the selector and clears
                // the typed input; this reads total without a null check.
                String couponString = Html.fromHtml(StringUtils.unescape(checkoutResponse.total.pcode_msg)).toString().trim();
                couponActionText.setText(couponString);


                couponInput.clearFocus();
                couponInput.setText("");
                couponErrorText.setVisibility(View.GONE);

            } else if (couponEntered) {
                // A typed coupon stays in the input, the apply button text changes, and the server
                // message is shown in the error text, which can be tapped to clear the coupon.
                couponInput.setText(couponCode);
                couponApplyButton.setText(ResourceUtils.getString2(R.string.list_coupon_visit));
                onCouponInputChanged();
                couponInput.setInputType(InputType.TYPE_CLASS_TEXT);
                couponActionText.setText(R.string.list_coupon_selectcoupon);
                couponErrorText.setText(Html.fromHtml(StringUtils.unescape(checkoutResponse.total.pcode_msg)).toString().trim());
                couponErrorText.setVisibility(View.VISIBLE);
            }

            couponValid = true;
        }else{
            couponActionText.setText(R.string.list_coupon_selectcoupon);
            couponErrorText.setVisibility(View.GONE);
            couponValid = false;
        }

    }

    private void showGiftInvalidDialog(int errorCode,String errorMsg) {
        // Submit-time gift dialog, marked with dialog_from 1: retry closes the host activity and
        // confirm resubmits the order directly.
        CartGiftInvalidDialog giftInvalidDialog = new CartGiftInvalidDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_error_code",errorCode);
        args.putString("dialog_error_msg", errorMsg);
        args.putInt("dialog_from", 1);
        giftInvalidDialog.setArguments(args);
        giftInvalidDialog.setListener(new CartGiftInvalidDialog.CartGiftInvalidCallback() {
            @Override
            public void onRetry() {
                getActivity().finish();
            }

            @Override
            public void onConfirm() {
                submitOrder();
            }
        });
        giftInvalidDialog.show(getChildFragmentManager(), "gift_invalid_dialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyCurrentAddressEvent(CurrentAddressEvent event) {
        // Runs on the main thread and reloads the quote only when the changed address is the one
        // currently selected.
        if (event != null) {
            if (StringUtils.isNotEmpty(event.getAddress())) {
                if (event.getAddress().equals(addressId)) {
                    loadCheckout(true);
                }
            }
        }
    }

}
