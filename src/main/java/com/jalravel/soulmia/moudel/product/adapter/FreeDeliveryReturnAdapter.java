/*
 * Multi-type adapter for the delivery and return screen. Type 0 items hold a
 * DeliveryReturnResponse.ListBean, shown as a title and an HTML body. Type 1 items hold the
 * free-delivery NetResult, shown as a country line plus a shipping table with three columns. Each
 * column is its own vertical RecyclerView bound to one shared list, so row n lines up across the
 * name, time and cost columns. Clicks on countrySelectorTxt go to the fragment's child click
 * listener.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util2.StringUtils;
import app.ui.spacing.sizelist.TypedItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.DeliveryReturnResponse;
import com.jalravel.soulmia.model.bean.user.FreeDeliveryResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.util.ArrayList;
import java.util.List;

public class FreeDeliveryReturnAdapter extends BaseMultiItemQuickAdapter<TypedItem, BaseViewHolder> {


    public FreeDeliveryReturnAdapter(List<TypedItem> data) {
        super(data);
        addItemType(0, R.layout.fragment_delivery_return_item);
        addItemType(1, R.layout.merged_fragment_layout);
        addChildClickViewIds(R.id.countrySelectorTxt);
    }

    @Override
    public void convert(BaseViewHolder helper, TypedItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The list is rebuilt on every bind, so each bind reflects only the current
                // response.
                ArrayList<FreeDeliveryResponse.ShippingDTO> columns = new ArrayList<>();
                TextView countryTextView = helper.itemView.findViewById(R.id.countrySelectorTxt);
                TextView countryTxt = helper.itemView.findViewById(R.id.txt_country);

                // Type 1 items carry the NetResult<FreeDeliveryResponse> that the fragment stores
                // there.
                NetResult<FreeDeliveryResponse> netResult = (NetResult<FreeDeliveryResponse>) item.item;
                String countryName = netResult.result.region.name;
                // A blank region name leaves the country text as it was.
                if (!StringUtils2.isBlank(countryName)) {
                    countryTxt.setText(countryName);
                }

                RecyclerView deliveryRecycler = helper.itemView.findViewById(R.id.txt_deliveryRecycler);
                RecyclerView deliveryDesRecycler = helper.itemView.findViewById(R.id.txt_deliveryDesRecycler);
                RecyclerView deliveryPriceRecycler = helper.itemView.findViewById(R.id.txt_deliveryPriceRecycler);

                deliveryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                deliveryDesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                deliveryPriceRecycler.setLayoutManager(new LinearLayoutManager(getContext()));


                // Only entries with is_show 1 become table rows.
                for (FreeDeliveryResponse.ShippingDTO shippingDTO : netResult.result.shipping) {
                    if (shippingDTO.is_show == 1) {
                        columns.add(shippingDTO);
                    }
                }

                // The header row carries localized labels in all three fields and has is_show 1,
                // so the name and description columns display it. It sits at position 0, which
                // DeliveryReturnAdapter colours differently from the other rows.
                FreeDeliveryResponse.ShippingDTO headNameCol = new FreeDeliveryResponse.ShippingDTO();
                headNameCol.is_show = 1;
                headNameCol.ship_name = ResourceUtils.getString2(R.string.CART_DELIVERY_METHOD_HEADER);
                headNameCol.ship_desc = ResourceUtils.getString2(R.string.CART_DELIVERY_TIME_HEADER);
                headNameCol.ship_price = ResourceUtils.getString2(R.string.CART_DELIVERY_COST_HEADER);
                columns.add(0, headNameCol);

                // Each column gets its own adapter instance over the same list, and the instances
                // differ only in mode.
                DeliveryReturnAdapter deliveryModeAdapter = new DeliveryReturnAdapter(R.layout.item_delivery_column, columns, DeliveryReturnAdapter.MODE_NAME);
                DeliveryReturnAdapter deliveryDesAdapter = new DeliveryReturnAdapter(R.layout.item_delivery_column, columns, DeliveryReturnAdapter.MODE_DESC);
                DeliveryReturnAdapter deliveryPriceAdapter = new DeliveryReturnAdapter(R.layout.item_delivery_column, columns, DeliveryReturnAdapter.MODE_PRICE);
                deliveryRecycler.setAdapter(deliveryModeAdapter);
                deliveryDesRecycler.setAdapter(deliveryDesAdapter);
                deliveryPriceRecycler.setAdapter(deliveryPriceAdapter);
                break;
            case 0:
                helper.setText(R.id.deliveryTxt, ((DeliveryReturnResponse.ListBean) item.item).title);

                // The content goes through formatMoneyTags and is then parsed as HTML, so the view
                // shows styled text instead of raw tags.
                helper.setText(R.id.deliveryDesTxt, Html.fromHtml(StringUtils.formatMoneyTags(((DeliveryReturnResponse.ListBean) item.item).content)));
                break;
        }


    }

}
