/*
 * Renders a home feed made of mixed modules: marquee, banners, image grids, countdown, coupon
 * copy, side-scrolling images and goods, a paged category nav and a channel tab bar. The
 * constructor maps each numeric itemType to a layout, and convert dispatches each
 * DiscoverAdapterEntity to its binder, which casts entity.data to the model that type carries.
 * Most grid binders share one path: bind the venue banner through bindBannerImage, size the cells
 * with computeModuleRatio, then wire clicks and impressions in bindModuleItems. The exposedKeys
 * map is shared by every module and holds the keys already reported. An image url, coupon code,
 * goods_sn or tab title is reported as an impression only the first time it is seen. The tab pager
 * adapter is built only once, while firstLoad is true.
 */
package com.jalravel.soulmia.moudel.home.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.TabInfo;
import app.home.decor.BannerImageAdapter;
import app.home.decor.RecyclerPagerAdapter;
import app.util2.ClickThrottle;
import app.util2.DayCountdownTimer;
import app.util2.DeepLinkRouter;
import app.util2.EventTracker;
import app.util2.StringUtils;
import app.ui.decor.EdgeSpacingDecoration;
import app.ui.decor.SpacingDecoration;
import app.logger.KLog;
import app.util.DensityUtils;
import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.base.AdapterBean;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.model.bean.param.RatioModel;
import com.jalravel.soulmia.moudel.home.NewDiscoverFragment;
import com.jalravel.soulmia.moudel.home.widget.HomeCountDownTimerView;
import com.jalravel.soulmia.moudel.home.widget.PulToLeftViewGroupl;
import com.jalravel.soulmia.track.RecyclerViewTrack;
import com.jalravel.soulmia.view.widget.CircleIndicatorStroke;
import com.jalravel.soulmia.view.widget.HorizontalRecyclerView;
import com.jalravel.soulmia.view.widget.MarqueeView;
import com.jalravel.soulmia.view.widget.RatioImageView;
import com.jalravel.soulmia.view.widget.home.NestedTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//混合瀑布流
public class NewDiscoverAdapter extends BaseMultiItemQuickAdapter<DiscoverAdapterEntity, BaseViewHolder> {

    /**
     * Gates creation of tabPagerAdapter in convertChannelTabs, which sets it to false. Setting it
     * back to true with setFirstLoad makes the next bind rebuild the pager from fresh tab data.
     */
    public boolean firstLoad = true;

    /**
     * The owning fragment. Used for the context, lifecycle, toasts, data reloads and the page name
     * sent with every tracking event.
     */
    public NewDiscoverFragment fragment;

    public Context context;

    /**
     * Screen width in pixels, read once at construction. Banner and grid cell sizes are derived
     * from it.
     */
    public int screenWidth;

    /**
     * 102dp converted to pixels. It is handed to every SideslipGoodsAdapter created in
     * convertSideslipGoods.
     */
    public int itemSpacing ;

    // use ArrayMap to save Keys
    public ArrayMap<String, Boolean> exposedKeys = new ArrayMap<>();

    /**
     * Index of the channel tab that is currently selected. It is written by the tab listener and
     * read on rebind, so the highlighted tab survives view recycling.
     */
    public int selectedTab = 0;

    /**
     * Shared across binds of the tab row; it is null until the first convertChannelTabs call.
     */
    public RecyclerPagerAdapter tabPagerAdapter;

    /**
     * getContext must return non-null here, so the fragment has to be attached before the adapter
     * is built.
     */
    public NewDiscoverAdapter(List<DiscoverAdapterEntity> data, NewDiscoverFragment fragment) {
        super(data);
        this.fragment = fragment;
        context = fragment.getContext();
        screenWidth = ScreenUtils.getScreenWidth();
        itemSpacing = DensityUtils.dp2pxInt(102);
        // Each addItemType call registers the layout resource inflated for one itemType. A type
        // with no registration here has no layout to inflate, and convert has no branch for it
        // either.
        addItemType(7, 2131558664);
        addItemType(5, 2131558550);
        addItemType(1, 2131558552);
        addItemType(2, 2131558553);
        addItemType(3, 2131558554);
        addItemType(4, 2131558555);
        addItemType(6, 2131558556);
        addItemType(15, 2131558557);
        addItemType(8, 2131558678);
        addItemType(11, 2131558632);
        addItemType(10, 2131558558);
        addItemType(12, 2131558665);
        addItemType(13, 2131558666);
        addItemType(14, 2131558667);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, DiscoverAdapterEntity item) {
        // Applied before dispatch, so every row's span is settled even when its binder returns
        // early on null data.
        setFullSpan2(viewHolder, item);
        // Each case casts item.data to a different model type. An entity whose data does not match
        // its itemType fails with a ClassCastException inside the binder.
        switch (item.itemType) {
            case 1:
                convertOneItemModule(viewHolder, item);
                break;
            case 2:
                convertTwoItemModule(viewHolder, item);
                break;
            case 3:
                convertEightItemModule(viewHolder, item);
                break;
            case 4:
                convertSixItemModule(viewHolder, item);
                break;
            case 5:
                //轮播图
                convertBanner(viewHolder, item);
                break;
            case 6:
                convertFourItemModule(viewHolder, item);
                break;
            case 7:
                convertMarquee(viewHolder, item);
                break;
            case 8:
                //频道（下方有Tab切换的模板）
                convertChannelTabs(viewHolder, item);
                break;
            case 10:
                //横向滚动商品模板
                convertSideslipGoods(viewHolder, item);
                break;
            case 11:
                convertCategoryNav(viewHolder, item);
                break;
            case 12:
                //倒计时模板
                convertCountDown(viewHolder, item);
                break;
            case 13:
                //优惠券复制
                convertCouponCopy(viewHolder, item);
                break;
            case 14:
                //横向滑动图片
                convertSideslipImages(viewHolder, item);
                break;
            case 15:
                convertThreeItemModule(viewHolder, item);
                break;
            default:
                break;
        }
    }

