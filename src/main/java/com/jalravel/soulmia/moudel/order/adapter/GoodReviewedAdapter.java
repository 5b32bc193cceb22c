/*
 * Shows the current user's own reviews, one row per ReviewListBean, and supports load-more paging.
 * Each bind masks the reviewer name, formats the review time, and sets the rating, text and sizing
 * feedback. It also fills in the reviewed product's image, title, price, color and size, and
 * builds a 3-column nested grid of review photos. Tapping a photo opens PreviewPhotoActivity with
 * a shared-element transition. The fragment given to the constructor supplies both the Context
 * used for resources and image loading and the Activity that hosts the transition. All binding
 * runs inside one try block, so any exception stops that row's binding part-way and is only
 * printed.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils2;
import app.util2.StringUtils;
import app.util2.TimeFormatter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.ReviewsMineResponse;
import com.jalravel.soulmia.moudel.order.fragment.GoodReviewedFragment;
import com.jalravel.soulmia.view.activity.user.PreviewPhotoActivity;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodReviewedAdapter extends BaseQuickAdapter<ReviewsMineResponse.ReviewListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Taken once from the fragment in the constructor. It is null if the fragment was not attached
     * at that moment.
     */
    public Context context;
    public GoodReviewedFragment fragment;

    public GoodReviewedAdapter(List<ReviewsMineResponse.ReviewListBean> data, GoodReviewedFragment fragment) {
        super(R.layout.item_reviewed_goods, data);

        this.fragment = fragment;
        context = fragment.getContext();
    }

    @Override
    public void convert(final BaseViewHolder helper, final ReviewsMineResponse.ReviewListBean item) {
        // An exception thrown below, such as a NumberFormatException from the time, rating or
        // price parsing, stops this row's binding at that point and is only printed.
        try {
            RatioImageView ivGoodsImage = helper.getView(R.id.image_cover);
            RecyclerView rvImage = helper.getView(R.id.rvImage);

            if (item != null) {

                // review name
                String name = item.nick_name;
                String nickName = "";
                if (!StringUtils2.isBlank(name) && name.length() > 1) {
                    // Keeps the first and last characters around two asterisks, so "Alice" becomes
                    // "A**e". Blank and one-character names are passed through unchanged.
                    nickName = name.charAt(0) + "**" + name.charAt(name.length() - 1);
                } else {
                    nickName = name;
                }
                helper.setText(R.id.review_name, nickName);

                // review time
                if (!StringUtils2.isBlank(item.add_time)) {
                    // add_time must be a decimal integer string; it is parsed to a long and
                    // formatted with the pattern "MMMM d,yyyy".
                    helper.setText(R.id.used_time, TimeFormatter.formatTimestamp("MMMM d,yyyy",Long.valueOf(Long.parseLong(item.add_time)) ));
                }

                // Comprehensive rates
                RatingBar ratingBar = helper.getView(R.id.ratingbar_image_goods);
                // rate_overall must parse as a float; a null or non-numeric value throws, and the
                // catch below ends binding for this row.
                ratingBar.setRating(Float.parseFloat(item.rate_overall));

                // text_image_goods
                helper.setText(R.id.text_image_goods, item.content);

                // Photo gallery
                if (item.review_imgs == null) {
                    // An empty list replaces null on the bean itself, so the nested adapter and
                    // the click handler's loop never iterate over null.
                    item.review_imgs = new ArrayList<>();
                }
                rvImage.setLayoutManager(new GridLayoutManager(context, 3));
                // A new grid adapter is created on every bind. Because it is an inner class, it
                // loads images through this adapter's stored context.
                GoodReviewedImgAdapter reviewedImgAdapter = new GoodReviewedImgAdapter(R.layout.item_evaluation_img, item.review_imgs);
                rvImage.setAdapter(reviewedImgAdapter);

                reviewedImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull final View view, final int i) {
                        // If the stored context is null, no preview opens. Otherwise the photo URL
                        // list is rebuilt from item.review_imgs at click time, and the tapped
                        // index i is sent as IMG_PREVIEW_POSITION.
                        if (contextOf(GoodReviewedAdapter.this) != null) {
                            Intent intent = new Intent(contextOf(GoodReviewedAdapter.this), PreviewPhotoActivity.class);
                            ArrayList<String> arrayList = new ArrayList<>();
                            for (ReviewsMineResponse.ReviewListBean.ReviewImgsBean imgsBean : item.review_imgs) {
                                arrayList.add(imgsBean.origin_pic);
                            }
                            intent.putStringArrayListExtra("photos", arrayList);
                            intent.putExtra("IMG_PREVIEW_POSITION", i);
                            intent.putExtra("IMG_PREVIEW_FROM_DIALOG", false);
                            // getLayoutPosition is read at click time, so it reflects the row's
                            // current position in this list rather than its position when bound.
                            intent.putExtra("RC_ITME_POSITION", helper.getLayoutPosition());
                            // The tapped thumbnail is the shared element, named "original", and
                            // the fragment's Activity hosts the transition.
                            contextOf(GoodReviewedAdapter.this).startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                                    fragmentOf(GoodReviewedAdapter.this).getActivity(), view, "original").toBundle());
                        }
                    }
                });

                // text_sizing_help
                ReviewsMineResponse.ReviewListBean.ReviewSizeBean review_size = item.review_size;
                if (review_size != null) {
                    // Overall values 0, 1 and 2 map to runs small, true to size and runs big. Any
                    // other value, or a null review_size, leaves text_sizing_help untouched, and a
                    // null overall throws in the string switch.
                    switch (review_size.overall) {
                        case "0":
                            helper.setText(R.id.text_sizing_help, context.getResources().getString(R.string.fit_feel) + ": " + context.getResources().getString(R.string.fit_feel_runs_sm));
                            break;
                        case "1":
                            helper.setText(R.id.text_sizing_help, context.getResources().getString(R.string.fit_feel) + ": " + context.getResources().getString(R.string.fit_feel_true_to_size));
                            break;
                        case "2":
                            helper.setText(R.id.text_sizing_help, context.getResources().getString(R.string.fit_feel) + ": " + context.getResources().getString(R.string.fit_feel_runs_big));
                            break;
                    }
                }

                ReviewsMineResponse.ReviewListBean.GoodsBean goodsBean = item.goods;

                if (goodsBean != null) {
                    if (goodsBean.goods_imgs != null && goodsBean.goods_imgs.size() > 0) {
                        // Only the first goods image is shown; when there is none, the cover keeps
                        // whatever URL it had before.
                        ivGoodsImage.setUrl(item.goods.goods_imgs.get(0).img_url);
                    }
                    helper.setText(R.id.text_orderlist_goodsdesp, item.goods.goods_title);
                    // shop_price is parsed as a double only when it is non-blank, so a blank price
                    // leaves the price view unchanged.
                    if (!StringUtils2.isBlank(item.goods.shop_price)) {
                        ((CurrencyTextView) helper.getView(R.id.text_image_goods_price)).setCurrency(Double.parseDouble(item.goods.shop_price));
                    }
                    // color and size must be non-null here, since only their attr_name_lang_real
                    // values are null-checked. The SKU line is built from both names with
                    // joinWithSlash.
                    helper.setText(R.id.text_image_goods_skuinfo, StringUtils.joinWithSlash(goodsBean.color.attr_name_lang_real, goodsBean.size.attr_name_lang_real));
                    helper.setText(R.id.text_image_goods_size, context.getResources().getString(R.string.size) + ": " + (goodsBean.size.attr_name_lang_real == null? "" : goodsBean.size.attr_name_lang_real));
                    helper.setText(R.id.text_image_goods_Color, context.getResources().getString(R.string.color_singular) + ": " + (goodsBean.color.attr_name_lang_real == null? "" : goodsBean.color.attr_name_lang_real));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor used by the inner click listener to reach the outer instance's fragment and
     * its Activity.
     */
    public static GoodReviewedFragment fragmentOf(GoodReviewedAdapter goodReviewedAdapter) {
        return goodReviewedAdapter.fragment;
    }

    /**
     * Static accessor used by the click listener and the nested image adapter to reach the context
     * captured at construction.
     */
    public static Context contextOf(GoodReviewedAdapter goodReviewedAdapter) {
        return goodReviewedAdapter.context;
    }

    /**
     * A non-static inner class, so each instance is bound to the enclosing adapter and uses its
     * context for Glide.
     */
    public class GoodReviewedImgAdapter extends BaseQuickAdapter<ReviewsMineResponse.ReviewListBean.ReviewImgsBean, BaseViewHolder> {

        public GoodReviewedImgAdapter(int layoutResId, @Nullable List<ReviewsMineResponse.ReviewListBean.ReviewImgsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final ReviewsMineResponse.ReviewListBean.ReviewImgsBean item) {
            // Loads the full-size origin_pic, center-cropped. The loading drawable is shown while
            // loading, on error, and when the URL is null.
            Glide.with(contextOf(GoodReviewedAdapter.this))
                    .asDrawable()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .fallback(R.drawable.loading)
                    .centerCrop()
                    .load(item.origin_pic)
                    .into((ImageView) helper.getView(R.id.image_goods));
        }
    }

}
