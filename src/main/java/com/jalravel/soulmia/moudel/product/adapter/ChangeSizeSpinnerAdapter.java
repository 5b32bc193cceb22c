/*
 * Binds size entries to the popup list, showing each entry's name with a check icon on the right
 * when its isSelect flag is true.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.SizeChartResponse;

import java.util.List;

public class ChangeSizeSpinnerAdapter extends BaseQuickAdapter<SizeChartResponse.SizeDesBean.NavDTO, BaseViewHolder> {

    public ChangeSizeSpinnerAdapter( List<SizeChartResponse.SizeDesBean.NavDTO> list) {
        super(R.layout.item_product_pop_size, list);
    }



    @Override
    public void convert(BaseViewHolder helper, SizeChartResponse.SizeDesBean.NavDTO item) {
        helper.setText(R.id.sizeSelectorView,item.name);
        TextView tv = helper.getView(R.id.sizeSelectorView);
        // The else branch clears the icon because a recycled item view can still carry it from an
        // earlier selected entry.
        if (item.isSelect) {

            Drawable drawable = getContext().getDrawable(R.drawable.ic_checked_s);
            tv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }
}
