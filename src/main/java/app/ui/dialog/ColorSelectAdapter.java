/*
 * Feeds a RecyclerView with one row per color option. onCreateViewHolder inflates a row, and its
 * holder finds the thumbnail and check-mark views. onBindViewHolder loads the color's thumbnail
 * and picks a check-mark image from the color's out-of-stock and selected flags. The list is held
 * by reference. setColors swaps it and redraws every row, and a click reports the color's
 * attr_value to the listener set through setOnColorClickListener.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.ImageLoader;
import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.ColorViewHolder> {
    /**
     * Read on every bind and by getItemCount, so it must be non-null once the adapter is attached;
     * an empty list gives zero rows.
     */
    public List<GoodsDetailsAttributeResponse.ColorListBean> colors;
    public LayoutInflater inflater;
    public OnColorClickListener listener;

    public ColorSelectAdapter(Context context, List<GoodsDetailsAttributeResponse.ColorListBean> colors) {
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorSelectAdapter.ColorViewHolder holder, int position) {
        GoodsDetailsAttributeResponse.ColorListBean color = colors.get(position);
        // A null entry still counts as a row, and returning early leaves that holder's views as
        // they were last bound.
        if (color == null) return;

        ImageLoader.loadAvatar(holder.colorImage, color.goods_thumb);

        // There are four cases: out of stock and selected, out of stock only, selected only, or
        // neither. Every branch sets the check image, and the last one clears it to null, so a
        // recycled row never keeps another row's mark.
        if (color.isOutOfStock){//缺货
            if (color.isSelected){//选中
                holder.checkImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.out_of_stock_bg_selected_img));
            }else {//没选中
                holder.checkImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.out_of_stock_bg_noselected_img));
            }
        }else {//没缺货
            if (color.isSelected){//选中
                holder.checkImage.setImageDrawable(ResourceUtils.getDrawable(R.drawable.out_of_stock_bg_normal_img));
            }else {
                holder.checkImage.setImageDrawable(null);
            }
        }

        // The listener is read at bind time, so a listener set after rows are bound reaches them
        // only when they are bound again, for example after setColors.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // color is the local captured during this bind, so the click reports the
                    // attr_value of the item that was at this position when it was bound.
                    listener.onColorClick(color.attr_value);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @NonNull
    @Override
    public ColorSelectAdapter.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_color_select_layout, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        return viewHolder;
    }

    public void setColors(List<GoodsDetailsAttributeResponse.ColorListBean> colors) {
        this.colors = colors;
        this.notifyDataSetChanged();
    }

    public void setOnColorClickListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    public interface OnColorClickListener {
        public void onColorClick(String attr_value);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorImage;
        public ImageView checkImage;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.iv_goods_color);
            checkImage = itemView.findViewById(R.id.iv_goods_color_select);
        }
    }

}
