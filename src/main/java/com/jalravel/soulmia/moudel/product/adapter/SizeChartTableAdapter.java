/*
 * Lists the cells of one size chart row. The cell at index 0 is styled as a heading, with a black
 * background, white bold text and an optional divider. The other cells show their name, converted
 * from centimetres to inches when both is_change and unit are 1.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.SizeChartResponse;

import java.math.BigDecimal;
import java.util.List;

public class SizeChartTableAdapter extends BaseQuickAdapter<SizeChartResponse.SizeDesBean.NavDTO, BaseViewHolder> {
    public boolean showDivider = false;
    public SizeChartTableAdapter(List<SizeChartResponse.SizeDesBean.NavDTO> data,boolean showDivider) {
        super(R.layout.item_size_chart_content, data);
        this.showDivider = showDivider;
    }

    @Override
    public void convert(BaseViewHolder helper, SizeChartResponse.SizeDesBean.NavDTO item) {
        TextView textView = helper.itemView.findViewById(R.id.tv_content);
        // Index within this adapter's data after removing header rows, where 0 is the heading
        // cell.
        int size = helper.getLayoutPosition() - getHeaderLayoutCount();
        if(size == 0){
            helper.itemView.setBackgroundColor(getContext().getResources().getColor(R.color.black));
            textView.setTextColor(getContext().getResources().getColor(R.color.white));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            View divider = helper.getView(R.id.view_divider);
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            textView.setText(item.name);
        }else {
            if (item.is_change == 1 && item.unit == 1){
                // centimetres to inches
                double in = Double.parseDouble(item.name) * 0.3937;
                // Rounds to two decimals, half-up. For example, name "80" gives 80 × 0.3937 =
                // 31.496, which rounds to 31.50 and prints as 31.5 because doubleValue drops the
                // trailing zero. A non-numeric name throws NumberFormatException at parseDouble.
                double settleInput = new BigDecimal(in).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String content = settleInput + "";
                textView.setText(content);
            }else {
                textView.setText(item.name);
            }

        }

    }


}
