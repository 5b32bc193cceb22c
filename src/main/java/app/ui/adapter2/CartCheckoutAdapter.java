/*
 * Shows the checkout list as two kinds of rows built from CommonEntityBean items: a summary row
 * (type 272) that counts the items, and goods rows (type 273) that show one product line each.
 * Each item's type field drives getItemViewType, and that value then selects the layout, the
 * holder class and the bind method. Every type other than 273 is treated as a summary row at each
 * of those three steps. A summary item's value must be a List of GoodsListBean, and a goods item's
 * value must be a single GoodsListBean.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image.glide.ImageLoader;
import app.recycler.BaseRecyclerAdapter;
import app.util.ResourceUtils;
import app.util.StringUtils2;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.product.CommonEntityBean;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;
import com.jalravel.soulmia.view.widget.CurrencyTextView;

import java.util.List;

/**
 * 结账 商品列表 适配器
 */
public class CartCheckoutAdapter extends BaseRecyclerAdapter<CommonEntityBean> {

    public CartCheckoutAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder2 createHolder(View view, int viewType) {
        // The default branch matches getLayoutId and onBindItem, so an unknown type still gets a
        // summary layout, a SummaryViewHolder and bindSummary together, and the cast in
        // bindSummary holds.
        switch (viewType) {
            case 272:
                return new SummaryViewHolder(view);
            case 273:
                return new GoodsViewHolder(view);
            default:
                return new SummaryViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the data item, not from its position; a value that does not
        // match its type makes the cast in the bind method throw ClassCastException.
        return getItem(position).type;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Only 273 gets the goods block layout; 272 and any other type fall through to the summary
        // layout.
        switch (viewType) {
            case 273:
                return R.layout.cart_goods_item_block;
            default:
                break;
        }
        return R.layout.cart_checkout_summary;
    }

    @Override
    public void onBindItem(BaseViewHolder2 holder, int viewType, int position) {
        switch (viewType) {
            case 272:
                bindSummary(holder, position);
                break;
            case 273:
                bindGoods(holder, position);
                break;
            default:
                bindSummary(holder, position);
                break;
        }
    }

    /**
     * 绑定item数据
     *
     * @param summaryHolder 控件holder
     * @param position      当前位置
     */
    public final void bindSummary(BaseViewHolder2 summaryHolder, int position) {
        SummaryViewHolder holder = (SummaryViewHolder) summaryHolder;
        List<CartCheckoutResponse.GoodsListBean> data = (List<CartCheckoutResponse.GoodsListBean>) getItem(position).value;
        holder.label.setText(context.getResources().getString(R.string.total_items));
        // Removes any compound drawables from the count view, so only the text shows beside the
        // label.
        holder.count.setCompoundDrawables(null, null, null, null);
        if (data != null) {
            // Adds the goods_number of every line and skips null or blank ones; for example "2",
            // "3" and "" give 5. Non-numeric text makes parseInt throw NumberFormatException, and
            // the int sum wraps on overflow.
            int total = 0;
            for (CartCheckoutResponse.GoodsListBean goodsListBean : data) {
                if (!StringUtils2.isNullOrBlank(goodsListBean.goods_number)) {
                    total += Integer.parseInt(goodsListBean.goods_number);
                }
            }
            holder.count.setVisibility(View.VISIBLE);
            // A total of 0 or 1 uses the singular string and anything above 1 uses the plural, so
            // 5 is shown through R.string.items.
            if (total > 1) {
                holder.count.setText(ResourceUtils.getFormattedString(R.string.items, String.valueOf(total)));
            } else {
                holder.count.setText(ResourceUtils.getFormattedString(R.string.item, String.valueOf(total)));
            }
        } else {
            // A null list hides the count, so the row shows only the label.
            holder.count.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定item数据
     *
     * @param goodsHolder 控件holder
     * @param position    当前位置
     */
    public final void bindGoods(BaseViewHolder2 goodsHolder, int position) {
        final GoodsViewHolder holder = (GoodsViewHolder) goodsHolder;
        CartCheckoutResponse.GoodsListBean goodsListBean = (CartCheckoutResponse.GoodsListBean) getItem(position).value;
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // No listener is passed, so the image loads without a callback.
        ImageLoader.loadImageWithListener(holder.thumbnail, goodsListBean.goods_thumb, null);

        holder.goodsName.setText(goodsListBean.goods_name);
        holder.goodsAttr.setText(goodsListBean.goods_attr);
        // A goods_type of "11" shows the auction out-bid text in place of the quantity; a blank
        // type or any other type shows "x" plus the quantity, for example "x2".
        if (!StringUtils2.isNullOrBlank(goodsListBean.goods_type)) {
            if (goodsListBean.goods_type.equals("11")) {
                holder.goodsNumber.setText(context.getResources().getString(R.string.auction_out_bid));
            } else {
                holder.goodsNumber.setText("x" + goodsListBean.goods_number);
            }
        } else {
            holder.goodsNumber.setText("x" + goodsListBean.goods_number);
        }
        // A blank price hides the price view. Non-numeric text makes parseDouble throw
        // NumberFormatException.
        if (!StringUtils2.isBlank(goodsListBean.shop_price)) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setCurrency(Double.parseDouble(goodsListBean.shop_price));
        } else {
            // INVISIBLE rather than GONE keeps the price's space, so the rest of the row does not
            // shift.
            holder.price.setVisibility(View.INVISIBLE);
        }
        // The discount header is hidden on every goods row in this list.
        holder.discountHeaderView.setVisibility(View.GONE);
    }

    /**
     * 商品 holder
     */
    public class GoodsViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        public TextView goodsName;
        public TextView goodsAttr;
        public CurrencyTextView price;
        public TextView goodsNumber;
        public ImageView thumbnail;
        public TextView discountHeaderView;

        /**
         * Finds the row's views by id in the goods block layout; the price view must be a
         * CurrencyTextView for the cast to succeed.
         */
        public GoodsViewHolder(final View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsAttr = (TextView) itemView.findViewById(R.id.goods_attr);
            goodsNumber = (TextView) itemView.findViewById(R.id.goods_number);
            price = (CurrencyTextView) itemView.findViewById(R.id.price);

            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.discount_layout);
            discountHeaderView = (TextView) itemView.findViewById(R.id.discount_header);
            TextView discountView = (TextView) itemView.findViewById(R.id.discount);
        }
    }

    /**
     * 描述信息的 holder
     */
    public class SummaryViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        public TextView label;
        public TextView count;

        /**
         * Both views come from the summary layout; bindSummary sets the label to the total-items
         * string and the count to the computed total.
         */
        public SummaryViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.subtotal_label);
            count = (TextView) itemView.findViewById(R.id.subtotal);
        }
    }
}
