/*
 * Lays out an order's delivery screen as a multi-type list. Each TypedItemC carries an
 * OrdersDeliversBean in value, and its item type picks one of four layouts and binders. Type 0
 * shows the first product with a sized image. Type 1 shows a horizontal strip of all products.
 * Type 2 shows the carrier and tracking number with a copy-to-clipboard button. Type 3 shows a
 * nested tracking timeline that starts collapsed to three entries. The nested lists get a fresh
 * adapter and layout manager on every bind, so each row reflects only its own bean.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.order.adapter.TypedItemC;
import app.util2.UnitUtils;
import app.ui.decor.MarginDecoration;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.OrdersDeliversResponse;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.HorizontalRecyclerView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class DeliversListAdapter extends BaseMultiItemQuickAdapter<app.order.adapter.TypedItemC, BaseViewHolder> {

    public DeliversListAdapter(List<app.order.adapter.TypedItemC> data, Context context) {
        super(data);

        // These four type ids are the ones convert switches on, so each item's getItemType must
        // return one of them to pick both a layout and a binder.
        addItemType(0, R.layout.view_array_item_pro);
        addItemType(1, R.layout.view_array_item_pros);
        addItemType(2, R.layout.view_array_item_ship);
        addItemType(3, R.layout.view_array_item_tracking);
    }

    @Override
    public void convert(final BaseViewHolder holder, app.order.adapter.TypedItemC item) {
        // Any other type falls to default and is left as inflated, with no data bound.
        switch (item.getItemType()) {
            case 0:
                convertProduct(holder, item);
                break;
            case 1:
                convertProducts(holder, item);
                break;
            case 2:
                convertShipment(holder, item);
                break;
            case 3:
                convertTracks(holder, item);
                break;
            default:
                break;
        }
    }

    public void convertTracks(final BaseViewHolder holder, app.order.adapter.TypedItemC item) {
        // The cast assumes type-3 items carry an OrdersDeliversBean; any other value type throws
        // ClassCastException here.
        final OrdersDeliversResponse.OrdersDeliversBean deliver = (OrdersDeliversResponse.OrdersDeliversBean) item.value;

        // Only a non-empty tracking list shows the section. A null deliver, null tracks or empty
        // list hides the whole rl_product_ord_del block instead.
        if (deliver != null && deliver.tracks != null && deliver.tracks.trackingDetail.size() > 0) {
            holder.setGone(R.id.rl_product_ord_del, false);

            final List<OrdersDeliversResponse.OrdersDeliversBean.TracksBean.TrackingDetailBean> trackingDetails = deliver.tracks.trackingDetail;

            RecyclerView rvDelForDeliver = holder.getView(R.id.rc_package_detail_cod_delivery);
            rvDelForDeliver.setNestedScrollingEnabled(true);
            rvDelForDeliver.setItemAnimator(new DefaultItemAnimator());
            rvDelForDeliver.setLayoutManager(new LinearLayoutManager(getContext()));
            // The collapsed view shows at most the first three entries. For example, 5 entries
            // give entries 0, 1 and 2, while 3 or fewer are all copied.
            final List<OrdersDeliversResponse.OrdersDeliversBean.TracksBean.TrackingDetailBean> trackingDetail = new ArrayList<>();
            if (trackingDetails.size() <= 3) {
                trackingDetail.addAll(trackingDetails);
            } else {
                trackingDetail.add(trackingDetails.get(0));
                trackingDetail.add(trackingDetails.get(1));
                trackingDetail.add(trackingDetails.get(2));
            }
            // The "more" button is hidden when everything already fits (size 3 or less) and shown
            // only when entries were cut off.
            holder.setGone(R.id.delivers_more, trackingDetails.size() > 3 ? false : true);
            // The child adapter receives the full list for its last-entry line check, but setList
            // then replaces its displayed data with the truncated copy.
            final DeliversItemAdapter c = new DeliversItemAdapter(getContext(), trackingDetails);
            rvDelForDeliver.setAdapter(c);
            c.setList(trackingDetail);
            // Tapping "more" swaps in the full list and hides the button. The listener is set
            // again on every bind and replaces the one left on this recycled view.
            holder.getView(R.id.delivers_more).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    holder.setGone(R.id.delivers_more, true);
                    c.setList(trackingDetails);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.setGone(R.id.rl_product_ord_del, true);
        }
    }

    /**
     * Shows only the first product. The products list must be non-null and non-empty for a
     * non-null deliver, because get(0) is not guarded.
     */
    public void convertProduct(BaseViewHolder holder, app.order.adapter.TypedItemC item) {
        final OrdersDeliversResponse.OrdersDeliversBean deliver = (OrdersDeliversResponse.OrdersDeliversBean) item.value;

        if (deliver != null) {
            OrdersDeliversResponse.OrdersDeliversBean.ProductsBean product = deliver.products.get(0);

            RatioImageView ivDeliver = holder.getView(R.id.product_Image_orderdel);
            // The width is the screen width minus three left margins and four small spaces,
            // divided by 4.28. For example, with 1080, 16 and 8, the result is (1080 − 48 − 32) /
            // 4.28 ≈ 233.6.
            double imageWidth = ((double) ScreenUtils.getScreenWidth() - ResourceUtils.getDimenPixelSize(R.dimen.margin_rl_left) * 3 - ResourceUtils.getDimenPixelSize(R.dimen.smallspace) * 4) / 4.28;
            // The height keeps a 72:96 (3:4) width-to-height ratio, so a width of 233.6 gives 96 ×
            // 233.6 / 72 ≈ 311.5.
            double imageHeight = 96.0 * imageWidth / 72.0;
            // The layout params are edited in place, and the same converted sizes are passed to
            // loadImage so the request matches the view size.
            ViewGroup.LayoutParams params = ivDeliver.getLayoutParams();
            params.width = UnitUtils.toPx(imageWidth);
            params.height = UnitUtils.toPx(imageHeight);
            ivDeliver.loadImage(product.productImgUrl, UnitUtils.toPx(imageWidth), UnitUtils.toPx(imageHeight), ImageView.ScaleType.CENTER_CROP);
            holder.setText(R.id.tv_product_desp_orderdel, product.title);
            ((CurrencyTextView) holder.getView(R.id.deliver_price)).setCurrency(product.price.amount);
        }
    }

    /**
     * Shows the carrier and tracking number only when a shipment exists; otherwise the
     * cv_order_diliver_shipment card is hidden.
     */
    public void convertShipment(BaseViewHolder holder, app.order.adapter.TypedItemC item) {
        final OrdersDeliversResponse.OrdersDeliversBean deliver = (OrdersDeliversResponse.OrdersDeliversBean) item.value;

        if (deliver != null && deliver.shipment != null) {
            holder.setGone(R.id.cv_order_diliver_shipment, false);
            holder.setText(R.id.shipment_carrier, deliver.shipment.carrier);
            holder.setText(R.id.shipment_id, deliver.shipment.trackingNumber);

            // The listener reads deliver.shipment from the captured bean when clicked, copies the
            // tracking number as plain text, and then shows a confirmation toast. It is replaced
            // on each bind.
            holder.getView(R.id.copy_shipId).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 创建ClipboardManager对象
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建ClipData对象
                    // 第一个参数只是一个标记，随便传入。
                    // 第二个参数是要复制到剪贴板的文本。
                    ClipData clipData = ClipData.newPlainText("temp label", deliver.shipment.trackingNumber);
                    // 传入clipData对象.
                    clipboardManager.setPrimaryClip(clipData);

                    ToastUtils.showToast(ResourceUtils.getString2(R.string.shipment_check_copy_box_notify));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.setGone(R.id.cv_order_diliver_shipment, true);
        }
    }

    /**
     * Builds a horizontal strip of every product in the delivery. A null or empty products list
     * hides the rl_product_ord_del block.
     */
    public void convertProducts(BaseViewHolder holder, final app.order.adapter.TypedItemC item) {
        final OrdersDeliversResponse.OrdersDeliversBean deliver = (OrdersDeliversResponse.OrdersDeliversBean) item.value;

        if (deliver != null && deliver.products != null && deliver.products.size() > 0) {
            holder.setGone(R.id.rl_product_ord_del, false);
            List<OrdersDeliversResponse.OrdersDeliversBean.ProductsBean> products = deliver.products;
            HorizontalRecyclerView rvDelivers = holder.getView(R.id.rv_order_delivers_product);
            rvDelivers.setNestedScrollingEnabled(true);
            rvDelivers.setItemAnimator(new DefaultItemAnimator());
            // Item decorations accumulate on a recycled RecyclerView, so the margin decoration is
            // added only when the view has none.
            if (rvDelivers.getItemDecorationCount() == 0) {
                rvDelivers.addItemDecoration(new MarginDecoration());
            }
            // The layout manager and a new HorizontalDeliversAdapter are installed on every bind,
            // so the strip always shows this item's products.
            rvDelivers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            HorizontalDeliversAdapter mAdapter = new HorizontalDeliversAdapter(getContext(), products);
            rvDelivers.setAdapter(mAdapter);
        } else {
            holder.setGone(R.id.rl_product_ord_del, true);
        }
    }

}
