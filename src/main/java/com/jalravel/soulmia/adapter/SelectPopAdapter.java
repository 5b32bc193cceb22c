/*
 * Renders a list of strings as single-choice rows. Only the row at selectedPosition shows its
 * check icon, bold text and selected state. Callers change the choice through setSelectedPosition.
 */
package com.jalravel.soulmia.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;

import java.util.List;

public class SelectPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is chosen until a caller sets another position; a value
     * outside the list leaves every row unchosen.
     */
    public int selectedPosition=0;

    public SelectPopAdapter(List<String> list) {
        super(R.layout.item_pop_msg, list);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        final int layoutPosition = helper.getLayoutPosition();
        helper.setText(R.id.stv_item_msg,item);
        helper.getView(R.id.iv_item_msg_choose).setVisibility(layoutPosition == selectedPosition? View.VISIBLE: View.INVISIBLE);
        TextView textView = helper.getView(R.id.stv_item_msg);
        if (layoutPosition == selectedPosition) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        textView.setSelected(selectedPosition == layoutPosition);
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind is needed because both the old row (to clear its icon and bold text) and
        // the new row must redraw.
        notifyDataSetChanged();
    }
}