    /**
     * 设置瀑布流头占满一行
     */
    public void setFullSpan2(BaseViewHolder holder, DiscoverAdapterEntity adapterEntity) {
        // Every item type except 9 spans the full width of a staggered grid. Type 9 items take a
        // single column. Nothing is changed when the layout manager is not staggered, since the
        // params are then of another class.
        if (adapterEntity.itemType != 9) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }
    }

    /**
     * 取列表中最大的高度
     */
    public int maxHeight(List<RatioModel> list) {
        // Returns 0 for an empty list. Because it starts at 0, models with non-positive heights
        // never win.
        int result = 0;
        for (RatioModel model : list) {
            if (model.getHeight() > result) {
                result = model.getHeight();
            }
        }
        return result;
    }

    /**
     * Resetting this to true makes the next convertChannelTabs build a new RecyclerPagerAdapter
     * from that entity's tabs.
     */
    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * 运营位置跑马灯
     *
     * @param helper   helper
     * @param contents contents
     */
    public void convertMarquee(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        // The data for type 7 must be the index data's marquee list.
        List<IndexDataResponse.MarqueeBean> views = (List<IndexDataResponse.MarqueeBean>) contents.data;
        // updateMarquees gets the list exactly as it came from the entity, with no null or empty
        // check here.
        MarqueeView marqueeView = helper.getView(R.id.marquee);
        marqueeView.updateMarquees(views);
    }

    /**
     * 两列布局
     *
     * @param helper   helper
     * @param contents contents
     */
    public void convertTwoItemModule(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        // Type 2 binds two cells, img1_iv and img2_iv, through the same banner, ratio and binding
        // steps as the other grid modules.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if(bean == null){
            return;
        }

        //背景图片，跳转
        RatioImageView imageView1 = helper.getView(R.id.channel_banner);
        // The banner ratio is only updated when both dimensions are positive. Otherwise a recycled
        // view keeps whatever ratio it was last given.
        if(bean != null && bean.banner_img_width > 0 && bean.banner_img_high > 0){
            imageView1.setRatio(bean.banner_img_width, bean.banner_img_high);
        }
        bindBannerImage(imageView1, bean);

        //1.两块图片的布局
        int[] layouts = new int[]{R.id.img1_iv, R.id.img2_iv};

        // 2.计算第类型和 区域宽高
        RatioModel ratioModel = computeModuleRatio(bean);

        //3. view绑定
        bindModuleItems(helper, bean.venues_module_data, layouts, ratioModel, bean.venues_type_soft);
    }

    /**
     * 计算广告宽高
     */
    public final RatioModel computeModuleRatio(IndexDataResponse.VenuesBean bean) {
        // Stays as newly constructed when there is no module data or no item has usable
        // dimensions. Callers then skip setRatio, because they only apply positive sizes.
        RatioModel result = new RatioModel();
        if (bean.venues_module_data == null || bean.venues_module_data.isEmpty()) {
            return result;
        }
        // Chooses the reference image as the tallest by aspect ratio, so that no cell crops or
        // squashes it.
        RatioModel model = computeRatioModel(bean.venues_module_data);
        int imgHigh = model.getHeight();
        int imgWidth = model.getWidth();
        if(imgHigh > 0 && imgWidth > 0){
            // The width divisor is picked from venues_module_type: 3 for types 4 and 15, 2 for
            // types 2 and 6, 4 for type 3. Any other type keeps the image's own pixel size.
            switch (bean.venues_module_type) {
                case 4:
                case 15:
                    // Example for type 4 on a 1080px screen: the cell width is 360. A 300×450
                    // image gives divideToRatio(300, 360) = 1.20, and 1.20 × 450 gives a height of
                    // 540.
                    int targetImgWidth = (int) (Float.valueOf(screenWidth) / 3);
                    int targetImgHigh = divideToRatio(imgWidth, targetImgWidth)
                            .multiply(new BigDecimal(imgHigh)).intValue();
                    imgHigh = targetImgHigh;
                    imgWidth = targetImgWidth;
                    break;
                case 2:
                case 6:
                    // Example on a 1080px screen: the cell width is 540. A 600×400 image gives
                    // 540/600 = 0.90, so the height is 0.90 × 400 = 360.
                    targetImgWidth = (int) (Float.valueOf(screenWidth) / 2);
                    targetImgHigh = divideToRatio(imgWidth, targetImgWidth)
                            .multiply(new BigDecimal(imgHigh)).intValue();
                    imgHigh = targetImgHigh;
                    imgWidth = targetImgWidth;
                    break;
                case 3:
                    // Example on a 1080px screen: the cell width is 270. A 200×200 image gives
                    // 270/200 = 1.35, so the height is 270.
                    targetImgWidth = (int) (Float.valueOf(screenWidth) / 4);
                    targetImgHigh = divideToRatio(imgWidth, targetImgWidth)
                            .multiply(new BigDecimal(imgHigh)).intValue();
                    imgHigh = targetImgHigh;
                    imgWidth = targetImgWidth;

                    break;
                default:
                    //其他类型不需计算
                    break;
            }
            result.setWidth(imgWidth);
            result.setHeight(imgHigh);
        }
        return result;
    }

    /**
     * Returns target/num as a scale factor rounded HALF_UP to two decimals. For example, 360/700 =
     * 0.514… becomes 0.51. Rounding the factor first means the scaled height can be off by up to
     * half a percent. num must not be zero; every caller checks for positive widths before
     * calling.
     */
    public final BigDecimal divideToRatio(int num, int target) {
        return new BigDecimal(target).divide(new BigDecimal(num),
                2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Type 1 binds a single cell, img1_iv, using the same banner, ratio and binding steps as the
     * multi-cell modules.
     */
    public void convertOneItemModule(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if(bean == null){
            return;
        }

        //背景图片，跳转
        RatioImageView imageView1 = helper.getView(R.id.channel_banner);
        if(bean != null && bean.banner_img_width > 0 && bean.banner_img_high > 0){
            imageView1.setRatio(bean.banner_img_width, bean.banner_img_high);
        }
        bindBannerImage(imageView1, bean);

        //1.一块图片
        int[] layouts = new int[]{R.id.img1_iv};

        // 2.计算第类型和 区域宽高
        RatioModel ratioModel = computeModuleRatio(bean);

        //3. view绑定
        bindModuleItems(helper, bean.venues_module_data, layouts, ratioModel, bean.venues_type_soft);
    }

    /**
     * 三列布局
     *
     * @param helper   helper
     * @param contents contents
     */
    public void convertThreeItemModule(BaseViewHolder helper, DiscoverAdapterEntity contents) {

        // Type 15 binds three cells. In computeModuleRatio, module type 15 takes one third of the
        // screen width per cell.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if(bean == null){
            return;
        }

        //背景图片，跳转
        RatioImageView imageView1 = helper.getView(R.id.channel_banner);
        if(bean != null && bean.banner_img_width > 0 && bean.banner_img_high > 0){
            imageView1.setRatio(bean.banner_img_width, bean.banner_img_high);
        }
        bindBannerImage(imageView1, bean);

        //1.三块图片的布局
        int[] layouts = new int[]{R.id.img1_iv, R.id.img2_iv, R.id.img3_iv};

        // 2.计算第类型和 区域宽高
        RatioModel ratioModel = computeModuleRatio(bean);

        //3. view绑定
        bindModuleItems(helper, bean.venues_module_data, layouts, ratioModel, bean.venues_type_soft);

    }

    /**
     * 6个元素的广告模块
     */
    public void convertSixItemModule(BaseViewHolder helper, DiscoverAdapterEntity contents) {

        // Type 4 binds six cells. In computeModuleRatio, module type 4 takes one third of the
        // screen width per cell, so the six cells fill two rows of three.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if(bean == null){
            return;
        }

        RatioImageView imageView1 = helper.getView(R.id.channel_banner);
        if(bean != null && bean.banner_img_width > 0 && bean.banner_img_high > 0){
            imageView1.setRatio(bean.banner_img_width, bean.banner_img_high);
        }
        bindBannerImage(imageView1, bean);

        //1.6块图片的布局
        int[] layouts = new int[]{R.id.img1_iv, R.id.img2_iv, R.id.img3_iv, R.id.img4_iv, R.id.img5_iv, R.id.img6_iv};

        // 2.计算第类型和 区域宽高
        RatioModel ratioModel = computeModuleRatio(bean);

        //3. view绑定
        bindModuleItems(helper, bean.venues_module_data, layouts, ratioModel, bean.venues_type_soft);

    }

    /**
     * 图片绑定及事件追踪
     */
    public final void bindModuleItems(BaseViewHolder helper, List<IndexDataResponse.VenuesModuleDataBean> list, int[] layouts, RatioModel ratioModel, int venues_type_soft) {

        // A null list leaves all cell views as they were on a recycled holder.
        if (list == null) {
            return;
        }

        // The cell for entry i is layouts[i]. The list must not hold more entries than the layout
        // has cells, or the array index goes out of bounds.
        for (int i = 0; i < list.size(); i++) {
            IndexDataResponse.VenuesModuleDataBean item = list.get(i);
            // The image is loaded even when no ratio was computed. The view then keeps its
            // layout-defined or earlier ratio.
            RatioImageView imageView = helper.getView(layouts[i]);
            imageView.loadImage(item.banner_img_url, ImageView.ScaleType.FIT_XY);
            if(ratioModel.getHeight() > 0 && ratioModel.getWidth() > 0){
                imageView.setRatio(ratioModel.getWidth(), ratioModel.getHeight());
            }
            //追踪
            imageView.setTag(2131362661, i);
            // Copied into an effectively final local so the click listener can report the 1-based
            // position.
            int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    //打开
                    fragment.showToast(item.jump_url);

                    //点击
                    if(layouts.length == 4){
                        //4个图标上报事件
                        EventTracker.getInstance().trackBannerClick(fragment.getClass().getSimpleName(), "home_channel", "home_channel_sliding", "home_channel_sliding_icon_" + item.banner_title, finalI +1, venues_type_soft ,0,item.jump_url);
                    }else{
                        EventTracker.getInstance().trackBannerClick(fragment.getClass().getSimpleName(), "home_channel", "home_channel_venue", "home_channel_venue_block_" + item.banner_title + "_" + (finalI +1), finalI +1, venues_type_soft ,0,item.jump_url);
                    }

                    //自动追踪
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Keyed by image url, so two cells or modules sharing one url produce a single
            // impression in total. The impression is sent at bind time, not when the cell is
            // actually seen.
            if (exposedKeys != null && !exposedKeys.containsKey(item.banner_img_url)) {
                //曝光上报
                exposedKeys.put(item.banner_img_url, false);
                if(layouts.length == 4) {
                    EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(), "home_channel", "home_channel_sliding", "home_channel_sliding_icon_" + item.banner_title, i + 1, venues_type_soft, 0, item.jump_url);
                }else{
                    EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(), "home_channel", "home_channel_venue", "home_channel_venue_block_" + item.banner_title + "_" + (i+1), i + 1, venues_type_soft, 0, item.jump_url);
                }
            }
        }


    }

    /**
     * Returns 0 for a null or empty list, or when no item has a positive height.
     */
    public final int maxImgHigh(List<IndexDataResponse.VenuesModuleDataBean> list) {
        int result = 0 ;
        if(list != null){
            for (IndexDataResponse.VenuesModuleDataBean item: list) {
                if(item.img_high > result){
                    result = item.img_high;
                }
            }
        }
        return result;
    }

    /**
     * 计算最佳的宽高
     */
    public final RatioModel computeRatioModel(List<IndexDataResponse.VenuesModuleDataBean> list) {
        // Returned unchanged when no item has both dimensions positive. Only positive sizes are
        // acted on by computeModuleRatio.
        RatioModel result = new RatioModel();
        float maxRatio = 0;

        for (IndexDataResponse.VenuesModuleDataBean item: list) {
            if(item.img_high > 0 && item.img_width > 0){
                BigDecimal high = new BigDecimal(item.img_high);
                BigDecimal width = new BigDecimal(item.img_width);
                //计算宽高
                BigDecimal ratio = high.divide(width, 2, BigDecimal.ROUND_HALF_UP);
                if(ratio.floatValue() > maxRatio){
                    maxRatio = ratio.floatValue();
                    result.setHeight(item.img_high);
                    result.setWidth(item.img_width);
                }
            }
        }
        return result;
    }

    /**
     * The maximum width is taken on its own, so it can come from a different item than the one
     * that maxImgHigh picks.
     */
    public final int maxImgWidth(List<IndexDataResponse.VenuesModuleDataBean> list) {
        int result = 0 ;
        if(list != null){
            for (IndexDataResponse.VenuesModuleDataBean item: list) {
                if(item.img_width > result){
                    result = item.img_width;
                }
            }
        }
        return result;
    }

    /**
     * 计算横向滑动图片的最大高度
     */
    public final int computeSideslipHeight(List<IndexDataResponse.VenuesImgSideslipBean> list) {
        // Each image is scaled to a fixed 185dp width. For example, at 3px per dp the width is
        // 555px, and a 500×600 image gives 555/500 = 1.11, so 1.11 × 600 = 666px. The tallest
        // result becomes the shared height for the row. Images without positive dimensions add an
        // unsized model, which maxHeight only counts if its height is positive.
        List<RatioModel> models = new ArrayList<>();
        for (IndexDataResponse.VenuesImgSideslipBean item : list) {
            RatioModel model = new RatioModel();
            int imgHigh = item.img_high;
            int imgWidth = item.img_width;
            if (imgHigh > 0 && imgWidth > 0) {
                int targetWidth = DensityUtils.dp2pxInt(185);
                int targetHigh = divideToRatio(imgWidth, targetWidth).multiply(new BigDecimal(imgHigh)).intValue();
                model.setWidth(targetWidth);
                model.setHeight(targetHigh);
            }
            models.add(model);
        }
        return maxHeight(models);
    }

    /**
     * 八个元素的布局
     *
     * @param helper   helper
     * @param contents contents
     */
    public void convertEightItemModule(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        // Type 3 binds eight cells. In computeModuleRatio, module type 3 gives each cell a quarter
        // of the screen width, so the eight cells fill two rows of four.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if(bean == null){
            return;
        }

        //背景图片，跳转
        RatioImageView imageView1 = helper.getView(R.id.channel_banner);
        if(bean != null && bean.banner_img_width > 0 && bean.banner_img_high > 0){
            imageView1.setRatio(bean.banner_img_width, bean.banner_img_high);
        }
        bindBannerImage(imageView1, bean);

        //1.八块图片的布局
        int[] layouts = new int[]{R.id.img1_iv, R.id.img2_iv, R.id.img3_iv, R.id.img4_iv, R.id.img5_iv, R.id.img6_iv, R.id.img7_iv, R.id.img8_iv};

        // 2.计算第类型和 区域宽高
        RatioModel ratioModel = computeModuleRatio(bean);

        //3. view绑定
        bindModuleItems(helper, bean.venues_module_data, layouts, ratioModel, bean.venues_type_soft);

    }

    /**
     * 四个元素的布局
     *
     * @param helper   helper
     * @param contents contents
     */
    public void convertFourItemModule(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        // Type 6 binds four cells. Because layouts has length 4, bindModuleItems reports these
        // cells under the sliding-icon event names.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if(bean == null){
            return;
        }

        RatioImageView imageView1 = helper.getView(R.id.channel_banner);
        if(bean != null && bean.banner_img_width > 0 && bean.banner_img_high > 0){
            imageView1.setRatio(bean.banner_img_width, bean.banner_img_high);
        }
        bindBannerImage(imageView1, bean);

        //1.四块图片的布局
        int[] layouts = new int[]{R.id.img1_iv, R.id.img2_iv, R.id.img3_iv, R.id.img4_iv};

        // 2.计算第类型和 区域宽高
        RatioModel ratioModel = computeModuleRatio(bean);

        //3. view绑定
        bindModuleItems(helper, bean.venues_module_data, layouts, ratioModel, bean.venues_type_soft);

    }

    /**
     * 倒计时模板
     */
    public void convertCountDown(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        // Returns before touching any view when the bean or its countdown data is missing, so a
        // recycled holder keeps its previous countdown state.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if (bean == null) {
            return;
        }
        IndexDataResponse.VenuesCountDownDataBean countDown = bean.venues_count_down;
        if (countDown == null) {
            return;
        }
        RatioImageView imageView = helper.getView(R.id.channel_banner);
        if (countDown.img_high > 0 && countDown.img_width > 0) {
            imageView.setRatio(countDown.img_width, countDown.img_high);
        }
        imageView.loadImage(countDown.img_url, ImageView.ScaleType.FIT_XY);
        RelativeLayout timerLayout = helper.getView(2131362464);
        HomeCountDownTimerView timerView = helper.getView(2131362037);
        // A non-positive end_time means there is no countdown. In that branch only the timer view
        // is hidden; the surrounding layout's visibility is left alone.
        if (countDown.end_time > 0L) {
            // end_time and start_time are compared in seconds. They are multiplied by 1000 below
            // to build a millisecond duration.
            long now = System.currentTimeMillis() / 1000L;
            if (now < countDown.end_time) {
                timerLayout.setVisibility(View.VISIBLE);
                timerView.setVisibility(View.VISIBLE);
                timerView.setTvDayIsShow(false);
                timerView.bindData(countDown);
                // 未开始时倒计时到开始时间，否则倒计时到结束时间
                long targetTime = countDown.start_time;
                if (now < targetTime) {
                    timerView.setPrefixText(getContext().getString(2131820583));
                } else {
                    targetTime = countDown.end_time;
                    timerView.setPrefixText(getContext().getString(2131820557));
                }
                // The timer bean is cached on the data object, so rebinding or recycling reuses
                // the running countdown instead of restarting it from a new duration. The duration
                // is the milliseconds remaining at first bind, with a 100ms tick.
                if (countDown.orderTimerBean == null) {
                    countDown.orderTimerBean = new OrderTimerBean(targetTime * 1000L
                            - System.currentTimeMillis(), 100L);
                }
                OrderTimerBean orderTimerBean = countDown.orderTimerBean;
                // Only a weak reference to the view is kept, so the cached timer bean does not
                // keep a recycled view alive.
                orderTimerBean.countDownTimerView = new WeakReference<>(timerView);
                // The view records the timer it shows, so the expired branch can cancel it later.
                timerView.orderTag = orderTimerBean.countDownTimer;
                timerView.setListener(new HomeCountDownTimerView.OnFinishListener() {
                    @Override
                    public void onFinish(DayCountdownTimer timer) {
                        // When the countdown ends, the whole feed is reloaded so the module can
                        // switch phase or disappear.
                        fragment.loadData();
                    }
                });
            } else {
                // Once end_time has passed, the timer is hidden and any timer attached to this
                // view is cancelled and cleared.
                timerLayout.setVisibility(View.GONE);
                timerView.setVisibility(View.GONE);
                CountDownTimer timer = timerView.orderTag;
                if (timer != null) {
                    timer.cancel();
                    timerView.orderTag = null;
                }
            }
            // This click only reports to the auto-track helper; no navigation happens.
            helper.getView(2131362464).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            timerView.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠券复制
     */
    public void convertCouponCopy(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        // Type 13 shows an image, copies coupon_code when tapped, and reports one impression per
        // code.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if (bean == null) {
            return;
        }
        IndexDataResponse.VenuesCouponCopyBean coupon = bean.venues_coupon_copy;
        if (coupon == null) {
            return;
        }
        RatioImageView imageView = helper.getView(R.id.channel_banner);
        imageView.loadImage(coupon.img_url, ImageView.ScaleType.FIT_XY);
        if (coupon.img_high > 0 && coupon.img_width > 0) {
            imageView.setRatio(coupon.img_width, coupon.img_high);
        }
        KLog.debugWithTag("devlog", "ImageLoad>>>>  - url:" + coupon.img_url + "  width  " + coupon.img_width + " height  " + coupon.img_high);
        RelativeLayout couponLayout = helper.getView(2131362704);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With an empty code the tap does nothing except the auto-track call.
                if (!StringUtils2.isEmpty(coupon.coupon_code)) {
                    //复制券码到剪贴板
                    ((ClipboardManager) NewDiscoverAdapter.this.getContext().getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("temp label", coupon.coupon_code));
                    // Confirms the copy with a toast, then reports a click whose target field is
                    // the coupon code.
                    ToastUtils.show(ResourceUtils.getString2(2131820709));
                    EventTracker.getInstance().trackBannerClick(fragment.getClass().getSimpleName(), "home_channel",
                            "home_channel_venue", "home_channel_venue_block_copy_coupon", 1, bean.venues_type_soft, 0,
                            coupon.coupon_code);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Keyed by coupon code, so the impression goes out on the first bind only, even across
        // rebinds.
        if (exposedKeys != null && !exposedKeys.containsKey(coupon.coupon_code)) {
            exposedKeys.put(coupon.coupon_code, false);
            EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(), "home_channel", "home_channel_venue",
                    "home_channel_venue_block_copy_coupon", 1, bean.venues_type_soft, 0, coupon.coupon_code);
        }
    }

    /**
     * 横向滑动图片
     */
    public void convertSideslipImages(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if (bean == null) {
            return;
        }
        List<IndexDataResponse.VenuesImgSideslipBean> sideslipList = bean.venues_img_sideslip;
        // A null or empty list hides the whole item view, but the row keeps its place in the list.
        if (sideslipList != null && sideslipList.size() > 0) {
            helper.itemView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = helper.getView(2131362660);
            recyclerView.setBackgroundColor(ResourceUtils.getColor2(2131099953));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The holder's RecyclerView is reused between binds, so the spacing decoration is
            // added only once instead of stacking on every bind.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingDecoration(ResourceUtils.getDimenPixelSize(2131165379)));
            }
            int maxHeight = computeSideslipHeight(sideslipList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A new adapter is built on every bind. All cells share maxHeight, so the row has one
            // uniform height.
            HorizontalSlideAdapter adapter = new HorizontalSlideAdapter(sideslipList, maxHeight);
            adapter.setChannelPosition(bean.venues_type_soft);
            recyclerView.setAdapter(adapter);
            RelativeLayout indicatorLayout = helper.getView(2131362714);
            View indicator = helper.getView(2131362521);
            // The scroll indicator and exposure tracking are set up only when there is more than
            // one image.
            if (sideslipList.size() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                //滚动时移动指示条
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        super.onScrolled(rv, dx, dy);
                        // progress is the scroll offset divided by the scrollable distance, and
                        // the indicator moves by that fraction of the free track width. For
                        // example, offset 300, range 2000 and extent 1000 give 0.3; a 100px track
                        // with a 40px indicator then moves it 18px.
                        int range = rv.computeHorizontalScrollRange();
                        int scrollRange = range <= 0 ? 0 : range;
                        float progress = (float) (rv.computeHorizontalScrollOffset() * 1.0
                                / (scrollRange - rv.computeHorizontalScrollExtent()));
                        float maxOffset = indicatorLayout.getWidth() - indicator.getWidth();
                        indicator.setTranslationX(maxOffset * progress);
                    }
                });
                try {
                    // Impressions for this row are reported from the invisible callback, keyed by
                    // img_url, with a 1-based index in both the label and the position.
                    new RecyclerViewTrack(recyclerView).attach(fragment.getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                        @Override
                        public void onItemViewInvisible(int position, long duration) {
                            try {
                                List<?> data = adapter.getData();
                                // Guards against positions that are out of range once the data has
                                // changed. Any other error is caught and printed, so tracking
                                // never breaks scrolling.
                                if (data.size() > 0 && data.size() > position) {
                                    IndexDataResponse.VenuesImgSideslipBean sideslip = (IndexDataResponse.VenuesImgSideslipBean) data.get(position);
                                    if (exposedKeys != null && !exposedKeys.containsKey(sideslip.img_url)) {
                                        exposedKeys.put(sideslip.img_url, false);
                                        int index = position + 1;
                                        EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(),
                                                "home_channel", "home_channel_venue",
                                                "home_channel_venue_block_" + sideslip.title + "_" + index, index,
                                                bean.venues_type_soft, 0, sideslip.jump_url);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onItemViewVisible(int position) {}
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                indicatorLayout.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
            }
        } else {
            helper.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 横向滚动商品模板
     */
    public void convertSideslipGoods(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if (bean == null) {
            return;
        }
        // Type 10 renders a horizontal goods list inside a pull-to-left container that can open
        // jump_url.
        IndexDataResponse.VenuesSideslipGoodsDataBean goodsData = bean.venues_sideslip_goods;
        if (goodsData == null) {
            return;
        }
        PulToLeftViewGroupl pullLayout = helper.getView(2131362662);
        // Pull-to-jump is enabled only when there is a jump url. onPullToJump opens it through
        // DeepLinkRouter, and releasing without a jump resets the container.
        pullLayout.setEnable(!StringUtils2.isEmpty(goodsData.jump_url));
        pullLayout.setOnPullToLeftListener(new PulToLeftViewGroupl.OnPullToLeftListener() {
            @Override
            public void onRelease() {
                pullLayout.reset();
            }

            @Override
            public void onPullToJump() {
                DeepLinkRouter.open(NewDiscoverAdapter.this.getContext(), goodsData.jump_url);
            }

            @Override
            public void onPulling() {}
        });
        HorizontalRecyclerView recyclerView = helper.getView(2131362784);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adding the decoration only once keeps the edge spacing from stacking when the holder is
        // rebound.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new EdgeSpacingDecoration(ResourceUtils.getDimenPixelSize(2131166055)));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<IndexDataResponse.VenuesSideslipGoodsBean> goodsList = goodsData.list;
        if (goodsList != null && goodsList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // Wraps each goods bean as view type 0. A type 1 "more" entry, carrying only jump_url,
            // is appended when a jump url exists.
            List adapterBeans = new ArrayList<>();
            int marketPriceCount = 0;
            for (IndexDataResponse.VenuesSideslipGoodsBean goods : goodsList) {
                adapterBeans.add(new AdapterBean(0, goods));
                // Counts goods whose market_price parses to a value above 0. The count is passed
                // to SideslipGoodsAdapter with the item spacing.
                if (!StringUtils2.isEmpty(goods.market_price) && NumberUtils.toDouble(goods.market_price) > 0.0) {
                    marketPriceCount++;
                }
            }
            //末尾追加"查看更多"项
            if (!StringUtils2.isEmpty(goodsData.jump_url)) {
                IndexDataResponse.VenuesSideslipGoodsBean more = new IndexDataResponse.VenuesSideslipGoodsBean();
                more.jump_url = goodsData.jump_url;
                adapterBeans.add(new AdapterBean(1, more));
            }
            SideslipGoodsAdapter adapter = new SideslipGoodsAdapter(itemSpacing, marketPriceCount);
            recyclerView.setAdapter(adapter);
            // The data is set after the adapter is attached to the RecyclerView.
            adapter.setNewInstance(adapterBeans);
            try {
                new RecyclerViewTrack(recyclerView).attach(fragment.getLifecycle(), new RecyclerViewTrack.ItemExposureListener() {
                    @Override
                    public void onItemViewInvisible(int position, long duration) {
                        try {
                            List<?> data = adapter.getData();
                            // The "more" entry is also an AdapterBean wrapping a goods bean, so
                            // the cast holds for every position. Entries with an empty goods_sn
                            // are skipped.
                            if (data.size() > 0 && data.size() > position) {
                                IndexDataResponse.VenuesSideslipGoodsBean value = (IndexDataResponse.VenuesSideslipGoodsBean) ((AdapterBean) data.get(position)).value;
                                if (exposedKeys != null
                                        && !exposedKeys.containsKey(value.goods_sn)
                                        && !StringUtils2.isEmpty(value.goods_sn)) {
                                    exposedKeys.put(value.goods_sn, false);
                                    // Goods impressions use the goods event with the 1-based
                                    // position as a string, not the banner-impression event.
                                    EventTracker.getInstance().trackGoodsImpression("home-goods", null, value.goods_sn, "normal", null, "" + (position + 1), null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemViewVisible(int position) {}
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 分类导航（分页，每页6个）
     */
    public final void convertCategoryNav(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        // Type 11 shows nav entries in a ViewPager2 where each page is a list. Impression indexes
        // assume six entries per page.
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if (bean == null) {
            return;
        }
        IndexDataResponse.VenuesClassNavBean classNav = bean.venues_class_nav;
        if (classNav != null) {
            // Raw List is used because each element is itself a list of VenuesClassNav for one
            // page.
            List pages = classNav.list;
            if (pages != null) {
                ViewPager2 viewPager = helper.getView(2131361972);
                CategoryNavAdapter navAdapter = new CategoryNavAdapter(fragment);
                viewPager.setAdapter(navAdapter);
                navAdapter.setNewInstance(pages);
                // The channel position is set after setNewInstance. CategoryNavAdapter uses it
                // together with the page index from the scroll callback.
                navAdapter.setChannelPosition(bean.venues_type_soft);
                LinearLayout indicatorLayout = helper.getView(2131362444);
                View indicator = helper.getView(2131363349);
                ConstraintLayout indicatorContainer = helper.getView(2131362277);
                int size = pages.size();
                int i = 0;
                // With several pages, the indicator track is 25dp wide per page. The indicator's
                // start margin follows the scroll at 25dp × (position + offset), so three pages
                // give a 75dp track.
                if (size > 1) {
                    indicatorContainer.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) indicatorLayout.getLayoutParams();
                    layoutParams.width = pages.size() * DensityUtils.dp2px(25);
                    indicatorLayout.setLayoutParams(layoutParams);
                    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                            LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                            indicatorParams.setMarginStart((int) (DensityUtils.dp2px(25) * (position + positionOffset)));
                            indicator.setLayoutParams(indicatorParams);
                            navAdapter.setPageIndex(position);
                            // Impressions for a page go out only when the pager reports scrolling
                            // on it. The 1-based index is position × 6 + j + 1, so entry 2 on page
                            // 1 is 1 × 6 + 2 + 1 = 9.
                            if (pages.size() > position) {
                                List navs = (List) pages.get(position);
                                for (int j = 0; j < navs.size(); j++) {
                                    IndexDataResponse.VenuesClassNav nav = (IndexDataResponse.VenuesClassNav) navs.get(j);
                                    if (exposedKeys != null && !exposedKeys.containsKey(nav.img_url)) {
                                        exposedKeys.put(nav.img_url, false);
                                        int index = position * 6 + j + 1;
                                        EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(),
                                                "home_channel", "home_channel_venue",
                                                "home_channel_venue_block_" + nav.title + "_" + index, index,
                                                bean.venues_type_soft, 0, nav.jump_url);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    indicatorContainer.setVisibility(View.GONE);
                    // A single page never scrolls, so its entries are reported right away at bind
                    // time, indexed from 1. An empty page list reports nothing.
                    if (pages.size() == 1) {
                        List navs = (List) pages.get(0);
                        for (; i < navs.size(); i++) {
                            IndexDataResponse.VenuesClassNav nav = (IndexDataResponse.VenuesClassNav) navs.get(i);
                            if (exposedKeys != null && !exposedKeys.containsKey(nav.img_url)) {
                                exposedKeys.put(nav.img_url, false);
                                int index = i + 1;
                                EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(),
                                        "home_channel", "home_channel_venue",
                                        "home_channel_venue_block_" + nav.title + "_" + index, index,
                                        bean.venues_type_soft, 0, nav.jump_url);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 首页频道 Tab栏
     *
     * @param helper   helper
     * @param contents contents
     */
    public void convertChannelTabs(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        //tab
        List<TabInfo> tabInfos = (List<TabInfo>) contents.data;
        //频道（下方有Tab切换的模板）
        if (firstLoad) {
            // Built only while firstLoad is true. Later binds reuse this adapter and its tabs,
            // even if contents.data has changed.
            tabPagerAdapter = new RecyclerPagerAdapter(getContext());
            tabPagerAdapter.setTabs(tabInfos);
            firstLoad = false;
        }

        //设置适配器
        NestedTabLayout nestedTabLayout = helper.getView(R.id.nested_tab_layout);
        // The tabs are bound before the loop below, which expects one tab per pager page at the
        // same index as tabInfos.
        nestedTabLayout.bindPagerAdapter(tabPagerAdapter);
        nestedTabLayout.setNestedScrollingEnabled(true);
        nestedTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // 自定义Tab
        for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = nestedTabLayout.getTabLayout().getTabAt(i);
            tab.setCustomView(R.layout.tab_item_view);
            TextView titleTv = tab.getCustomView().findViewById(R.id.title_tv);
            TabInfo tabInfo = tabInfos.get(i);
            if(tabInfo != null && tabInfo.args != null){
                // Tags each title view with the channel tab id taken from the tab's arguments,
                // defaulting to an empty string.
                titleTv.setTag(tabInfo.args.getString("key_chanel_tab_id", ""));
            }
            // The style is chosen from selectedTab, so a rebind keeps the chosen tab highlighted.
            if (i == selectedTab) {
                titleTv.setTextAppearance(getContext(), R.style.TabLayoutTextStyle1);
            } else {
                titleTv.setTextAppearance(getContext(), R.style.TabLayoutTextStyle2);
            }
            titleTv.setText(tabPagerAdapter.getPageTitle(i));

            //上报
            if(exposedKeys != null && !exposedKeys.containsKey(tabPagerAdapter.getPageTitle(i))) {
                exposedKeys.put(tabPagerAdapter.getPageTitle(i).toString(), false);
                EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(), "home_channel", "home_channel_stream", "home_channel_stream_tab_" + tabPagerAdapter.getPageTitle(i), i+1,0 ,0,"");
            }

        }
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                selectedTab = position;
                // refreshView is called only while the tab layout is floating.
                if (nestedTabLayout.isFloating()) {
                    tabPagerAdapter.refreshView(selectedTab);
                }
                setTabTextStyle(tab, true);
                // On a fast repeated click, the style change and selection still happen and the
                // auto-track call is made. Only the banner-click report is skipped.
                if(ClickThrottle.isFastClick()){
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                //上报
                EventTracker.getInstance().trackBannerClick(fragment.getClass().getSimpleName(), "home_channel", "home_channel_stream", "home_channel_stream_tab_" + tab.getText(), selectedTab+1,0 ,0,"");
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        TabLayout tabLayout = nestedTabLayout.getTabLayout();
        // The previous listener is stored as a view tag, so each rebind removes it before adding a
        // new one. Without this, every bind would add another listener and duplicate the click
        // reports.
        Object oldListener = tabLayout.getTag(R.id.nested_tab_layout);
        if (oldListener instanceof TabLayout.OnTabSelectedListener) {
            tabLayout.removeOnTabSelectedListener((TabLayout.OnTabSelectedListener) oldListener);
        }
        tabLayout.setTag(R.id.nested_tab_layout, tabListener);
        tabLayout.addOnTabSelectedListener(tabListener);
        // Restores the remembered tab after rebinding.
        nestedTabLayout.setCurrentItem(selectedTab);
    }

    /**
     * 切换Tab文字样式
     */
    public final void setTabTextStyle(TabLayout.Tab tab, boolean isSelected) {
        // Tabs without a custom view, or without a title view, are left untouched.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView titleTv = tab.getCustomView().findViewById(R.id.title_tv);
        if (titleTv == null) {
            return;
        }
        if (isSelected) {
            titleTv.setTextAppearance(getContext(), R.style.TabLayoutTextStyle1);
        } else {
            titleTv.setTextAppearance(getContext(), R.style.TabLayoutTextStyle2);
        }
    }


    /**
     * Type 5 renders an auto-scrolling banner from venues_module_data, below an optional venue
     * banner image.
     */
    public void convertBanner(BaseViewHolder helper, DiscoverAdapterEntity contents) {
        IndexDataResponse.VenuesBean bean = (IndexDataResponse.VenuesBean) contents.data;
        if(bean == null){
            return;
        }
        RatioImageView imageView = helper.getView(R.id.channel_banner);
        if(bean != null && bean.banner_img_width > 0 && bean.banner_img_high > 0){
            imageView.setRatio(bean.banner_img_width, bean.banner_img_high);
        }
        bindBannerImage(imageView, bean);
        List<IndexDataResponse.VenuesModuleDataBean> dataBeanList = bean.venues_module_data;
        if (dataBeanList == null || dataBeanList.size() <= 0) {
            return;
        }

        //计算banner的高宽，取图片的最大高宽
        int bannerHeight = maxImgHigh(dataBeanList);
        int bannerWidth = maxImgWidth(dataBeanList);

        //默认高度：屏幕宽度 * 400 / 375
        BigDecimal h = new BigDecimal(String.valueOf(screenWidth)).
                multiply(new BigDecimal("400")).divide(new BigDecimal("375"), BigDecimal.ROUND_HALF_UP);

        if (bannerHeight <= 0 || bannerWidth <= 0) {
            bannerHeight = h.intValue();
            bannerWidth = screenWidth;
        } else {
            // The banner is scaled to the full screen width. For example, a 1080px screen with a
            // 750px max width and an 800px max height gives 1080/750 = 1.44, and 1.44 × 800 =
            // 1152.
            bannerHeight = divideToRatio(bannerWidth, screenWidth)
                    .multiply(new BigDecimal(bannerHeight)).intValue();
            bannerWidth = screenWidth;
        }

        int finalBannerHeight = bannerHeight;
        int finalBannerWidth = bannerWidth;

        List<String> views = new ArrayList<>();

        for (int i = 0; i < dataBeanList.size(); i++) {
            // Null entries are left out of the image list. Click and page callbacks still index
            // dataBeanList by position.
            if (dataBeanList.get(i) != null) {
                views.add(dataBeanList.get(i).banner_img_url);
            }
        }
        Banner banner = helper.getView(R.id.banner);
        // The size provider hands the same fixed size to every page.
        banner.setAdapter(new BannerImageAdapter(views,new BannerImageAdapter.SizeProvider() {

            @Override
            public int getWidth() {
                return finalBannerWidth;
            }

            @Override
            public int getHeight() {
                return finalBannerHeight;
            }
        }),true)//适配器，设置自定义轮播图样式
                .setOrientation(Banner.HORIZONTAL) //方向
                .setIndicator(new CircleIndicatorStroke(banner.getContext()))//设置指示器
                .setIndicatorSelectedColorRes(R.color.colorPrimary)
                .setIndicatorNormalColorRes(R.color.fgIndicatorNormal)
                .setIndicatorSelectedWidth((int) BannerUtils.dp2px(8))//设置选中的点的宽度，单位px
                .setIndicatorNormalWidth((int) BannerUtils.dp2px(7))//设置未选中的点的宽度，单位px
                .setIndicatorSpace((int) BannerUtils.dp2px(8))//设置点与点之间的距离
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, (int) BannerUtils.dp2px(19)))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)//设置指示器的方向
                .addBannerLifecycleObserver(fragment)//添加生命周期观察者
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The click opens nothing directly; jump_url goes to fragment.showToast,
                        // and a rolling-banner click is reported with the 1-based position.
                        IndexDataResponse.VenuesModuleDataBean dataBean = dataBeanList.get(position);
                        fragment.showToast(dataBean.jump_url);
                        //点击
                        EventTracker.getInstance().trackBannerClick(fragment.getClass().getSimpleName(), "home_channel", "home_channel_rolling", "", position +1,bean.venues_type_soft ,0,dataBean.jump_url);
                    }
                })
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        //上报
                        IndexDataResponse.VenuesModuleDataBean dataBean = dataBeanList.get(position);
                        if(exposedKeys != null && !exposedKeys.containsKey(dataBean.banner_img_url)) {
                            exposedKeys.put(dataBean.banner_img_url, false);
                            //曝光
                            EventTracker.getInstance().trackBannerImpression(fragment.getClass().getSimpleName(), "home_channel", "home_channel_rolling", "", position + 1,bean.venues_type_soft ,0,dataBean.jump_url);
                        }

                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    /**
     * 给banner添加跳转
     */
    @SensorsDataInstrumented
    private void openVenueBanner(IndexDataResponse.VenuesBean venues, View v){
        // Passes the venue banner's jump url to fragment.showToast, then reports the click to the
        // auto-track helper.
        fragment.showToast(venues.venues_banner_jump_url);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void bindBannerImage(RatioImageView imageView, IndexDataResponse.VenuesBean venues) {
        if (imageView == null) {
            return;
        }

        // Tag index 0 marks the venue banner itself, separate from the grid cells that
        // bindModuleItems tags from 0 up.
        imageView.setTag(2131362661, 0);
        boolean isNullBean = venues == null; // 判断是否为null
        // A null bean counts as having no image, so the view is hidden rather than dereferencing
        // the bean.
        boolean isNullImgUrl = isNullBean || StringUtils.isBlank(venues.venues_banner_img); // 判断是否为空字符串

        imageView.setVisibility(isNullImgUrl ? View.GONE : View.VISIBLE); // 设置可见性

        if (!isNullImgUrl) { // 如果不为空
            imageView.loadImage(venues.venues_banner_img, ImageView.ScaleType.FIT_XY); // 加载图片
        }
        // The click listener is set even when the view is hidden, replacing any listener left from
        // a previous bind.
        imageView.setOnClickListener(v -> openVenueBanner(venues, v)); // 设置点击监听器
    }

}
