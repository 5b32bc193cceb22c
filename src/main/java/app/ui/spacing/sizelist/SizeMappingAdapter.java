/*
 * Binds a list of size labels to rows that show each label's text, with a colour scheme chosen by
 * stock and selection state, and reports taps through an optional listener. Callers replace the
 * data with setItems, which triggers a full refresh. The listener must be registered with
 * setListener before rows are bound, because the click handler is attached only during binding.
 */
package app.ui.spacing.sizelist;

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

public class SizeMappingAdapter extends RecyclerView.Adapter<SizeMappingAdapter.SizeViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    public List<GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO> items;
    public LayoutInflater inflater;
    public SizeClickListener listener;

    public SizeMappingAdapter(Context context, List<GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.product_size_level_item, parent, false);
        return new SizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SizeViewHolder holder, int position) {
        GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO item = items.get(position);
        if (item == null) return;

        holder.label.setText(item.labelSize);

        // Stock state picks the text colour, which stays the same whether or not the item is
        // selected; selection only swaps the background drawable.
        if (item.isOutOfStock) {
            if (item.isSelected) {

                holder.label.setTextColor(ResourceUtils.getColor2(R.color.white_fff8f8f8));
                holder.label.setBackground(ResourceUtils.getDrawable(R.drawable.bg_pale_grey_rounded_bg));
            } else {

                holder.label.setTextColor(ResourceUtils.getColor2(R.color.white_fff8f8f8));
                holder.label.setBackground(ResourceUtils.getDrawable(R.drawable.bg_pale_white_rounded_bg));
            }
        } else {

            if (item.isSelected) {

                holder.label.setTextColor(ResourceUtils.getColor2(R.color.pinkish_tan));
                holder.label.setBackground(ResourceUtils.getDrawable(R.drawable.bg_pale_yellowish_pink_rounded_bg));
            } else {
                holder.label.setTextColor(ResourceUtils.getColor2(R.color.pinkish_tan));
                holder.label.setBackground(ResourceUtils.getDrawable(R.drawable.bg_pale_pink_rounded_bg));
            }
        }


        // A listener set after a row was bound has no effect on that row until it is bound again.
        // The callback receives realSize, not the displayed labelSize, and the analytics click
        // tracking runs after it.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onLabelClick(item.realSize);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A size table without content shows no labels.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list reference and redraws every row, since no item-level change information is
     * given.
     */
    public void setItems(List<GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    public interface SizeClickListener {
        void onLabelClick(String size);
    }

    public void setListener(SizeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner, non-static holder that looks up the label TextView once per inflated row.
     */
    public class SizeViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SizeViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
        }
    }
}
