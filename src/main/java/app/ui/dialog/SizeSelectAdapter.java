/*
 * Feeds a RecyclerView with one text row per size option. onCreateViewHolder inflates a row and
 * finds its text view. onBindViewHolder writes the size's display text and styles it from the
 * size's out-of-stock and selected flags. setSizes replaces the held list and redraws every row,
 * and a click reports the size's attr_value, not the displayed attr_value_new, to the listener set
 * through setOnSizeClickListener.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;

import java.util.List;

public class SizeSelectAdapter extends RecyclerView.Adapter<SizeSelectAdapter.SizeViewHolder> {
    public List<GoodsDetailsAttributeResponse.SizeListBean> sizes;
    public LayoutInflater inflater;
    public OnSizeClickListener listener;

    public SizeSelectAdapter(Context context, List<GoodsDetailsAttributeResponse.SizeListBean> sizes) {
        this.sizes = sizes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeSelectAdapter.SizeViewHolder holder, int position) {
        GoodsDetailsAttributeResponse.SizeListBean size = sizes.get(position);
        // A null entry still occupies a row, and returning early leaves that holder's text and
        // style from its last bind.
        if (size == null) return;

        // Text color below depends only on the stock state, and selection changes only the
        // background drawable. Every branch sets both, so a recycled row never keeps another row's
        // style.
        holder.sizeText.setText(size.attr_value_new);

        //isSelected  isOutOfStock
        if (size.isOutOfStock){//缺货
            if (size.isSelected){//选中
                holder.sizeText.setTextColor(ResourceUtils.getColor2(R.color.c_ff424c));
                holder.sizeText.setBackground(ResourceUtils.getDrawable(R.drawable.layout_shap_fffefe_fff_0_ffd7dc_r8_fe5a65_r8_s1));
            }else {//没选中
                holder.sizeText.setTextColor(ResourceUtils.getColor2(R.color.c_ff424c));
                holder.sizeText.setBackground(ResourceUtils.getDrawable(R.drawable.layout_shap_fffefe_fff_0_ffd7dc_r8));
            }
        }else {//没缺货
            if (size.isSelected){//选中
                holder.sizeText.setTextColor(ResourceUtils.getColor2(R.color.c_1f242b));
                holder.sizeText.setBackground(ResourceUtils.getDrawable(R.drawable.layout_shap_ffffff_fff_0_1f242b_r8_1f242b_r8_s1));
            }else {//没选中
                holder.sizeText.setTextColor(ResourceUtils.getColor2(R.color.c_1f242b));

                holder.sizeText.setBackground(ResourceUtils.getDrawable(R.drawable.layout_shap_ffffff_fff_0_1f242b_r8));
            }
        }
        // The listener is read at bind time, so a listener set later reaches rows that are already
        // bound only after they are bound again, for example through setSizes.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // size is the local captured during this bind, so the click reports the item
                    // that was bound at this position.
                    listener.onSizeClick(size.attr_value);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }


    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_size_select_layout, parent, false);
        SizeViewHolder viewHolder = new SizeViewHolder(view);
        return viewHolder;

    }

    public void setSizes(List<GoodsDetailsAttributeResponse.SizeListBean> sizes) {
        this.sizes = sizes;
        this.notifyDataSetChanged();
    }

    public void setOnSizeClickListener(OnSizeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // sizes must be non-null here; an empty list gives zero rows.
        return this.sizes.size();
    }


    public interface OnSizeClickListener {
        public void onSizeClick(String attr_value);
    }


    public class SizeViewHolder extends RecyclerView.ViewHolder {

        public TextView sizeText;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeText = (TextView) itemView.findViewById(R.id.tv_goods_size);
        }
    }

}
