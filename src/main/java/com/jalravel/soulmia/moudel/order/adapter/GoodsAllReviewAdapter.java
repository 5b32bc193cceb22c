/*
 * Shows all reviews of a product, one row per ReviewListBean, and supports load-more paging. Each
 * bind masks the reviewer name, sets the rating and date, and renders the review text from HTML,
 * prefixed by the title when there is one. It then fills in size, color and sizing feedback, and
 * builds a 3-column grid of thumbnails; tapping one opens PreviewPhotoActivity through the
 * fragment with a shared-element transition. Text fields are cleared before they are conditionally
 * set, so recycled rows show no leftover values. Nothing is wrapped in a try, so a parse failure
 * propagates out of convert.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils2;
import app.util2.TimeFormatter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.GoodsReviewsResponse;
import com.jalravel.soulmia.moudel.order.fragment.AllReviewsFragment;
import com.jalravel.soulmia.view.activity.user.PreviewPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsAllReviewAdapter extends BaseQuickAdapter<GoodsReviewsResponse.ReviewListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Captured once from the fragment in the constructor; it is used for string resources and for
     * thumbnail loading.
     */
    public Context context;
    public AllReviewsFragment fragment;

    public GoodsAllReviewAdapter(List<GoodsReviewsResponse.ReviewListBean> data, AllReviewsFragment fragment) {
        super(R.layout.item_goods_review_image, data);

        this.fragment = fragment;
        context = fragment.getContext();
    }

    @Override
    public void convert(final BaseViewHolder helper, final GoodsReviewsResponse.ReviewListBean item) {

        // review name
        String name = item.nick_name;
        String nickName = "";
        if (!StringUtils2.isBlank(name) && name.length() > 1) {
            // Uses the same masking as for a user's own reviews: first character, two asterisks,
            // last character, so "Bo" becomes "B**o".
            nickName = name.charAt(0) + "**" + name.charAt(name.length() - 1);
        } else {
            nickName = name;
        }
        helper.setText(R.id.review_name, nickName);

        // Comprehensive rates
        RatingBar ratingBar = helper.getView(R.id.ratingbar_image_goods);
        // rate_overall must be a parseable float; a null or malformed value throws straight out of
        // convert.
        ratingBar.setRating(Float.parseFloat(item.rate_overall));

        // review time
        helper.setText(R.id.used_time, "");
        if (!StringUtils2.isBlank(item.add_time)) {
            helper.setText(R.id.used_time, TimeFormatter.formatTimestamp("MMMM d,yyyy",Long.valueOf(Long.parseLong(item.add_time)) ));
        }
        // goods description
        StringBuilder goodsDesc = new StringBuilder();

        // content description
        if (!StringUtils2.isBlank(item.title)) {
            // With a title, the text is the title, a blank line, then the HTML-rendered content.
            // Turning the builder into a String drops the content's styling spans, whereas the
            // no-title branch passes the styled result directly.
            goodsDesc.append(item.title);
            goodsDesc.append("\n");
            goodsDesc.append("\n");
            goodsDesc.append(Html.fromHtml(item.content));
            helper.setText(R.id.text_image_goods, goodsDesc.toString());
        } else {
            helper.setText(R.id.text_image_goods, Html.fromHtml(item.content));
        }

        // goods size
        helper.setText(R.id.text_image_goods_size, "");
        // goods and its size and color are each null-checked. A missing attribute name still shows
        // the label followed by ": " with nothing after it.
        if (item.goods != null && item.goods.size != null) {
            helper.setText(R.id.text_image_goods_size, context.getResources().getString(R.string.size) + ": " + (item.goods.size.attr_name_lang_real == null? "" : item.goods.size.attr_name_lang_real));
        }
        // goods color
        helper.setText(R.id.text_image_goods_Color, "");
        if (item.goods != null && item.goods.color != null) {
            helper.setText(R.id.text_image_goods_Color, context.getResources().getString(R.string.color_singular) + ": " + (item.goods.color.attr_name_lang_real == null? "" : item.goods.color.attr_name_lang_real));
        }

        // text_sizing_help
        String overall = item.review_size.overall;
        // review_size must be non-null for every item. A blank overall, or a value other than 0, 1
        // or 2, leaves the sizing text empty after this clear.
        helper.setText(R.id.text_sizing_help, "");
        if (!StringUtils2.isBlank(overall)) {
            switch (overall) {
                case "1":
                    helper.setText(R.id.text_sizing_help, context.getResources().getString(R.string.fit_feel) + ": " + context.getResources().getString(R.string.fit_feel_true_to_size));
                    break;
                case "2":
                    helper.setText(R.id.text_sizing_help, context.getResources().getString(R.string.fit_feel) + ": " + context.getResources().getString(R.string.fit_feel_runs_big));
                    break;
                case "0":
                    helper.setText(R.id.text_sizing_help, context.getResources().getString(R.string.fit_feel) + ": " + context.getResources().getString(R.string.fit_feel_runs_sm));
                    break;
            }
        }
        // Photo gallery
        if (item.review_imgs == null) {
            // An empty list replaces null on the bean itself, so the grid adapter and the click
            // loop always get a list.
            item.review_imgs = new ArrayList<>();
        }
        RecyclerView rvImage = helper.getView(R.id.rvImage);
        // The grid reads fragment.getContext() at bind time rather than the context stored at
        // construction.
        rvImage.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
        GoodsAllReviewImgAdapter allReviewImgAdapter = new GoodsAllReviewImgAdapter(R.layout.item_evaluation_img, item.review_imgs);
        rvImage.setAdapter(allReviewImgAdapter);
        allReviewImgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull final View view, final int i) {
                if (fragmentOf(GoodsAllReviewAdapter.this) != null) {
                    // The intent is built with the fragment's Activity and started through
                    // Fragment.startActivity. It carries origin_pic URLs rebuilt at click time and
                    // the tapped index i.
                    Intent intent = new Intent(fragmentOf(GoodsAllReviewAdapter.this).getActivity(), PreviewPhotoActivity.class);
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (GoodsReviewsResponse.ReviewListBean.ReviewImgsBean imgsBean : item.review_imgs) {
                        arrayList.add(imgsBean.origin_pic);
                    }
                    intent.putStringArrayListExtra("photos", arrayList);
                    intent.putExtra("IMG_PREVIEW_POSITION", i);
                    intent.putExtra("IMG_PREVIEW_FROM_DIALOG", false);
                    // The row's layout position is read at click time, so it reflects where the
                    // row currently sits in this list.
                    intent.putExtra("RC_ITME_POSITION", helper.getLayoutPosition());
                    fragmentOf(GoodsAllReviewAdapter.this).startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                            fragmentOf(GoodsAllReviewAdapter.this).getActivity(), view, "original").toBundle());
                }
            }
        });
    }

    /**
     * Static accessor through which the inner click listener reaches the outer instance's
     * fragment.
     */
    public static AllReviewsFragment fragmentOf(GoodsAllReviewAdapter goodsAllReviewAdapter) {
        return goodsAllReviewAdapter.fragment;
    }

    /**
     * Static accessor through which the nested thumbnail adapter reaches the context stored at
     * construction.
     */
    public static Context contextOf(GoodsAllReviewAdapter goodsAllReviewAdapter) {
        return goodsAllReviewAdapter.context;
    }

    /**
     * A non-static inner class, so it is tied to the enclosing adapter and loads thumbnails with
     * that adapter's context.
     */
    public class GoodsAllReviewImgAdapter extends BaseQuickAdapter<GoodsReviewsResponse.ReviewListBean.ReviewImgsBean, BaseViewHolder> {

        public GoodsAllReviewImgAdapter(int layoutResId, @Nullable List<GoodsReviewsResponse.ReviewListBean.ReviewImgsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final GoodsReviewsResponse.ReviewListBean.ReviewImgsBean item) {
            // The grid loads small_pic, while the preview receives origin_pic URLs. The loading
            // drawable covers the placeholder, error and null-URL cases.
            Glide.with(contextOf(GoodsAllReviewAdapter.this))
                    .asDrawable()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .fallback(R.drawable.loading)
                    .centerCrop()
                    .load(item.small_pic)
                    .into((ImageView)helper.getView(R.id.image_goods));
        }
    }

}
