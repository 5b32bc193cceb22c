/*
 * Renders search suggestions as a mixed list of two row kinds: a row of category chips, and single
 * product title rows. Each ItemWrapper carries a type and untyped content. convert dispatches on
 * the type, and each bind method casts the content to the category list or the single good it
 * expects. Tapping a chip or a title posts a SearchAssociatedClickEvent holding a soulmia
 * deep-link URL on the default EventBus and records the click with the analytics helper.
 * highlightEnd, set through setHighlightEnd, decides how much of each title is greyed when goods
 * rows bind.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.util.ResourceUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.response.product.SearchAssociated;
import com.jalravel.soulmia.event.SearchAssociatedClickEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAssociatedAdapter
        extends BaseMultiItemQuickAdapter<SearchAssociatedAdapter.ItemWrapper<?>, BaseViewHolder> {
    /**
     * Exclusive end index of the grey span applied from the start of every good's title. The
     * default of 0 leaves the whole title in its normal colour.
     */
    public int highlightEnd;

    public SearchAssociatedAdapter(List<ItemWrapper<?>> data) {
        super(data);
        // Each wrapper type maps to its own layout, and no layout is registered for any other type
        // value.
        addItemType(ItemWrapper.TYPE_CATEGORY, R.layout.item_search_associated_category);
        addItemType(ItemWrapper.TYPE_GOOD, R.layout.item_search_associated_good);
    }

    @Override
    public void convert(BaseViewHolder helper, ItemWrapper<?> item) {
        // Types other than the two constants fall through the switch and leave the row unbound.
        switch (ItemWrapper.typeOf(item)) {
            case ItemWrapper.TYPE_CATEGORY:
                bindCategories(helper, item);
                break;
            case ItemWrapper.TYPE_GOOD:
                bindGood(helper, item);
                break;
        }
    }

    public final void bindCategories(BaseViewHolder helper, ItemWrapper<?> item) {
        // This is an unchecked cast: a TYPE_CATEGORY wrapper must hold a List of
        // SearchAssociated.Cat, or reading its elements fails with ClassCastException.
        List<SearchAssociated.Cat> categories = (List<SearchAssociated.Cat>) ItemWrapper.contentOf(item);
        FlexboxLayout flex = helper.getView(R.id.flex);
        // Rows are recycled, so chips from a previous binding are cleared before the new ones are
        // added.
        flex.removeAllViews();

        for (int i = 0, num = categories.size(); i < num; i++) {
            SearchAssociated.Cat category = categories.get(i);
            flex.addView(createCategoryView(category.cat_id, category.cat_name));
        }
    }

    public final TextView createCategoryView(String id, String name) {

        // actiontype=2 marks a category link, and id and name are concatenated as given. For
        // example, id 12 and name Dresses give
        // ...actiontype=2&url=12&name=Dresses&source=deeplink.
        String url = "soulmia://action?actiontype=2&url=" + id + "&name=" + name + "&source=deeplink";

        TextView tv = new TextView(getContext());

        // Sizes are read as pixel values from dimen resources each time a chip is built.
        int height = ResourceUtils.getDimenPixelSize(R.dimen.dp32);
        int hiMargin = ResourceUtils.getDimenPixelSize(R.dimen.dp20);
        int bottomMargin = ResourceUtils.getDimenPixelSize(R.dimen.dp16);
        int padding = ResourceUtils.getDimenPixelSize(R.dimen.dp19);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, height);
        lp.setMarginStart(hiMargin);
        lp.setMarginEnd(hiMargin);
        lp.bottomMargin = bottomMargin;

        tv.setLayoutParams(lp);
        tv.setPaddingRelative(padding, 0, padding, 0);

        tv.setText(name);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setBackgroundResource(R.drawable.selector_category_tab_background);
        tv.setTextColor(ResourceUtils.getColor2(R.color.black));
        // getDimenPixelSize already returns pixels, so the text size is applied with
        // COMPLEX_UNIT_PX to keep it from being scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimenPixelSize(R.dimen.sp12));
        tv.setOnClickListener(v -> {
            EventBus.getDefault().post(new SearchAssociatedClickEvent(url));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return tv;
    }

    public final void bindGood(BaseViewHolder helper, ItemWrapper<?> item) {
        SearchAssociated.Good good = (SearchAssociated.Good) ItemWrapper.contentOf(item);
        // actiontype=3 marks a product link whose url part joins goods_id and wid with a comma.
        // For example, goods_id 501 and wid 7 give url=501,7.
        String url = "soulmia://action?actiontype=3&url=" + good.goods_id + ","
                + good.wid + "&name=" + good.goods_title + "&source=deeplink";

        TextView tv = helper.getView(R.id.tv);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(good.goods_title);
        // Greys characters 0 to highlightEnd of the title. SpannableStringBuilder throws
        // IndexOutOfBoundsException if highlightEnd exceeds the title length.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, highlightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ssb);

        tv.setOnClickListener(v -> {
            EventBus.getDefault().post(new SearchAssociatedClickEvent(url));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setHighlightEnd(int end) {
        highlightEnd = end;
    }

    public static final class ItemWrapper<V> implements MultiItemEntity {
        static final int TYPE_CATEGORY = 1;
        static final int TYPE_GOOD = 2;

        /**
         * The content type depends on itemType, as the bind methods cast it: a List of
         * SearchAssociated.Cat for TYPE_CATEGORY, and a SearchAssociated.Good for TYPE_GOOD.
         */
        public final V content;
        public final int itemType;


        public ItemWrapper(int itemType, V content) {
            this.itemType = itemType;
            this.content = content;
        }

        /**
         * Raw-type helpers that read the fields of any wrapper without knowing its type parameter.
         */
        public static int typeOf(ItemWrapper item) {
            return item.itemType;
        }

        public static Object contentOf(ItemWrapper item) {
            return item.content;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
