/*
 * Binds one page of category entries into image cells that all share one size. Each cell is half
 * the screen wide and as tall as the entry with the largest height-to-width ratio would be at that
 * width. convert asks buildRatioModel for that size; buildRatioModel uses findLargestRatio to pick
 * the entry and ratioOf to scale it. bindImage then loads the picture or hides it.
 */
package com.jalravel.soulmia.moudel.home.adapter;

import android.view.View;
import android.widget.ImageView;

import app.util.ScreenUtils;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.model.bean.param.RatioModel;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.math.BigDecimal;
import java.util.List;

public class CategoryNavItemAdapter extends BaseQuickAdapter<IndexDataResponse.VenuesClassNav, BaseViewHolder> {

    /**
     * Full screen width in pixels, read once at construction; cells use half of it.
     */
    public int itemWidth=0;

    public CategoryNavItemAdapter(){
        super(R.layout.item_category_child);
        itemWidth=ScreenUtils.getScreenWidth();
    }

    @Override
    public void convert(BaseViewHolder helper, IndexDataResponse.VenuesClassNav item) {
        RatioImageView imageView=helper.getView(R.id.img);
        // Computed from the whole data list on each bind, so every cell in the grid gets the same
        // size.
        RatioModel info = buildRatioModel(getData());
        // When no entry has both dimensions positive, the size is left unset and the view keeps
        // its own sizing.
        if(info.getHeight() > 0 && info.getWidth() > 0) {
            imageView.setSize(info.getWidth(), info.getHeight());
        }
        bindImage(imageView, item);
    }

    public final void bindImage(RatioImageView cover, IndexDataResponse.VenuesClassNav item) {
        if(null == cover) return;
        cover.setTag(R.id.new_test,0);
        // A null item or a blank img_url hides the image entirely (GONE) rather than leaving an
        // empty slot.
        boolean hasImage = (null != item && !StringUtils.isBlank(item.img_url));
        cover.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            cover.loadImage(item.img_url, ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * 找出多个尺寸中“高宽比”最大的一个（用于统一占位大小）
     */
    public final RatioModel findLargestRatio(List<IndexDataResponse.VenuesClassNav> list) {
        RatioModel ratioModel = new RatioModel();
        float maxRatio = 0f;
        for (IndexDataResponse.VenuesClassNav bean : list) {
            // Entries missing either dimension are skipped; with an empty list or no valid entry,
            // the model is returned without values set.
            if (bean.img_high > 0 && bean.img_width > 0) {
                float ratio = new java.math.BigDecimal(bean.img_high)
                        .divide(new java.math.BigDecimal(bean.img_width), 2, java.math.BigDecimal.ROUND_HALF_UP)
                        .floatValue();
                // Strictly greater, so when rounded ratios are equal the earlier entry wins.
                if (ratio > maxRatio) {
                    ratioModel.setHeight(bean.img_high);
                    ratioModel.setWidth(bean.img_width);
                    maxRatio = ratio;
                }
            }
        }
        return ratioModel;
    }

    /**
     * 根据最大“高宽比”生成目标宽高（宽为屏幕宽的一半）
     */
    public final RatioModel buildRatioModel(List<IndexDataResponse.VenuesClassNav> list) {
        RatioModel model = new RatioModel();
        RatioModel largest = findLargestRatio(list);
        int bannerHeight = largest.getHeight();
        int bannerWidth = largest.getWidth();

        if (bannerHeight <= 0 || bannerWidth <= 0) return model;

        // Example: a 1080-pixel screen gives targetWidth 540; a largest entry 300 wide by 400 high
        // gives scale 540/300 = 1.80 and targetHeight 1.80*400 = 720.
        int targetWidth = (int) (Float.valueOf(itemWidth) / 2);
        // The argument order yields targetWidth / bannerWidth, a scale factor rather than an
        // aspect ratio.
        java.math.BigDecimal ratio = ratioOf(bannerWidth, targetWidth);
        // intValue drops any fraction, so 720.9 would become 720.
        int targetHeight = ratio.multiply(new java.math.BigDecimal(bannerHeight)).intValue();

        model.setWidth(targetWidth);
        model.setHeight(targetHeight);
        return model;
    }

    /**
     * 高宽比 = h / w（使用 BigDecimal 保证精度）
     */
    public final java.math.BigDecimal ratioOf(int width, int height) {
        // Divides the second argument by the first and rounds half-up to two decimals. A zero
        // first argument makes BigDecimal throw, which buildRatioModel avoids by checking
        // dimensions first.
        return new java.math.BigDecimal(height)
                .divide(new java.math.BigDecimal(width), 2, java.math.BigDecimal.ROUND_HALF_UP);
    }
}
