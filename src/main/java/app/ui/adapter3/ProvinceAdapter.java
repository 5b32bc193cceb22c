/*
 * Shows provinces as rows of names and reports which ProvinceBean was tapped. Rows are inflated
 * from item_province through the activity, and each holder registers itself as its row's click
 * listener. A click looks up the bean by the holder's current adapter position and passes it, with
 * the view, to the registered listener if there is one.
 */
package app.ui.adapter3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份Adapter
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder> {

    public final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 until setProvinces supplies a list.
     */
    public List<ProvinceBean> provinces=new ArrayList<>();
    public OnProvinceClickListener listener;

    public ProvinceAdapter(Activity activity) {
        this.activity=activity;
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder holder, int position) {
        ProvinceBean bean = provinces.get(position);
        holder.nameView.setText(bean.getProvinceName());
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_province, parent, false);
        return new ProvinceViewHolder(view);
    }

    /**
     * Keeps the caller's list reference and sends no change notice, so rows update only after the
     * caller notifies the adapter.
     */
    public void setProvinces(List<ProvinceBean> provinces) {
        this.provinces = provinces;
    }

    public void setListener(OnProvinceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return provinces.size();
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView nameView;
        public final View rootView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            rootView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.provinceName);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at click time, so a row that has moved since binding still
                // maps to its current bean.
                listener.onProvinceClick(v, provinces.get(getAdapterPosition()));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnProvinceClickListener {
        void onProvinceClick(View view, ProvinceBean bean);
    }
}
