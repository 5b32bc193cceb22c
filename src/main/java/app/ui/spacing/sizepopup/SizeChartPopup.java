/*
 * Shows a popup that lists size chart navigation entries and lets the user pick one. A tap marks
 * only the tapped entry as selected, tells the listener, refreshes the list and closes the popup,
 * so the selection flags stay in navItems after the popup closes.
 */
package app.ui.spacing.sizepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.SizeChartResponse;
import com.jalravel.soulmia.moudel.product.adapter.ChangeSizeSpinnerAdapter;

import java.util.ArrayList;

public class SizeChartPopup extends PopupWindow {
    public final RecyclerView recyclerView;
    public final ChangeSizeSpinnerAdapter adapter;

    public ArrayList<SizeChartResponse.SizeDesBean.NavDTO> navItems;

    /**
     * Optional; if it is null when an entry is tapped, the selection still updates but nobody is
     * told.
     */
    public SizeSelectListener listener;

    public SizeChartPopup(@NonNull Context context, ArrayList<SizeChartResponse.SizeDesBean.NavDTO> beans) {
        super(context);
        navItems = beans;
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.popup_select_size,null);
        recyclerView = view.findViewById(R.id.rv_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChangeSizeSpinnerAdapter(navItems);
        recyclerView.setAdapter(adapter);
        setContentView(view);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clears isSelect on every entry and sets it only on the tapped position, so at
                // most one entry stays selected; the listener fires once inside the loop, for that
                // position.
                for (int i = 0; i < navItems.size(); i++) {
                    SizeChartResponse.SizeDesBean.NavDTO number = navItems.get(i);
                    number.isSelect = false;
                    if (i == position) {
                        number.isSelect = true;
                        if (listener != null) {
                            listener.onSizeSelected(position, number);
                        }
                    }
                }
                // Hands the updated list back to the adapter so the new flags are drawn, then
                // closes the popup.
                SizeChartPopup.this.adapter.setList(navItems);
                dismiss();
            }
        });
    }

    public interface SizeSelectListener {
        void onSizeSelected(int position, SizeChartResponse.SizeDesBean.NavDTO number);
    }

    public void setListener(SizeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }
}
