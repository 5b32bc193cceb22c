/*
 * Builds the goods section of a checkout screen from a flat list of entries, each carrying a view
 * type and a value. getItemViewType reads the entry's type, getLayoutId and createHolder map it to
 * a layout and holder, and onBindItem sends it to the matching bind method; all three treat an
 * unknown type as a title. The value's class depends on the type: title and goods list rows hold a
 * list of cart goods, and goods rows hold a single cart goods entry. A goods list row nests a
 * horizontal CartGoodsAdapter, and tapping a title's count hands the list to the
 * GoodsClickListener given to setGoodsClickListener.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.ImageLoader;
import app.recycler.BaseRecyclerAdapter;
import app.util.ResourceUtils;
import app.util.StringUtils2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.product.CommonEntityBean;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;
import com.jalravel.soulmia.view.widget.CurrencyTextView;

import java.util.List;

public class CheckoutGoodsAdapter extends BaseRecyclerAdapter<CommonEntityBean> {

    /**
     * Only title rows read this, at click time; while it is null a click is only tracked.
     */
    private GoodsClickListener listener;

    public CheckoutGoodsAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBindItem(@NonNull BaseViewHolder2 baseHolder, int type, int position) {
        switch (type) {
            case ItemViewType.ITEM_ORDER_TITLE:
                bindTitle(baseHolder, position);
                break;
            case ItemViewType.ITEM_CHECKOUT_GOODS_LIST:
                bindGoodsList(baseHolder, position);
                break;
            case ItemViewType.ITEM_CHECKOUT_GOODS:
                bindGoods(baseHolder, position);
                break;
            // Matches the default branches of getLayoutId and createHolder, which give unknown
            // types a TitleHolder, so the cast in bindTitle holds for them.
            default:
                bindTitle(baseHolder, position);
                break;
        }
    }

    /**
     * Used by title rows and by any unknown type; extra shows the tappable item count.
     */
    public class TitleHolder extends BaseViewHolder2 {

        public TextView title;
        public TextView extra;

        public TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            extra = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    public class GoodsListHolder extends BaseViewHolder2 {

        public RecyclerView goodsList;

        public GoodsListHolder(View itemView) {
            super(itemView);

            LinearLayout container = (LinearLayout) itemView.findViewById(R.id.ll_goods_list);

            goodsList = (RecyclerView) itemView.findViewById(R.id.rv_goods);
        }
    }

    public class GoodsItemHolder extends BaseViewHolder2 {

        public ImageView image;
        public TextView name;
        public TextView attr;
        public TextView quantity;
        public CurrencyTextView price;
        public TextView priceHint;

        public GoodsItemHolder(View itemView) {
            super(itemView);
            RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.container);

            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            attr = (TextView) itemView.findViewById(R.id.attr);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            price = (CurrencyTextView) itemView.findViewById(R.id.price);
            priceHint = (TextView) itemView.findViewById(R.id.price_hint);
        }
    }

    private void bindTitle(@NonNull BaseViewHolder2 baseHolder, int position) {

        TitleHolder holder = (TitleHolder) baseHolder;
        // A title entry's value must be a list of cart goods, or this cast throws
        // ClassCastException; a null value makes the loop below throw NullPointerException.
        List<CartCheckoutResponse.GoodsListBean> goodsList = (List<CartCheckoutResponse.GoodsListBean>) getItem(position).value;

        // Sums goods_number over the list and skips blank entries; for example "2", "", "1" gives
        // 3. A non-numeric number makes parseInt throw NumberFormatException.
        int quantity = 0;

        for (CartCheckoutResponse.GoodsListBean goods : goodsList) {
            if (!StringUtils2.isNullOrBlank(goods.goods_number)) {
                quantity += Integer.parseInt(goods.goods_number);
            }
        }

        holder.title.setText(context.getResources().getString(R.string.str_order_goods));

        // Only counts above 1 take the plural string, so both 0 and 1 use the singular one.
        if (quantity > 1) {
            holder.extra.setText(ResourceUtils.getFormattedString(R.string.str_str_items, String.valueOf(quantity)));
        } else {
            holder.extra.setText(ResourceUtils.getFormattedString(R.string.str_str_item, String.valueOf(quantity)));
        }

        // The listener is read at click time, so setGoodsClickListener also affects rows bound earlier.
        // The list is the one captured at this bind.
        holder.extra.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoodsListClick(goodsList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private static class ItemViewType {
        /**
         * Codes stored in each entry's type field. 273 and 274 mean other row kinds in
         * OrderAdapter, so a type code only has meaning for the adapter its entry was built for.
         */
        public static final int ITEM_ORDER_TITLE = 272;
        public static final int ITEM_CHECKOUT_GOODS = 273;
        public static final int ITEM_CHECKOUT_GOODS_LIST = 274;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case ItemViewType.ITEM_CHECKOUT_GOODS_LIST:
                return R.layout.item_checkout_cart_goods;
            case ItemViewType.ITEM_CHECKOUT_GOODS:
                return R.layout.item_checkout_goods;

            default:
                return R.layout.item_checkout_title;
        }
    }

    @Override
    public BaseViewHolder2 createHolder(View itemview, int type) {
        switch (type) {
            case ItemViewType.ITEM_CHECKOUT_GOODS_LIST:
                return new GoodsListHolder(itemview);
            case ItemViewType.ITEM_CHECKOUT_GOODS:
                return new GoodsItemHolder(itemview);

            default:
                return new TitleHolder(itemview);

        }
    }

    /**
     * Rows are laid out by the type stored in the entry, not by their position in the list.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    private void bindGoodsList(@NonNull BaseViewHolder2 baseHolder, int position) {

        GoodsListHolder holder = (GoodsListHolder) baseHolder;

        List<CartCheckoutResponse.GoodsListBean> goodsList = (List<CartCheckoutResponse.GoodsListBean>) getItem(position).value;
        // Each bind makes a new CartGoodsAdapter and horizontal layout manager, so a recycled
        // holder never keeps the goods of the row it showed before.
        BaseRecyclerAdapter<CartCheckoutResponse.GoodsListBean> adapter = new CartGoodsAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.goodsList.setLayoutManager(layoutManager);
        adapter.setData(goodsList);
        holder.goodsList.setAdapter(adapter);
    }

    public void setGoodsClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen that wants the full goods list when a title row's count is tapped.
     */
    public interface GoodsClickListener {

        public void onGoodsListClick(List<CartCheckoutResponse.GoodsListBean> goodsList);
    }

    private void bindGoods(@NonNull BaseViewHolder2 baseHolder, int position) {

        GoodsItemHolder holder = (GoodsItemHolder) baseHolder;

        // A goods entry's value must be a single cart goods bean; any other class makes this cast
        // throw ClassCastException.
        CartCheckoutResponse.GoodsListBean goods = (CartCheckoutResponse.GoodsListBean) getItem(position).value;

        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImageWithListener(holder.image, goods.goods_thumb, null);
        holder.name.setText(goods.goods_name);
        holder.attr.setText(goods.goods_attr);

        // As in CartGoodsAdapter, a goods_type of "11" shows the settled text instead of an "x"
        // count such as "x2".
        if (!StringUtils2.isNullOrBlank(goods.goods_type) && goods.goods_type.equals("11")) {
            holder.quantity.setText(context.getResources().getString(R.string.str_status_order_settled));
        } else {
            holder.quantity.setText("x" + goods.goods_number);
        }

        // A blank shop_price hides the price view. Non-numeric text makes parseDouble
        // throw.
        if (!StringUtils2.isBlank(goods.shop_price)) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setCurrency(Double.parseDouble(goods.shop_price));
        } else {
            holder.price.setVisibility(View.INVISIBLE);
        }

        // The hint is hidden on every bind, whatever the layout's default.
        holder.priceHint.setVisibility(View.GONE);
    }
}
