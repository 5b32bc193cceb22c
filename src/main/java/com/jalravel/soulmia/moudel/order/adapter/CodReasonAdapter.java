/*
 * Binds each COD reason bean to the reason_cod row, showing its content text and setting the row
 * checkbox from the bean's isChecked flag. The adapter itself holds no selection state.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.CodReasonBean;

public class CodReasonAdapter extends BaseQuickAdapter<CodReasonBean, BaseViewHolder> {
    public CodReasonAdapter() {
        super(R.layout.reason_cod);
    }

    @Override
    public void convert(BaseViewHolder helper, CodReasonBean item) {
        if (item != null) {
            helper.setText(R.id.cod_reason, item.content);
            AppCompatCheckBox checkBox = helper.getView(R.id.cod_checkbox);
            // The checkbox is set on every bind, so a recycled row never keeps the checked state
            // of the bean it showed before.
            checkBox.setChecked(item.isChecked);
        }
    }
}
