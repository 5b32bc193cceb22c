/*
 * Renders the rows of a tracking timeline, each showing a detail text and its origin time. For
 * each row it decides whether the connector line is hidden by comparing the row's origin_time with
 * entries of the full list passed to the constructor, not with the adapter's current data.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.OrdersDeliversResponse;

import java.util.ArrayList;
import java.util.List;

public class DeliversItemAdapter extends BaseQuickAdapter<OrdersDeliversResponse.OrdersDeliversBean.TracksBean.TrackingDetailBean, BaseViewHolder> {
    public List<OrdersDeliversResponse.OrdersDeliversBean.TracksBean.TrackingDetailBean> trackingDetails;

    public DeliversItemAdapter(Context context, List<OrdersDeliversResponse.OrdersDeliversBean.TracksBean.TrackingDetailBean> list) {
        // The adapter displays a copy of the list, so later setList calls change what is shown
        // while trackingDetails still refers to the caller's full list.
        super(R.layout.item_delivers_item, new ArrayList<>(list));

        trackingDetails = list;
    }

    @Override
    public void convert(BaseViewHolder holder, OrdersDeliversResponse.OrdersDeliversBean.TracksBean.TrackingDetailBean bean) {
        // With an empty full list no visibility is set, so the recycled line view keeps its
        // previous state.
        if (trackingDetails.size() > 0) {
            if (trackingDetails.size() == 1) {
                if (trackingDetails.get(0).origin_time.equals(bean.origin_time)) {
                    holder.setGone(R.id.answer_vertical_line, false);
                }
            } else {
                // Only rows whose origin_time equals that of the last full-list entry hide the
                // line. For example, with 5 entries and only 0–2 shown, no shown row matches entry
                // 4, so all three keep the line.
                if (trackingDetails.get(trackingDetails.size() - 1).origin_time.equals(bean.origin_time)) {
                    holder.setGone(R.id.answer_vertical_line, true);
                } else {
                    holder.setGone(R.id.answer_vertical_line, false);
                }
            }
        }
        holder.setText(R.id.delivers_content, bean.detail);
        holder.setText(R.id.delivers_time, bean.origin_time);
    }
}
