/*
 * Binds fitting measurements to a list, showing one position name and centimetre value per item.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;

public class AttrReferAdapter extends BaseQuickAdapter<GoodsDetailsResponse.SizeInfoDTO, BaseViewHolder> {
    public AttrReferAdapter() {
        super(R.layout.product_fitting_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsDetailsResponse.SizeInfoDTO item) {
        String showValue = item.measurement_value + " cm";
        // Every item except the last gets a trailing separator, so three items read "80 cm,  ",
        // "60 cm,  " and "90 cm".
        if (helper.getLayoutPosition() < getItemCount() - 1) {
            showValue += ",  ";
        }
        helper.setText(R.id.fitting_tab, item.position_name+" :").setText(R.id.fitting_status,showValue);

    }
}
