/*
 * Binds the horizontal strip of cart goods thumbnails that CheckoutGoodsAdapter nests inside its
 * goods list row. Each row loads the thumbnail and shows either a settled label or an "x" count.
 * It also sets fixed-size layout params whose margins depend on whether the row is first.
 * createHolder, getLayoutId and onBindItem serve a single row kind, so the view type is never
 * consulted.
 */
package app.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.image.glide.ImageLoader;
import app.recycler.BaseRecyclerAdapter;
import app.util.StringUtils2;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;

public class CartGoodsAdapter extends BaseRecyclerAdapter<CartCheckoutResponse.GoodsListBean> {

    public CartGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItem(BaseViewHolder2 baseHolder, int type, int position) {
        CartGoodsHolder holder = (CartGoodsHolder) baseHolder;
        CartCheckoutResponse.GoodsListBean goods = getItem(position);

        ImageLoader.loadImageWithListener(holder.image, goods.goods_thumb, null);
        // A goods_type of "11" shows the settled text in place of a count. The blank check comes
        // first, so equals is never called on null. Otherwise a goods_number of "3" reads "x3",
        // and a null one reads "xnull".
        if (!StringUtils2.isNullOrBlank(goods.goods_type) && goods.goods_type.equals("11")) {
            holder.quantity.setText(context.getResources().getString(R.string.str_status_order_settled));
        } else {
            holder.quantity.setText("x" + goods.goods_number);
        }

        // Replaces whatever params the inflated layout carried with a fixed width and height from
        // dimens, so every thumbnail in the strip has the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.item_goods_list_width), context.getResources().getDimensionPixelOffset(R.dimen.item_goods_list_height));
        // Only the first row gets a left gutter. Later rows start at 0 and are spaced by the right
        // gutter of the row before them, so the strip has one leading inset and even gaps.
        if (position == 0) {
            layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.gutter_l), context.getResources().getDimensionPixelOffset(R.dimen.gutter_xxxxl), context.getResources().getDimensionPixelOffset(R.dimen.gutter_xxxl), context.getResources().getDimensionPixelOffset(R.dimen.gutter_m));
        } else {
            layoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.gutter_xxxxl), context.getResources().getDimensionPixelOffset(R.dimen.gutter_xxxl), context.getResources().getDimensionPixelOffset(R.dimen.gutter_m));
        }

        holder.container.setLayoutParams(layoutParams);
    }

    @Override
    public BaseViewHolder2 createHolder(View itemview, int type) {
        return new CartGoodsHolder(itemview);
    }

    public class CartGoodsHolder extends BaseViewHolder2 {

        public AppCompatImageView image;
        public AppCompatTextView quantity;
        public LinearLayout container;

        public CartGoodsHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.ll_goods_item);
            image = (AppCompatImageView) itemView.findViewById(R.id.iv_goods);
            quantity = (AppCompatTextView) itemView.findViewById(R.id.tv_count);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cart_goods_list;
    }
}
