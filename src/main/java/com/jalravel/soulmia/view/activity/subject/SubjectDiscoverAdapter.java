/*
 * Binds subject page modules into RecyclerView rows: a swipeable banner, grids of one, two, four,
 * six or eight images, and a row of scrollable tabs. Each row first gets the full span of a
 * staggered grid. It is then dispatched on its item type to a bind method, which casts the
 * entity's data to a HeaderBean, or to a TabInfo list for tabs. Image sizes come from the pixel
 * sizes the data reports, scaled against the screen width read at construction. Banner and image
 * clicks go to the owning SubjectFragment as deep links, and the chosen tab is kept in selectedTab
 * across rebinds.
 */
package com.jalravel.soulmia.view.activity.subject;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.TabInfo;
import app.home.decor.BannerImageAdapter;
import app.home.decor.RecyclerPagerAdapter;
import app.util.ScreenUtils;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.param.RatioModel;
import com.jalravel.soulmia.model.bean.subject.SubjectDataResponse;
import com.jalravel.soulmia.moudel.home.adapter.DiscoverAdapterEntity;
import com.jalravel.soulmia.view.widget.RatioImageView;
import com.jalravel.soulmia.view.widget.home.NestedTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubjectDiscoverAdapter extends BaseMultiItemQuickAdapter<DiscoverAdapterEntity, BaseViewHolder> {
    /**
     * Receives deep links from clicks and acts as the lifecycle owner of the banner.
     */
    public SubjectFragment fragment;
    /**
     * Outlives a single bind, so a rebound tab row comes back on the same tab.
     */
    public int selectedTab = 0;
    /**
     * While true, the next tab bind builds tabAdapter from its data and then clears the flag.
     * Later binds reuse that adapter until setNeedsTabInit(true) is called.
     */
    public boolean needsTabInit = true;
    /**
     * Screen width in pixels, read once; every derived image width and height scales against it.
     */
    public int screenWidth;
    public Context context;
    public RecyclerPagerAdapter tabAdapter;

    /**
     * The fragment must already be attached, because its context is needed later for banner
     * resources. Each layout is registered under the item type that convert switches on.
     */
    public SubjectDiscoverAdapter(List<DiscoverAdapterEntity> unifiedItems, SubjectFragment fragment) {
        super(unifiedItems);
        this.fragment = fragment;
        this.context = this.fragment.getContext();
        this.screenWidth = ScreenUtils.getScreenWidth();
        this.addItemType(5, R.layout.discover_item_banner);
        this.addItemType(1, R.layout.discover_item_one);//单张
        this.addItemType(2, R.layout.discover_item_two);//双张
        this.addItemType(3, R.layout.discover_item_eight);//八张
        this.addItemType(4, R.layout.discover_item_six);//六张
        this.addItemType(6, R.layout.discover_item_four);//四张
        this.addItemType(8, R.layout.subject_item_layout_tab);//分类
    }

    /**
     * Types without a case here get only the span setup.
     */
    @Override
    public void convert(BaseViewHolder holder, DiscoverAdapterEntity entity) {
        this.setFullSpan3(holder, entity);
        switch (entity.getItemType()) {
            case 1:
                bindSingleImageItem(holder, entity);
                break;
            case 2:
                bindTwoImageItem(holder, entity);
                break;
            case 3:
                bindEightImageItem(holder, entity);
                break;
            case 4:
                bindSixImageItem(holder, entity);
                break;
            case 5:
                bindBannerItem(holder,entity);
                break;
            case 6:
                bindFourImageItem(holder,entity);
                break;
            case 8:
                bindTabItem(holder, entity);
                break;
        }

    }
    /**
     * Sizes the banner to the screen width and to a height scaled from the largest image height
     * and width, then shows only pages that have a valid jump_url.
     */
    public void bindBannerItem(BaseViewHolder helper, DiscoverAdapterEntity item) {
        SubjectDataResponse.HeaderBean  bannerDataBean = (SubjectDataResponse.HeaderBean) item.data;
        if (bannerDataBean == null) return;
        BigDecimal ratio;
        final int height;

        RatioImageView bannerImageView = helper.getView(R.id.module_single_img_ratioImageView);
        // Hidden before the empty-data return, so a banner without modules shows neither view.
        bannerImageView.setVisibility(View.GONE);

        final List<SubjectDataResponse.HeaderBean.ModuleDataBean> bannerSmallBeans = bannerDataBean.module_data;
        if (bannerSmallBeans == null || bannerSmallBeans.size() <= 0) {
            return;
        }
        int maxH = this.getMaxImageHeight(bannerSmallBeans);
        int maxW = this.getMaxImageWidth(bannerSmallBeans);
        // Fallback height when the data gives no usable size: width × 400 / 375, rounded half up
        // to whole pixels because the dividend has scale 0. For a 1080 px screen this is 1152.
        BigDecimal originalH = new BigDecimal(String.valueOf(this.screenWidth)).multiply(new BigDecimal("400")).divide(new BigDecimal("375"), 4);
        // maxH and maxW may come from different modules. Example: maxW 750 and maxH 400 on a 1080
        // px screen give a divideRatio of 1.44, so the height is 576.
        if (maxH > 0 && maxW > 0) {
            originalH = this.divideRatio(maxW, this.screenWidth).multiply(new BigDecimal(maxH));
        }
        ratio = originalH;
        final int width = this.screenWidth;
        height = ratio.intValue();
        Banner mBanner = (Banner) helper.getView(R.id.discover_item_banner_banner);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        List<String> imageList = new ArrayList();
        final List<SubjectDataResponse.HeaderBean.ModuleDataBean> pageBeans = new ArrayList<>();
        // imageList and pageBeans are filled in step, so a page position also indexes its bean.
        // Null entries and entries with an invalid jump_url are left out of both lists.
        for(int i = 0; i < bannerSmallBeans.size(); ++i) {
            if (bannerSmallBeans.get(i) != null && StringUtils.isValidText(((SubjectDataResponse.HeaderBean.ModuleDataBean)bannerSmallBeans.get(i)).jump_url)) {
                imageList.add(((SubjectDataResponse.HeaderBean.ModuleDataBean)bannerSmallBeans.get(i)).img_url);
                pageBeans.add(bannerSmallBeans.get(i));
            }
        }

        // The size provider reports the same width and height set on the banner's layout params.
        // Tying the banner to the fragment's lifecycle lets it follow the fragment's start and
        // stop.
        mBanner.setAdapter(
                new BannerImageAdapter(imageList, new BannerImageAdapter.SizeProvider() {
            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }), true).setOrientation(0).setIndicator(new CircleIndicator(mBanner.getContext())).setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.top_tab_margin_带三个点的Banner距离底部的距离))).setIndicatorGravity(1).addBannerLifecycleObserver(this.fragment).setOnBannerListener(new OnBannerListener() {
            public void OnBannerClick(Object data, int position) {
                // position indexes pageBeans, which holds only the modules whose images were
                // added.
                SubjectDataResponse.HeaderBean.ModuleDataBean data1 = pageBeans.get(position);
                fragment.openDeepLink(data1.jump_url);//跳转
            }
        });
    }

    /**
     * Each fixed-grid binder hides the single-image view and fills image views from module_data,
     * all sized by one ratio from getModuleDataRatio. The id lists grow by prefix: each grid's ids
     * begin with those of the smaller grids, so module i always lands in the same view id.
     */
    public void bindSingleImageItem(BaseViewHolder helper, DiscoverAdapterEntity item) {
        SubjectDataResponse.HeaderBean singleImageBean = (SubjectDataResponse.HeaderBean) item.data;
        if (singleImageBean == null) return;
        RatioImageView singleImageView = helper.getView(R.id.module_single_img_ratioImageView);
        singleImageView.setVisibility(View.GONE);
        this.bindModuleImages(helper, singleImageBean.module_data, new int[]{2131362343}, this.getModuleDataRatio(singleImageBean));
    }

    /**
     * Two-image grid: same pattern with the first two slot ids.
     */
    public void bindTwoImageItem(BaseViewHolder helper, DiscoverAdapterEntity item) {
        SubjectDataResponse.HeaderBean twoImageBean = (SubjectDataResponse.HeaderBean) item.data;
        if (twoImageBean == null) return;
        RatioImageView singleImageView = helper.getView(R.id.module_single_img_ratioImageView);
        singleImageView.setVisibility(View.GONE);
        this.bindModuleImages(helper, twoImageBean.module_data, new int[]{2131362343, 2131362390}, this.getModuleDataRatio(twoImageBean));
    }

    /**
     * Eight-image grid: all eight slot ids.
     */
    public void bindEightImageItem(BaseViewHolder helper, DiscoverAdapterEntity item) {
        SubjectDataResponse.HeaderBean eightImageBean = (SubjectDataResponse.HeaderBean) item.data;
        if (eightImageBean == null) return;
        RatioImageView singleImageView = helper.getView(R.id.module_single_img_ratioImageView);
        singleImageView.setVisibility(View.GONE);
        this.bindModuleImages(helper, eightImageBean.module_data,
                new int[]{2131362343, 2131362390, 2131362405, 2131362347, 2131362346, 2131362399, 2131362397, 2131362333},
                this.getModuleDataRatio(eightImageBean));
    }

    /**
     * Six-image grid: the first six slot ids.
     */
    public void bindSixImageItem(BaseViewHolder helper, DiscoverAdapterEntity item) {
        SubjectDataResponse.HeaderBean sixImageBean = (SubjectDataResponse.HeaderBean) item.data;
        if (sixImageBean == null) return;
        RatioImageView singleImageView = helper.getView(R.id.module_single_img_ratioImageView);
        singleImageView.setVisibility(View.GONE);
        this.bindModuleImages(helper, sixImageBean.module_data,
                new int[]{2131362343, 2131362390, 2131362405, 2131362347, 2131362346, 2131362399},
                this.getModuleDataRatio(sixImageBean));
    }

    /**
     * Four-image grid: the first four slot ids.
     */
    public void bindFourImageItem(BaseViewHolder helper, DiscoverAdapterEntity item) {
        SubjectDataResponse.HeaderBean fourImageBean = (SubjectDataResponse.HeaderBean) item.data;
        if (fourImageBean == null) return;
        RatioImageView singleImageView = helper.getView(R.id.module_single_img_ratioImageView);
        singleImageView.setVisibility(View.GONE);
        this.bindModuleImages(helper, fourImageBean.module_data, new int[]{2131362343, 2131362390, 2131362405, 2131362347}, this.getModuleDataRatio(fourImageBean));
    }

    /**
     * dataBeans must hold no more entries than viewIds, since entry i goes into viewIds[i]. Extra
     * view slots are left as they are; a module without data binds none.
     */
    public final void bindModuleImages(BaseViewHolder helper, List<SubjectDataResponse.HeaderBean.ModuleDataBean> dataBeans, int[] viewIds, RatioModel ratioModel) {
        if (dataBeans == null) return;
        for (int i = 0; i < dataBeans.size(); i++) {
            final SubjectDataResponse.HeaderBean.ModuleDataBean dataBean = dataBeans.get(i);
            RatioImageView imageRatioImageView = helper.getView(viewIds[i]);
            // FIT_XY stretches each image to its view, so the view's proportions decide how the
            // picture looks.
            imageRatioImageView.loadImage(dataBean.img_url, ImageView.ScaleType.FIT_XY);
            // Every image in the module gets the same ratio, which keeps the cells of a grid the
            // same shape.
            if (ratioModel.getHeight() > 0 && ratioModel.getWidth() > 0) {
                imageRatioImageView.setRatio(ratioModel.getWidth(), ratioModel.getHeight());
            }
            // 记录图片在模块中的位置
            imageRatioImageView.setTag(2131362661, Integer.valueOf(i));
            // The listener captures this module's bean, and setOnClickListener replaces any
            // listener left from an earlier bind. The Sensors call records the click for
            // analytics.
            imageRatioImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    fragment.openDeepLink(dataBean.jump_url);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Returns the largest img_high in the list, or 0 for a null or empty list. A result of 0 makes
     * bindBannerItem keep its fallback height.
     */
    public final int getMaxImageHeight(List<SubjectDataResponse.HeaderBean.ModuleDataBean> moduleDataBeans) {
        int layoutH = 0;
        if (moduleDataBeans != null) {
            Iterator iterator = moduleDataBeans.iterator();

            while(iterator.hasNext()) {
                SubjectDataResponse.HeaderBean.ModuleDataBean bannerSmallBean = (SubjectDataResponse.HeaderBean.ModuleDataBean) iterator.next();
                if (bannerSmallBean.img_high > layoutH) {
                    layoutH = bannerSmallBean.img_high;
                }
            }
        }

        return layoutH;
    }

    /**
     * Picks the module whose height/width ratio, rounded half up to 2 decimals, is largest, and
     * returns that module's own height and width. Modules without a positive size are skipped, and
     * on a tie the earlier module wins because the comparison is strict. Example: 300×400 (1.33)
     * beats 600×600 (1.00). If no module qualifies, the model is returned as constructed.
     */
    public final RatioModel findLargestRatio(List<SubjectDataResponse.HeaderBean.ModuleDataBean> moduleDataBeans){
        RatioModel ratioModel = new RatioModel();
        float tempRatio = 0;
        for (SubjectDataResponse.HeaderBean.ModuleDataBean moduleDataBean : moduleDataBeans) {
            if(moduleDataBean.img_high > 0 && moduleDataBean.img_width > 0){
                BigDecimal ratioB = new BigDecimal(moduleDataBean.img_high).divide(new BigDecimal(moduleDataBean.img_width), 2, 4);
                float tempR = ratioB.floatValue();
                if(tempR > tempRatio){
                    tempRatio = tempR;
                    ratioModel.setHeight(moduleDataBean.img_high);
                    ratioModel.setWidth(moduleDataBean.img_width);
                }
            }
        }
        return ratioModel;
    }

    /**
     * Counterpart of getMaxImageHeight for img_width; the widest and the tallest module may be
     * different ones.
     */
    public final int getMaxImageWidth(List<SubjectDataResponse.HeaderBean.ModuleDataBean> pages) {
        int maxW = 0;
        if (pages != null) {
            Iterator iterator = pages.iterator();

            while(iterator.hasNext()) {
                SubjectDataResponse.HeaderBean.ModuleDataBean bannerSmallBean = (SubjectDataResponse.HeaderBean.ModuleDataBean) iterator.next();
                if (bannerSmallBean.img_width > maxW) {
                    maxW = bannerSmallBean.img_width;
                }
            }
        }

        return maxW;
    }

    /**
     * Returns the size every image view in a module should take: the tallest-proportioned image,
     * scaled so that its width becomes a column of the screen. Example: type 2 on a 1080 px screen
     * with a 300×400 image gives layoutW 540, divideRatio(300, 540) = 1.80, and a height of 1.80 ×
     * 400 = 720.
     */
    public final RatioModel getModuleDataRatio(SubjectDataResponse.HeaderBean subjectItemBean) {
        RatioModel ratioModel = new RatioModel();
        List<SubjectDataResponse.HeaderBean.ModuleDataBean> imageBeans = subjectItemBean.module_data;
        if (imageBeans == null || imageBeans.isEmpty()) {
            return ratioModel;
        }
        RatioModel layoutHW = this.findLargestRatio(imageBeans);
        int layoutH = layoutHW.getHeight();
        int layoutW = layoutHW.getWidth();
        if (layoutH > 0 && layoutW > 0) {
            // Switches on the bean's module_type, not the adapter item type. Types 2 and 6 get
            // half the screen, 3 a quarter and 4 a third; any other type keeps the image's own
            // pixel size.
            switch(subjectItemBean.module_type) {
                case 2:
                case 6:
                    layoutW = (int)(Float.valueOf(this.screenWidth) / 2.0F);
                    // The image width is read again from layoutHW because layoutW has just been
                    // overwritten with the column width.
                    layoutH = this.divideRatio(layoutHW.getWidth(), layoutW).multiply(new BigDecimal(layoutH)).intValue();
                    break;
                case 3:
                    layoutW = (int)(Float.valueOf(this.screenWidth) / 4.0F);
                    layoutH = this.divideRatio(layoutHW.getWidth(), layoutW).multiply(new BigDecimal(layoutH)).intValue();
                    break;
                case 4:
                    layoutW = (int)(Float.valueOf(this.screenWidth) / 3.0F);
                    layoutH = this.divideRatio(layoutHW.getWidth(), layoutW).multiply(new BigDecimal(layoutH)).intValue();
                    break;
            }
            ratioModel.setWidth(layoutW);
            ratioModel.setHeight(layoutH);
        }

        return ratioModel;
    }

    /**
     * Returns layoutW / imgW with 2 decimals, rounded half up. Both callers check that imgW is
     * positive first. The rounding can shift heights slightly: 1080 / 700 = 1.5428… becomes 1.54.
     */
    public final BigDecimal divideRatio(int imgW, int layoutW) {
        return (new BigDecimal(layoutW)).divide(new BigDecimal(imgW), 2, 4);
    }

    /**
     * Gives every row except item type 9 all columns when the RecyclerView uses a
     * StaggeredGridLayoutManager. Under any other manager the params are not of that type and
     * nothing changes.
     */
    public void setFullSpan3(BaseViewHolder holder, DiscoverAdapterEntity discoverEntity) {
        if (discoverEntity.itemType != 9 && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }

    }
    /**
     * Set to true to make the next tab bind rebuild tabAdapter from fresh tab data.
     */
    public void setNeedsTabInit(boolean needsTabInit) {
        this.needsTabInit = needsTabInit;
    }
    /**
     * Builds the tab row. It binds the shared tabAdapter, gives each tab a custom text view styled
     * by whether it is selectedTab, tags that view with the tab's channel id and restores
     * selectedTab at the end.
     */
    public void bindTabItem(BaseViewHolder helper, DiscoverAdapterEntity item) {
        List<TabInfo> tabData = (List<TabInfo>) item.data;
        if (needsTabInit) {
            // Built once; later binds reuse its tabs and do not rebuild them from item.data.
            tabAdapter = new RecyclerPagerAdapter(getContext());
            tabAdapter.setTabs(tabData);
            needsTabInit = false;
        }
        NestedTabLayout nestedTabLayout = helper.getView(R.id.tabLayout);
        nestedTabLayout.bindPagerAdapter(tabAdapter);
        nestedTabLayout.setNestedScrollingEnabled(true);
        nestedTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            TabLayout.Tab tab = nestedTabLayout.getTabLayout().getTabAt(i);
            // The custom view is set again on every bind, so styles and tags are recomputed from
            // selectedTab and tabData each time.
            tab.setCustomView(R.layout.tab_customview_layout); // 设置自定义视图
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_customview_layout_textview); // 获取自定义视图中的 TextView
            // 设置 TextView 的 tag 属性
            TabInfo tabChannelBean = tabData.get(i);
            if (tabChannelBean != null) {
                Bundle args = tabChannelBean.args;
                if (args != null) {
                    // A missing key gives an empty-string tag.
                    tabTextView.setTag(args.getString("key_chanel_tab_id",""));
                }
            }
            // 根据当前 tab 的选中状态设置样式
            if (i == selectedTab) {
                tabTextView.setTextAppearance(getContext(), R.style.titleTextViewStyle);
            } else {
                tabTextView.setTextAppearance(getContext(), R.style.unSelTitleTextViewStyle);
            }

            // 使用 getPageTitle 方法设置 TabTextView 的文本
            tabTextView.setText(tabAdapter.getPageTitle(i));
        }
        nestedTabLayout.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // selectedTab is updated first so that a later rebind restores this tab. While the
                // tab layout is floating, the adapter also refreshes the selected page.
                selectedTab = tab.getPosition();
                if (nestedTabLayout.isFloating()) {
                    tabAdapter.refreshView(selectedTab);
                }
                // 更新所选选项卡的样式
                updateTabStyle(tab, true);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 更新取消选中的选项卡的样式
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Applies the stored selection, so after a rebind the same tab is shown.
        nestedTabLayout.setCurrentItem(selectedTab);

    }
    /**
     * Does nothing when the tab has no custom view or that view has no text view, so tabs not set
     * up by bindTabItem are left alone.
     */
    public final void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        if (tab != null && tab.getCustomView() != null) {
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_customview_layout_textview);
            if (tabTextView != null) {
                if (isSelected) {
                    tabTextView.setTextAppearance(getContext(), R.style.titleTextViewStyle);
                } else {
                    tabTextView.setTextAppearance(getContext(), R.style.unSelTitleTextViewStyle);
                }
            }
        }
    }

}
