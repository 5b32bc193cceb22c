/*
 * Lets a shopper pick a color and a size on a product details screen and reports the matching
 * spec. bindData copies the current color and size plus the color, same-goods and size-mapping
 * lists from GoodsDetailsAll. refreshViews then asks GoodsAttributeUtils for the spec that fits
 * the selected size and color, and redraws the color list, the size tabs and the section
 * visibility. Color clicks in ColorSelectAdapter and size clicks inside each
 * DetailsAttributeSizeFragment update the selection, rerun refreshViews and pass the new spec to
 * colorListener. initViews has to run before bindData, because refreshViews uses colorItems,
 * sizeFragments, sizeCodes and tabMediator, which initViews creates.
 */
package com.jalravel.soulmia.moudel.product;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.adapter.TabFragmentAdapter;
import app.model.detail.SizeMappingHolder;
import app.ui.base.FragmentViewHolder;
import app.util2.StringUtils;
import app.ui.dialog.ColorSelectAdapter;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsAttributeUtils;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAll;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;

import java.util.ArrayList;
import java.util.List;

public class DetailsShoesAttributeHolder extends FragmentViewHolder<GoodsDetailsAll> {
    public List<GoodsDetailsAttributeResponse.ColorListBean> colorList;
    public List<GoodsDetailsAttributeResponse.SameGoodsListBean> sameGoodsList;

    /**
     * colorItems is the one list given to colorAdapter; refreshViews clears and refills this same
     * list instead of replacing it.
     */
    public List<GoodsDetailsAttributeResponse.ColorListBean> colorItems;
    public List<GoodsDetailsAttributeResponse.SizeMappingBean> sizeMappingList;

    /**
     * selectedSpec holds the result of the last refreshViews and is the value that listeners
     * receive.
     */
    public String selectedColor;
    public String selectedSize;
    public String selectedSpec;
    public ColorSelectListener colorListener;
    @BindView(R.id.tv_color)
    public TextView tv_color;
    @BindView(R.id.rv_color)
    public RecyclerView rv_color;
    @BindView(R.id.tv_size)
    public TextView tv_size;

    public ColorSelectAdapter colorAdapter;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * sizeFragments and sizeCodes line up by index: entry i holds the page and the tab label for
     * size mapping i.
     */
    public List<Fragment> sizeFragments;
    public ArrayList<String> sizeCodes;
    public TabLayoutMediator tabMediator;
    public TabFragmentAdapter sizePagerAdapter;

    @BindView(R.id.ll_color_title)
    public LinearLayout ll_color_title;

    @BindView(R.id.rl_color)
    public RelativeLayout rl_color;

    @BindView(R.id.rl_size_title)
    public RelativeLayout rl_size_title;

    /**
     * sizeListener receives the text of the selected size tab.
     */
    public SizeSelectListener sizeListener;
    public DetailsShoesAttributeHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initViews() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(fragment.getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        rv_color.setLayoutManager(manager);
        colorItems = new ArrayList<>();
        colorAdapter = new ColorSelectAdapter(fragment.getContext(),colorItems);
        rv_color.setAdapter(colorAdapter);
        colorAdapter.setOnColorClickListener(new ColorSelectAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(String color) {
                // The selection is stored before refreshViews so the spec it computes already
                // includes the new color; the listener is told afterwards.
                selectedColor = color;
                refreshViews();
                if (colorListener != null) {
                    colorListener.onColorSelected(selectedSpec);
                }
            }
        });

