/*
 * Renders one column of the delivery table. The same list of shipping entries is bound in three
 * instances, and each instance's mode picks the field it shows. Position 0 gets a different colour
 * from the other rows, and the last row hides its separator line.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.FreeDeliveryResponse;
import com.jalravel.soulmia.view.widget.CurrencyTextView;

import java.util.List;

public class DeliveryReturnAdapter extends BaseQuickAdapter<FreeDeliveryResponse.ShippingDTO, BaseViewHolder> {
    public static int MODE_NAME = 1;
    public static int MODE_DESC = 2;
    public static int MODE_PRICE = 3;
    /**
     * The default mode 0 matches none of the constants, so in that mode only the colours and
     * separators are set.
     */
    public int displayMode = 0;

    public DeliveryReturnAdapter(int layoutResId, @Nullable List<FreeDeliveryResponse.ShippingDTO> data, int mode) {
        super(layoutResId, data);
        this.displayMode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, FreeDeliveryResponse.ShippingDTO item) {
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.view_line).setBackgroundResource(R.color.c_309cff);
            helper.getView(R.id.txt_col).setBackgroundResource(R.color.c_309cff);
        } else {
            helper.getView(R.id.view_line).setBackgroundResource(R.color.c_dee0e8);
            helper.getView(R.id.txt_col).setBackgroundResource(R.color.c_dee0e8);
        }

        // The name and description modes blank any entry whose is_show isn't 1, while the price
        // mode shows the price of every entry.
        if (this.displayMode == MODE_NAME) {
            helper.setText(R.id.txt_col, item.is_show == 1 ? item.ship_name : "");
        } else if (this.displayMode == MODE_DESC) {
            helper.setText(R.id.txt_col, item.is_show == 1 ? item.ship_desc : "");
        } else if (this.displayMode == MODE_PRICE) {
            CurrencyTextView textView = helper.getView(R.id.txt_col);
            try {
                // A price that is null or doesn't parse as a number throws here, and the raw text
                // is shown instead.
                textView.setCurrency(Double.parseDouble(item.ship_price));
            }catch (Exception e) {
                textView.setText(item.ship_price);
            }

        }

        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.getView(R.id.txt_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.txt_line).setVisibility(View.VISIBLE);
        }


    }
}
