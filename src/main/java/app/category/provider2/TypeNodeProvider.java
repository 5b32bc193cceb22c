/*
 * Binds and handles clicks for swatch filter rows (view type 2, layout item_category_type_leaf).
 * Binding shows the name, the selected marker and a swatch taken from value: blank or
 * "transparent" gives a clear fill, a value containing "http" loads as an image in place of the
 * colour view, and anything else is parsed as a colour. A click flips selected, rebinds all rows,
 * then applies the filters.
 */
package app.category.provider2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import app.util.StringUtils2;

import app.category.node.TypeNode;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.view.widget.RatioImageView;

public class TypeNodeProvider extends BaseNodeProvider {
    public final CategoryDetailActivity activity;

    public TypeNodeProvider(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_type_leaf;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        TypeNode entity = (TypeNode) data;
        helper.setText(R.id.itemCategory_name, entity.name);
        helper.findView(R.id.itemCategory_isEmpty).setSelected(entity.selected == 1);
        ImageView color = helper.findView(R.id.itemCategory_color);
        RatioImageView img = helper.findView(R.id.itemCategory_img);
        // The image is hidden at the start of every bind, so a recycled row that showed a picture
        // does not keep it for a colour value.
        img.setVisibility(View.INVISIBLE);
        // The colour view's background must be a GradientDrawable, because each branch casts it
        // before setting the fill.
        if (!StringUtils2.isBlank(entity.value)) {
            color.setVisibility(View.VISIBLE);
            // "transparent" is matched exactly before parsing, and other non-URL values go to
            // Color.parseColor, which throws IllegalArgumentException for anything other than
            // #RRGGBB, #AARRGGBB or a known colour name.
            if (entity.value.equals("transparent")) {
                ((GradientDrawable) color.getBackground()).setColor(Color.parseColor("#00000000"));
            } else if (entity.value.contains("http")) {
                img.setVisibility(View.VISIBLE);
                color.setVisibility(View.INVISIBLE);
                img.setUrl(entity.value);
            } else {
                ((GradientDrawable) color.getBackground()).setColor(Color.parseColor(entity.value));
            }
        } else {
            ((GradientDrawable) color.getBackground()).setColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        TypeNode entity = (TypeNode) data;
        entity.selected = entity.selected == 1 ? 0 : 1;
        helper.findView(R.id.itemCategory_isEmpty).setSelected(entity.selected == 1);
        getAdapter().notifyDataSetChanged();
        activity.applySelectedFilters();
    }
}
