/*
 * Shows an order's details as a list of entries that each carry a view type and a value: title
 * rows hold a String, and goods rows hold one order goods bean. getItemViewType returns the
 * entry's type, getLayoutId and createHolder pick the layout and holder, and onBindItem binds
 * title and goods rows. Footer rows get their layout and holder but no bind step. Any unknown type
 * gets the title layout and holder but is also left unbound. Tapping a goods row reports its goods
 * and position to the listener given to setOrderListener.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.recycler.BaseRecyclerAdapter;
import app.util.StringUtils2;
import app.util2.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.product.CommonEntityBean;
import com.jalravel.soulmia.model.bean.user.OrderDetailResponse;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class OrderAdapter extends BaseRecyclerAdapter<CommonEntityBean> {

    /**
     * Read at click time, so setting it after binding still reaches rows already on screen; while
     * it is null a click is only tracked.
     */
    private OrderClickListener listener;

    public OrderAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBindItem(@NonNull BaseViewHolder2 baseHolder, int type, int position) {
        switch (type) {
            case ItemViewType.ITEM_ORDER_TITLE:
                bindTitle(baseHolder, position);
                break;
            case ItemViewType.ITEM_ORDER_GOODS:
                bindGoods(baseHolder, position);
                break;
        }
    }

    public class TitleHolder extends BaseViewHolder2 {

        public TextView title;
        public TextView extra;

        public TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            extra = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    public class OrderGoodsHolder extends BaseViewHolder2 {

        public RatioImageView image;
        public TextView name;
        public TextView attr;
        public TextView quantity;
        /**
         * Shows the raw goods_price text through setText, unlike CheckoutGoodsAdapter, which
         * parses shop_price and passes it to setCurrency.
         */
        public CurrencyTextView price;
        public TextView status;
        public RelativeLayout container;

        public OrderGoodsHolder(View itemView) {
            super(itemView);
            image = (RatioImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            attr = (TextView) itemView.findViewById(R.id.attr);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            price = (CurrencyTextView) itemView.findViewById(R.id.price);
            status = (TextView) itemView.findViewById(R.id.status);
            container = (RelativeLayout) itemView.findViewById(R.id.container);

            View line = itemView.findViewById(R.id.line);
            AppCompatTextView priceHint = (AppCompatTextView) itemView.findViewById(R.id.price_hint);
        }
    }

    public class OrderFooterHolder extends BaseViewHolder2 {

        public OrderFooterHolder(View itemView) {
            super(itemView);

            RelativeLayout container = (RelativeLayout) itemView.findViewById(R.id.rl_footer);
            CurrencyTextView totalPrice = (CurrencyTextView) itemView.findViewById(R.id.total_price);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    private void bindTitle(@NonNull BaseViewHolder2 baseHolder, int position) {
        TitleHolder holder = (TitleHolder) baseHolder;

        // A title entry's value must be a String. The count view of the shared title layout is
        // hidden, because order titles carry no count.
        String text = (String) getItem(position).value;
        holder.title.setText(text);
        holder.extra.setVisibility(View.GONE);
    }

    private void bindGoods(@NonNull BaseViewHolder2 baseHolder, int position) {
        OrderGoodsHolder holder = (OrderGoodsHolder) baseHolder;

        // A goods entry's value must be an order goods bean, or this cast throws
        // ClassCastException.
        OrderDetailResponse.GoodsListBean goods = (OrderDetailResponse.GoodsListBean) getItem(position).value;

        holder.image.loadImage(goods.goods_img, ImageView.ScaleType.CENTER_CROP);
        holder.name.setText(goods.goods_name);
        holder.attr.setText(goods.goods_attr);

        // A goods_type of "11" marks a settled item, and the status text replaces the count and
        // price. Both branches set all three visibilities because holders are reused. Without
        // that, a row last bound by the other branch would keep its views shown or hidden.
        if (!StringUtils2.isNullOrBlank(goods.goods_type) && goods.goods_type.equals("11")) {
            holder.status.setText(context.getResources().getString(R.string.str_status_order_settled));

            holder.quantity.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);

        } else {
            holder.quantity.setText("x" + goods.goods_number);

            // A price that StringUtils.isValidText rejects shows as empty text, which also clears
            // any price left by a reused holder.
            if (StringUtils.isValidText(goods.goods_price)) {
                holder.price.setText(goods.goods_price);
            } else {
                holder.price.setText("");
            }

            holder.quantity.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
        }

        // The goods and position are captured at bind time, so the listener gets the position the
        // row had when it was last bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null && position >= 0) {
                    listener.onOrderClick(goods, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private static class ItemViewType {
        /**
         * The same numbers as CheckoutGoodsAdapter's codes, but here 273 is a goods row and 274 is
         * a footer row.
         */
        public static final int ITEM_ORDER_TITLE = 272;
        public static final int ITEM_ORDER_GOODS = 273;
        public static final int ITEM_ORDER_FOOTER = 274;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case ItemViewType.ITEM_ORDER_GOODS:
                return R.layout.item_order_goods;
            case ItemViewType.ITEM_ORDER_FOOTER:
                return R.layout.item_order_footer;
            default:
                return R.layout.item_order_title_extra;
        }
    }

    @Override
    public BaseViewHolder2 createHolder(View itemview, int type) {
        switch (type) {
            case ItemViewType.ITEM_ORDER_GOODS:
                return new OrderGoodsHolder(itemview);
            case ItemViewType.ITEM_ORDER_FOOTER:
                return new OrderFooterHolder(itemview);
            default:
                return new TitleHolder(itemview);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * Can be called before or after binding, since the listener is only read when a row is
     * clicked.
     */
    public void setOrderListener(OrderClickListener listener) {
        this.listener = listener;
    }

    public interface OrderClickListener {

        public void onOrderClick(OrderDetailResponse.GoodsListBean goods, int position);
    }

    public void onPositionChanged(int position) {

    }
}