        // initTabs looks views up in view, so the layout must already be inflated.
        initTabs();
        tv_size.setOnClickListener(this::onSizeChartClick);
    }

    @SensorsDataInstrumented
    private void onSizeChartClick(View v) {
        // The size chart opens only when size_chart has text, with the title, the address, the
        // goods id and the category type as extras; the click is tracked in either case.
        if (data.detailsResponse != null && !StringUtils2.isBlank(data.detailsResponse.size_chart)) {
            Intent intent = new Intent(fragment.getActivity(), SizeChartActivity.class);
            intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.Product_sizeChart));
            intent.putExtra("WEB_VIEW_URL",data.detailsResponse.size_chart);
            intent.putExtra("goodId", data.detailsResponse.goods_id);
            intent.putExtra("cat_type", data.detailsResponse.cat_type);
            fragment.getActivity().startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void bindData() {
        // A missing color or size keeps the previous selection, whether it came from an earlier
        // bind or from a user click.
        if (data.detailsResponse.color != null) {
            selectedColor = data.detailsResponse.color.attr_value;
        }
        if (data.detailsResponse.size != null) {
            selectedSize = data.detailsResponse.size.attr_value;
        }
        colorList = data.detailsAttributeResponse.color_list;
        sameGoodsList = data.detailsAttributeResponse.same_goods_list;
        sizeMappingList = data.detailsAttributeResponse.size_mapping_list;
        refreshViews();
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_shoes_product_attribute;
    }

    public final void initTabs() {
        LinearLayout content = view.findViewById(R.id.content);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);

        sizeFragments = new ArrayList<>();

        sizeCodes = new ArrayList<>();
        sizePagerAdapter = new TabFragmentAdapter(fragment);
        // One neighbouring size page stays alive on each side of the current page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(sizePagerAdapter);
        // Each tab is labelled with the trimmed size code at its position; a position past the end
        // of sizeCodes stays unlabelled.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        if (sizeCodes!= null && position < sizeCodes.size()) {
                            tab.setText((sizeCodes.get(position)).trim());
                        }
                    }
                });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                if (sizeListener != null) {
                    // The listener receives the tab's label text, which is a size code.
                    sizeListener.onSizeSelected(tab.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter receives sizeFragments while the list is still empty; refreshViews adds the
        // pages to that same list later.
        sizePagerAdapter.setFragments(sizeFragments);
    }
    public final void refreshViews() {
        // Cleared first so each refresh rebuilds from colorList without repeating entries.
        colorItems.clear();
        // Recomputed on every refresh, so both click handlers read a current spec straight after
        // calling refreshViews.
        selectedSpec = GoodsAttributeUtils.updateMappedStockAndFindGoodsId(selectedSize, selectedColor,
                colorList, sameGoodsList, sizeMappingList);

        // Size tabs are created only once
        if(sizeMappingList!=null&&sizeFragments.size()==0)
        {
            // Tabs are built only when sizeFragments is empty, so a later bind with other sizes
            // keeps the first tabs; an empty mapping list builds nothing, and the next refresh
            // tries again.
            sizeCodes.clear();
            for (GoodsDetailsAttributeResponse.SizeMappingBean size: sizeMappingList) {
                sizeCodes.add(size.size_code);

                DetailsAttributeSizeFragment sizeFragment = new DetailsAttributeSizeFragment(size.size_code, size.content);
                sizeFragment .setSizeClickListener(new DetailsAttributeSizeFragment.OnSizeClickListener() {
                    @Override
                    public void onSizeClick(String size) {
                        // Same sequence as a color click: store the size, recompute, then report
                        // the spec through colorListener.
                        selectedSize = size;
                        refreshViews();
                        if (colorListener != null) {
                            colorListener.onColorSelected(selectedSpec);
                        }
                    }
                });
                sizeFragments.add(sizeFragment);

            }

        }

        // Detaching and attaching again rebuilds every tab from the pager adapter, so labels
        // follow the current sizeCodes.
        tabMediator.detach();
        tabMediator.attach();


        if(!StringUtils.isListEmpty(colorList))
        {

            colorItems.addAll(colorList);
        }

        colorAdapter.setColors(colorItems);
        // tv_color shows the last selected item's text; if no item is selected, it keeps its old
        // text.
        for (GoodsDetailsAttributeResponse.ColorListBean item : colorItems) {
            if (item.isSelected) {
                tv_color.setText(item.attr_value_new);
            }
        }


        // The color title and the color row are hidden together whenever no colors remain.
        ll_color_title.setVisibility(StringUtils.isListEmpty(colorItems)?View.GONE:View.VISIBLE);
        rl_color.setVisibility(StringUtils.isListEmpty(colorItems)?View.GONE:View.VISIBLE);

        rl_size_title.setVisibility(StringUtils.isListEmpty(sizeMappingList)?View.GONE:View.VISIBLE);

        // Each refresh passes mapping i, wrapped in a new SizeMappingHolder, to page i, so every
        // page shows the latest list.
        for (int i = 0; i < sizeFragments.size(); i++) {
            DetailsAttributeSizeFragment sizeFragment = (DetailsAttributeSizeFragment) sizeFragments.get(i);
            SizeMappingHolder sizeMappingHolder = new SizeMappingHolder();
            sizeMappingHolder.sizeMapping = sizeMappingList.get(i);
            sizeFragment.onContentLoaded(sizeMappingHolder);

        }
    }

    public void setColorListener(ColorSelectListener listener) {
        this.colorListener = listener;
    }
    /**
     * Receives the recomputed spec after either a color click or a size click.
     */
    public interface ColorSelectListener {
        void onColorSelected(String selectedSpec);
    }

    public interface SizeSelectListener {
        void onSizeSelected(String selectedSpec);
    }
}
