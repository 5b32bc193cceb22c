/*
 * Shows the shipping destination, the free-shipping threshold and the return policy on the product
 * details screen. initViews reads the saved country id, prefetches the return policy without the
 * dialog flag, requests the free-shipping data and wires a throttled click on the return row. The
 * return title and content are cached in fields shared by the prefetch and the click handler. A
 * click shows the cached policy in a bottom dialog, or refetches it and shows the dialog once it
 * arrives.
 */
package com.jalravel.soulmia.moudel.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ResourceUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.ui.base.FragmentViewHolder;
import app.http.callback.ApiSubscriber;
import app.session.CurrencyManager;
import app.net.api.UserRepository;
import app.util2.StringUtils;
import app.view.clicks.ViewClicks;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.model.bean.user.DeliveryReturnResponse;
import com.jalravel.soulmia.model.bean.user.FreeDeliveryResponse;
import com.jalravel.soulmia.moudel.product.dialog.TitleAndContentBottomDialog;
import com.jalravel.soulmia.remote.config.base.NetResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class DetailsReturnAndShippingHolder extends FragmentViewHolder<GoodsDetailsResponse> {

    @BindView(R.id.shippingDesTv)
    public TextView shippingDesTv;
    @BindView(R.id.shippingHintTv)
    public TextView shippingHintTv;
    @BindView(R.id.return_con)
    public ConstraintLayout return_con;

    /**
     * Saved country id, or -1 when none is stored; -1 is sent as an empty string in both requests,
     * while e.g. 86 is sent as "86".
     */
    public long countryId;
    /**
     * Return policy title and content cached from the third entry of the delivery-return list;
     * both must be non-empty for a click to open the dialog without a new request.
     */
    public String returnTitle;
    public String returnContent;

    public DetailsReturnAndShippingHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.details_return_shipping_item;
    }

    @Override
    public void initViews() {
        countryId = SpUtils.getLong("country_id", -1L);
        loadDeliveryReturn(false);
        loadFreeDelivery();
        // Only the first click in each 400 ms window reaches onReturnClicked, and it is delivered
        // on the main thread.
        ViewClicks.clicks(return_con).throttleFirst(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            onReturnClicked(o);
        }, t -> {
        });

    }

    private void onReturnClicked(Object v) throws Exception {
        if (!TextUtils.isEmpty(returnTitle) && !TextUtils.isEmpty(returnContent)) {
            showReturnDialog();
        } else {
            // Policy not cached yet: refetch with the dialog flag set, so the success callback
            // opens the dialog.
            loadDeliveryReturn(true);
        }
    }

    @Override
    public void bindData() {

    }

    public final void loadDeliveryReturn(boolean isShowDialog) {
        UserRepository.getInstance().updateUserInfo(fragment.getActivity(), countryId != -1 ? countryId + "" : "", new ApiSubscriber<NetResult<DeliveryReturnResponse>>(fragment.getActivity(), isShowDialog) {
            @Override
            public void onSuccess(NetResult<DeliveryReturnResponse> response) {
                if (response.isSuccess()) {
                    // Only the third list entry is used, so a list with fewer than three entries
                    // leaves the cached title and content unchanged and shows no dialog.
                    if (response.result.list != null && response.result.list.size() > 2) {
                        returnTitle = response.result.list.get(2).title;
                        returnContent = response.result.list.get(2).content;
                        if (isShowDialog) {
                            showReturnDialog();
                        }
                    }
                }
            }
        });
    }

    public final void loadFreeDelivery() {

        UserRepository.getInstance().checkOrderStatus(fragment.getActivity(), countryId != -1 ? countryId + "" : "", new ApiSubscriber<NetResult<FreeDeliveryResponse>>(fragment.getActivity(), false) {
            @Override
            public void onSuccess(NetResult<FreeDeliveryResponse> response) {
                if (response.isSuccess()) {
                    // On success the region name and threshold go to updateShipping; otherwise the
                    // destination is left blank and the threshold shows as zero.
                    String region_name = response.result.region.name;
                    String free_shipping_price = response.result.free_shipping_price;
                    updateShipping(region_name, free_shipping_price);
                } else {
                    shippingHintTv.setText(ResourceUtils.getFormattedString(R.string.details_shipping_to, ""));
                    resetShippingDesc();
                }
            }
        });

    }

    @SensorsDataInstrumented
    @OnClick({R.id.shippingCon})
    @Override
    public void onClick(View v) {
        // The shipping row's click comes through the view binding; a blank delivery_return URL
        // means the tap only gets tracked.
        int id = v.getId();
        if (id == R.id.shippingCon) {
            if (!StringUtils.isBlank(data.delivery_return)) {
                Intent intent = new Intent(fragment.getActivity(), DeliveryReturnActivity.class);
                intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.details_country_return));
                intent.putExtra("WEB_VIEW_URL", data.delivery_return);
                fragment.getActivity().startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void resetShippingDesc() {
        // Formats a zero threshold in the current currency, used when no usable price is
        // available.
        final String formattedUsAmt = CurrencyManager.getInstance().formatPrice(0.0, true);
        shippingDesTv.setText(ResourceUtils.getFormattedString(R.string.details_shipping_free, formattedUsAmt));
    }

    public final void showReturnDialog() {
        // Title and content travel as arguments under "dialog_title" and "dialog_content"; the
        // child fragment manager ties the dialog to this fragment.
        TitleAndContentBottomDialog dialog = new TitleAndContentBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", returnTitle);
        bundle.putString("dialog_content", returnContent);
        dialog.setArguments(bundle);
        dialog.show(fragment.getChildFragmentManager(), "show_return_dialog");
    }

    public void updateShipping(String region_name, String free_shipping_price) {
        // A blank region still fills the template, with an empty string in its place.
        if (!StringUtils2.isBlank(region_name)) {
            shippingHintTv.setText(ResourceUtils.getFormattedString(R.string.details_shipping_to, region_name));
        } else {
            shippingHintTv.setText(ResourceUtils.getFormattedString(R.string.details_shipping_to, ""));
        }

        try {
            // A missing price counts as zero; "49" is parsed to 49.0 and formatted by
            // CurrencyManager, while a non-numeric value such as "abc" makes parseDouble throw and
            // the catch falls back to the zero text.
            if (TextUtils.isEmpty(free_shipping_price)) {
                free_shipping_price = "0.0";
            }
            Double usTrainFee = Double.parseDouble(free_shipping_price);
            final String formattedUsAmt = CurrencyManager.getInstance().formatPrice(usTrainFee, true);
            shippingDesTv.setText(ResourceUtils.getFormattedString(R.string.details_shipping_free, formattedUsAmt));
        } catch (Exception e) {
            e.printStackTrace();
            resetShippingDesc();
        }
    }
}
