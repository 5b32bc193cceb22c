/*
 * Draws each colour variant as a swatch chosen from its goods_thumb, which is a transparent fill,
 * a loaded image, or a colour string, and rings the selected variant. Every view state is set on
 * each bind, so recycled rows do not carry an earlier variant's look.
 */
package com.jalravel.soulmia.moudel.categroy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import app.image.glide.ImageLoader;
import app.util.ResourceUtils;
import app.util.StringUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HorizontalColorSelectAdapter extends BaseQuickAdapter<CommonGoodsBean.ProductsInfo, BaseViewHolder> {


    public HorizontalColorSelectAdapter(Context context, List<CommonGoodsBean.ProductsInfo> data) {
        super(R.layout.item_product_info, data);

    }

    @Override
    public void convert(BaseViewHolder helper, CommonGoodsBean.ProductsInfo item) {
        ImageView imageColor = helper.getView(R.id.imgColor);
        CircleImageView imageColor2 = helper.getView(R.id.ivProductLogo);
        // The image view is hidden on every bind and shown again only for an http thumbnail.
        imageColor2.setVisibility(View.INVISIBLE);
        if (!StringUtils2.isBlank(item.goods_thumb)) {
            imageColor.setVisibility(View.VISIBLE);
            // The literal "transparent" gives a clear fill, any text containing "http" loads into
            // the circle view, and anything else goes to Color.parseColor, e.g. "#FF0000", which
            // throws IllegalArgumentException on unparsable text; the swatch background must be a
            // GradientDrawable for the casts.
            if (item.goods_thumb.equals("transparent")){
                ((GradientDrawable)imageColor.getBackground()).setColor(Color.parseColor("#00000000"));
            }else if(item.goods_thumb.contains("http")){
                imageColor2.setVisibility(View.VISIBLE);
                imageColor.setVisibility(View.INVISIBLE);
                ImageLoader.loadDefaultImage(imageColor2,item.goods_thumb,null);
            }else {
                ((GradientDrawable)imageColor.getBackground()).setColor(Color.parseColor(item.goods_thumb));
            }
        } else {
            ((GradientDrawable)imageColor.getBackground()).setColor(Color.parseColor("#00000000"));
        }

        // The ring is set or cleared on every bind, following the isSelected flag that
        // CategoryDetailAdapter updates.
        if (item.isSelected){
            helper.getView(R.id.llColorRoot).setBackground(ResourceUtils.getDrawable(R.drawable.bg_selected_product_colorful));
        }else {
            helper.getView(R.id.llColorRoot).setBackground(null);
        }

    }

}
