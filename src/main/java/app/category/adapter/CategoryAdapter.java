/*
 * Drives a RecyclerView for a channel page whose rows come from a list of CategoryAdapterEntity,
 * each with a numeric type and an untyped value. The constructor computes pixel sizes from the
 * screen width once, and onCreateViewHolder passes them to holders that fix image and banner
 * sizes. onBindViewHolder casts each value to the bean type for its row type, then gives only
 * trailing rows a bottom margin. Guide, child and text clicks go to the owning fragment and the
 * analytics helper, while banner clicks open the banner's jump URL through the deep-link router.
 */
package app.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.home.decor.BannerImageAdapter;
import app.util.ScreenUtils;
import app.util.StringUtils2;
import app.util2.DeepLinkRouter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.category.ChannelsResponse;
import com.jalravel.soulmia.moudel.categroy.bean.CategoryAdapterEntity;
import com.jalravel.soulmia.moudel.categroy.fragment.CategoryContentFragment;
import com.jalravel.soulmia.view.widget.RatioImageView;
import com.youth.banner.Banner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道页的适配器。
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Row data, kept as the list passed in; type lookups and item counts both read it, and a null
     * list counts as empty.
     */
    public List<CategoryAdapterEntity> entities;
    /**
     * Created lazily from the first parent's context in onCreateViewHolder.
     */
    public LayoutInflater inflater;

    /**
     * Receives row clicks and observes banner lifecycle; click handlers tolerate null, but the
     * constructor calls getContext() on it.
     */
    public CategoryContentFragment fragment;

    /**
     * Image size for type 3 and type 4 rows, set by computeSizes and passed to their holders.
     */
    public int itemWidth;
    /**
     * Banner size for type 0 rows, also handed to BannerImageAdapter for every slide.
     */
    public int itemWidth2;
    public int itemHeight;
    public int itemHeight2;
    /**
     * Bottom margin that applyBottomMargin gives to trailing rows.
     */
    public int itemMargin;

    public CategoryAdapter(CategoryContentFragment fragment,
                           List<CategoryAdapterEntity> mData) {
        this.entities = mData;
        this.fragment = fragment;
        // The fragment must be attached so getContext() yields a context for the screen and
        // dimension lookups.
        computeSizes(fragment.getContext());
    }

    /**
     * Sizes come from 70% of the screen width. Example: a 1080px screen with dp18 = 54px gives
     * 1080×0.7 − 54 = 702.0, divided by 3.0 with rounding mode 4 (half-up) at the one-decimal
     * scale, so itemWidth = 234. Multiplying by 4 and dividing by 4 keeps itemHeight at 234, which
     * makes those images square. With dp32 = 96px, itemWidth2 = 756.0 − 96 = 660 and itemHeight2 =
     * 660 / 3 = 220, a 3:1 banner.
     */
    public final void computeSizes(Context context) {
        String screenWidthStr = String.valueOf(ScreenUtils.getScreenWidth(context));
        int space = context.getResources().getDimensionPixelSize(R.dimen.dp18);
        BigDecimal chartWidthBig = new BigDecimal(screenWidthStr)
                .multiply(new BigDecimal("0.7"))
                .subtract(new BigDecimal(String.valueOf(space)))
                .divide(new BigDecimal("3.0"), 4);
        itemWidth = chartWidthBig.intValue();
        BigDecimal chartHeightBig = new BigDecimal(String.valueOf(itemWidth))
                .multiply(new BigDecimal("4"))
                .divide(new BigDecimal("4"), 4);
        itemHeight = chartHeightBig.intValue();
        space = context.getResources().getDimensionPixelSize(R.dimen.dp32);
        BigDecimal chartWidthBig2 = new BigDecimal(screenWidthStr)
                .multiply(new BigDecimal("0.7"))
                .subtract(new BigDecimal(String.valueOf(space)));
        itemWidth2 = chartWidthBig2.intValue();
        BigDecimal chartHeightBig2 = new BigDecimal(String.valueOf(itemWidth2))
                .divide(new BigDecimal("3"), 4);
        itemHeight2 = chartHeightBig2.intValue();
        itemMargin = context.getResources().getDimensionPixelSize(R.dimen.dp16);
    }

    /**
     * The row type comes straight from the entity's type field; an out-of-range position falls
     * back to the base class default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (entities != null && position < entities.size()) {
            return entities.get(position).type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View itemView;
        // Types 3 and 4 share one layout and size but use different holder classes, and the casts
        // in onBindViewHolder rely on exactly this pairing.
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.item_category_top, parent, false);
                holder = new BannerHolder(itemView, itemWidth2, itemHeight2);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.item_category_text, parent, false);
                holder = new TextIconHolder(itemView);
                break;
            case 4:
                itemView = inflater.inflate(R.layout.item_category_bottom, parent, false);
                holder = new ImageTextHolder(itemView, itemWidth, itemHeight);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.item_category_bottom, parent, false);
                holder = new GuideImageHolder(itemView, itemWidth, itemHeight);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.item_category_separate, parent, false);
                holder = new PlaceholderHolder(itemView);
                break;
            default:
                return null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when the position is past the end of the list or the entity is null,
        // and then the margin step is skipped too.
        if (!(entities != null && position < entities.size())) return;
        CategoryAdapterEntity entity = entities.get(position);
        if (entity == null) return;
        // Each cast assumes the holder was created for the same type in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 0:
                bindBanner((BannerHolder) holder, entity);
                break;
            case 2:
                bindTextItem((TextIconHolder) holder, entity);
                break;
            case 4:
                bindImageItem((ImageTextHolder) holder, entity);
                break;
            case 3:
                bindGuideItem((GuideImageHolder) holder, entity);
                break;
            case 5:
                bindPlaceholder((PlaceholderHolder) holder, entity);
                break;
        }
        // This runs on every bind because recycled holders still carry the margin from their
        // previous position.
        applyBottomMargin(getItemViewType(position), position, holder.itemView);
    }

    /**
     * Expects itemView's params to be RecyclerView.LayoutParams, as they are for views created
     * through this adapter.
     */
    public final void applyBottomMargin(int viewType, int position, View itemView) {
        boolean notBottomRow;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layoutParams;
        // 只有末尾几项加下边距
        notBottomRow = viewType != 0
                && viewType != 2 ?
                position <= entities.size() - 4 : position <= entities.size() - 2;
        // Types 0 and 2 treat only the last two positions as bottom rows, and every other type
        // treats the last three. Example with 10 entries: a type-4 row at position 7 has 7 > 6, so
        // it gets itemMargin, while position 6 gets 0. A type-2 row only gets the margin from
        // position 9.
        if (notBottomRow) {
            params.bottomMargin = 0;
        }else {
            params.bottomMargin = itemMargin;
        }
    }

    /**
     * The guide, child and text handlers below all route the same way: they forward the entity to
     * the fragment if one is set, then report the click to the analytics helper in every case.
     */
    @SensorsDataInstrumented
    private void onGuideClick(CategoryAdapterEntity escape, View itemView) {
        if (fragment != null) {
            fragment.onEntityClick(escape);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
    }

    @SensorsDataInstrumented
    private void onChildClick(CategoryAdapterEntity escape, View itemView) {
        if (fragment != null) {
            fragment.onEntityClick(escape);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
    }

    @SensorsDataInstrumented
    private void onChildXClick(CategoryAdapterEntity escape, View itemView) {
        if (fragment != null) {
            fragment.onEntityClick(escape);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(itemView);
    }

    /**
     * Index i counts within the filtered list built by bindBanner, so that list must be the one
     * passed here for the index to match the slide that was shown.
     */
    private void onBannerClick(List<ChannelsResponse.ListBean.BannersBean> bannerData,
                               Object bean, int i) {
        ChannelsResponse.ListBean.BannersBean banner = bannerData.get(i);
        openBannerUrl(banner);
    }

    /**
     * Does nothing for a null banner, a missing or blank jump URL, or a fragment not attached to
     * an activity.
     */
    public final void openBannerUrl(ChannelsResponse.ListBean.BannersBean banner) {
        if (banner == null || banner.jump_url == null || StringUtils2.isBlank(banner.jump_url)) return;
        if (fragment != null && fragment.getActivity() != null) {
            DeepLinkRouter.handleDeepLink(fragment.getActivity(), banner.jump_url);
        }
    }

    /**
     * Separator rows (type 5) have no data to bind.
     */
    public final void bindPlaceholder(PlaceholderHolder holder, CategoryAdapterEntity entity) {
    }

    /**
     * For type 3 rows, entity.value must be a GuidesBean; a null value returns before any view is
     * touched.
     */
    public final void bindGuideItem(GuideImageHolder holder, CategoryAdapterEntity entity) {
        if (entity == null) return;
        ChannelsResponse.ListBean.GuidesBean data = (ChannelsResponse.ListBean.GuidesBean) entity.value;
        if (data == null) return;
        // 图片
        holder.image.setUrl(data.img);
        // 标题
        holder.title.setText(data.title);
        // The listener is set on each bind so it captures this position's entity.
        holder.itemView.setOnClickListener(v -> onGuideClick(entity, v));
    }

    /**
     * Same flow as bindGuideItem, but for type 4 rows whose value is a ChildrenBean.
     */
    public final void bindImageItem(ImageTextHolder holder, CategoryAdapterEntity entity) {
        if (entity == null) return;
        ChannelsResponse.ListBean.ChildrenBean data = (ChannelsResponse.ListBean.ChildrenBean) entity.value;
        if (data == null) return;
        // 图片
        holder.image.setUrl(data.img);
        // 标题
        holder.title.setText(data.title);
        holder.itemView.setOnClickListener(v -> onChildClick(entity, v));
    }

    /**
     * Type 2 rows hold a ChildrenBeanX. The icon and arrow show only when jump_url is non-blank,
     * but the click listener is attached either way.
     */
    public final void bindTextItem(TextIconHolder holder, CategoryAdapterEntity entity) {
        if (entity == null) return;
        ChannelsResponse.ListBean.ChildrenBeanX value =
                (ChannelsResponse.ListBean.ChildrenBeanX) entity.value;
        if (value == null) return;
        boolean hasLink = !StringUtils2.isBlank(value.jump_url);
        // 标题
        holder.title.setText(value.title);
        // 右侧箭头
        holder.icon.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        holder.arrow.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onChildXClick(entity, v));
    }

    public final void bindBanner(BannerHolder holder, CategoryAdapterEntity entity) {
        if (entity == null) return;
        // Unchecked cast: type 0 rows must carry a list of BannersBean, and an empty list leaves
        // the banner untouched.
        List<ChannelsResponse.ListBean.BannersBean> bannerData = (List<ChannelsResponse.ListBean.BannersBean>) entity.value;
        if (bannerData == null || bannerData.size() <= 0) return;
        // 设置轮播
        Banner<String, BannerImageAdapter> banner = holder.banner;
        List<String> banners = new ArrayList<>();
        List<ChannelsResponse.ListBean.BannersBean> shownBanners = new ArrayList<>();
        // Null entries and entries with blank images are dropped from both lists together, so
        // index i means the same banner in each. Example: with [A, null, C], slide 1 shows C and a
        // click at index 1 resolves to C.
        for (int i = 0, n = bannerData.size(); i < n; i++) {
            ChannelsResponse.ListBean.BannersBean bannersBean = bannerData.get(i);
            if (bannersBean != null && !StringUtils2.isBlank(bannersBean.img)) {
                banners.add(bannersBean.img);
                shownBanners.add(bannersBean);
            }
        }
        // Each slide is sized from the banner dimensions computed in computeSizes.
        BannerImageAdapter bannerCrazyEdition =
                new BannerImageAdapter(banners, new BannerImageAdapter.SizeProvider() {

                    @Override
                    public int getWidth() {
                        return itemWidth2;
                    }

                    @Override
                    public int getHeight() {
                        return itemHeight2;
                    }
                });
        // A new adapter and click listener are set on every bind, and the fragment is registered
        // as the banner's lifecycle observer.
        banner.setAdapter(bannerCrazyEdition, true)
                .setOrientation(Banner.HORIZONTAL)
                .addBannerLifecycleObserver(fragment)
                .setOnBannerListener((bean, i) -> onBannerClick(shownBanners, bean, i));
    }

    /**
     * Forces the banner to the given size; the cast requires the banner's parent in
     * item_category_top to be a FrameLayout.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        public Banner<String, BannerImageAdapter> banner;

        public BannerHolder(@NonNull View itemView, int width, int height) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
            params.width = width;
            params.height = height;
            banner.setLayoutParams(params);
        }
    }

    /**
     * Fixes the image to the given width and height; the cast requires the image's parent to be a
     * LinearLayout.
     */
    public static class ImageTextHolder extends RecyclerView.ViewHolder {
        public RatioImageView image;
        public AppCompatTextView title;

        public ImageTextHolder(@NonNull View itemView, int width, int height) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            image.setLayoutParams(layoutParams);
        }
    }

    /**
     * Finds the title, arrow text and icon once, so bindTextItem only sets text and toggles
     * visibility.
     */
    public static class TextIconHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title, arrow;
        public AppCompatImageView icon;

        public TextIconHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_category_title);
            arrow = itemView.findViewById(R.id.tv_arrow);
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Same setup as ImageTextHolder, as a separate class used for type 3 rows.
     */
    public static class GuideImageHolder extends RecyclerView.ViewHolder {
        public RatioImageView image;
        public AppCompatTextView title;

        public GuideImageHolder(@NonNull View itemView, int width, int height) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            image.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds only the separator view; nothing is looked up.
     */
    public static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
