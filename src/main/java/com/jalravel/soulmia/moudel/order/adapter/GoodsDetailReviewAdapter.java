/*
 * Binds each product review into a list row. The reviewer name is masked, the rating and timestamp
 * are parsed from strings, and the title and HTML content are joined. A fit, colour and size line
 * is built, and after layout it is re-broken by a posted runnable according to how many lines it
 * took. Each row also gets its own three-column grid of review images through the inner
 * ReviewImageAdapter. Tapping an image opens PreviewPhotoActivity through the fragment given to
 * the constructor. The context used for string resources is read from that fragment once, at
 * construction.
 */
package com.jalravel.soulmia.moudel.order.adapter;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils2;
import app.image.glide.ImageLoader;
import app.util2.TimeFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.GoodsReviewsResponse;
import com.jalravel.soulmia.view.activity.user.PreviewPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailReviewAdapter extends BaseQuickAdapter<GoodsReviewsResponse.ReviewListBean, BaseViewHolder> {


    /**
     * Host fragment, read through getFragment to launch the photo preview, and also the source of
     * the image grid's context.
     */
    public Fragment fragment;

    /**
     * Taken from the fragment when the adapter is built; every string resource lookup in convert
     * goes through it.
     */
    public Context context;

    public GoodsDetailReviewAdapter(List<GoodsReviewsResponse.ReviewListBean> list, Fragment fragment) {
        super( R.layout.review_list_item, list);
        this.fragment=fragment;
        this.context = fragment.getContext();

    }

    @Override
    public void convert(BaseViewHolder helper, GoodsReviewsResponse.ReviewListBean item) {
        // Only the last row hides its divider: with 5 reviews, the row at layout position 4
        // matches size - 1.
        if (getData().size()-1 ==helper.getLayoutPosition()) {
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        }
        //用户名
        String username = item.nick_name;
        // Names of two or more characters keep only their first and last character, so "Alice"
        // becomes "A**e". Blank or one-character names are shown unchanged.
        if (!StringUtils2.isBlank(username)&&username.length()>1) {
            username = username.charAt(0) + "**" + username.charAt(username.length() - 1);
        }
        helper.setText(R.id.tv_review_item_name,username);

        //用户评分
        RatingBar ratingBar = helper.getView(R.id.goods_item_rb_review);
        // rate_overall must be a numeric string such as "4.5", since Float.parseFloat throws on
        // anything else.
        ratingBar.setRating(Float.parseFloat(item.rate_overall));
        //评论时间
        String time = item.add_time;
        // Clearing first keeps a recycled row from showing a previous review's date when this
        // review's time is blank.
        helper.setText(R.id.tv_review_item_date, "");
        if (!StringUtils2.isBlank(time)) {
            // add_time is parsed as a long and shown as full month name, day and year. A blank
            // time leaves the date view empty.
            String shortdate = TimeFormatter.formatTimestamp("MMMM d,yyyy", Long.valueOf(Long.parseLong(time)));
            helper.setText(R.id.tv_review_item_date,shortdate);
        }
        //商品评论内容
        String content = item.content;
        String title = item.title;
        // With a title, the content follows after a blank line. String concatenation turns the
        // Html.fromHtml result into plain text, so styling is kept only in the no-title branch,
        // where the Spanned is set directly.
        if (!StringUtils2.isBlank(title)) {
            title = title + "\n"+ "\n" + Html.fromHtml(content);
            helper.setText(R.id.tv_review_item_content,title);
        }else {
            helper.setText(R.id.tv_review_item_content,Html.fromHtml(content));
        }


        //评论尺码大小等
        StringBuffer overall = new StringBuffer();
        StringBuffer color = new StringBuffer();
        StringBuffer size = new StringBuffer();
        // Localized label followed by ": ", prefixed to whichever fit text the switch below picks.
        String str = context.getResources().getString(R.string.fill_in_choiceness)+": ";
        // Fit codes are "0" small, "1" true to size and "2" big. Any other value leaves the fit
        // part empty.
        if (!StringUtils2.isBlank(item.review_size.overall)){
            switch (item.review_size.overall) {
                case "0":
                    overall.append(str + context.getResources().getString(R.string.size_small));
                    break;
                case "1":
                    overall.append(str + context.getResources().getString(R.string.size_true_fo_size));
                    break;
                case "2":
                    overall.append(str + context.getResources().getString(R.string.size_big));
                    break;

            }
        }

        // Colour and size parts appear only when goods and that attribute are present. A null
        // attr_name_lang_real still shows the label with an empty value.
        if (item.goods != null && item.goods.color !=null) {
            color.append(context.getResources().getString(R.string.buy_color) + ": " + (item.goods.color.attr_name_lang_real == null ? "" : item.goods.color.attr_name_lang_real));

        }

        if (item.goods != null && item.goods.size !=null) {
            size.append(context.getResources().getString(R.string.buy_size) + ": " + (item.goods.size.attr_name_lang_real == null ? "" : item.goods.size.attr_name_lang_real));
        }

        TextView goods_item_tv_review_size = helper.getView(R.id.goods_item_tv_review_size);
        // Parts are joined with ideographic spaces. An empty part still leaves its separator, so a
        // review with no fit code starts with a space.
        goods_item_tv_review_size.setText(overall +"　" + color +"　" +size);
        TextView finalGoods_item_tv_review_size = goods_item_tv_review_size;
        // getLineCount is only meaningful after the view is laid out, hence the post. Two lines
        // move size onto its own line, and three put each part on its own line. Any other count
        // keeps the single-line text.
        goods_item_tv_review_size.post(new Runnable() {
            @Override
            public void run() {
                int count = finalGoods_item_tv_review_size.getLineCount();
                switch (count) {
                    case 2:
                        finalGoods_item_tv_review_size.setText(overall +"　" + color +"　"+"\n" +size);
                        break;
                    case 3:
                        finalGoods_item_tv_review_size.setText(overall +"\n" + color +"\n"+ size);
                        break;
                }
            }
        });

        // The empty list is stored back on the bean, so the grid adapter, the click handler and
        // the visibility check below all see the same non-null list.
        if (item.review_imgs == null){
            item.review_imgs = new ArrayList<>();
        }
        RecyclerView review_img_recycle = helper.getView(R.id.review_img_recycle);
        // Every bind builds a fresh GridLayoutManager and a fresh image adapter for this row.
        review_img_recycle.setLayoutManager(new GridLayoutManager(fragment.getContext(),3));
        //商品评论图片
        BaseQuickAdapter adapter = new ReviewImageAdapter(R.layout.grid_review_img_item,item.review_imgs);
        review_img_recycle.setAdapter(adapter);

        //点击查看大图
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Collects origin_pic from every image of this review. The preview gets the full
                // list, the tapped index and this review's row position.
                if (getFragment(GoodsDetailReviewAdapter.this) != null) {
                    Intent intent = new Intent(getFragment(GoodsDetailReviewAdapter.this).getActivity(), PreviewPhotoActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    for (GoodsReviewsResponse.ReviewListBean.ReviewImgsBean bean : item.review_imgs) {
                        list.add(bean.origin_pic);
                    }
                    intent.putStringArrayListExtra("photos",list);
                    intent.putExtra("IMG_PREVIEW_POSITION",position);
                    intent.putExtra("IMG_PREVIEW_FROM_DIALOG",false);
                    intent.putExtra("RC_ITME_POSITION",helper.getLayoutPosition());
                    intent.putExtra("IS_DETAILS_PRIVIEWS",true);

                    // The tapped cell is the shared element, under the transition name "original".
                    getFragment(GoodsDetailReviewAdapter.this).startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(getFragment(GoodsDetailReviewAdapter.this).getActivity(), view, "original").toBundle());
                }
            }
        });

        // Rows without images hide the grid, which keeps the layout free of empty space.
        if (item.review_imgs.size()==0){
            review_img_recycle.setVisibility(View.GONE);
        } else {
            review_img_recycle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Static accessor that returns the adapter's fragment field.
     */
    public static Fragment getFragment(GoodsDetailReviewAdapter adapter) {
        return adapter.fragment;
    }


    /**
     * Grid cells load small_pic. The larger origin_pic is only passed on to the preview screen.
     */
    public class ReviewImageAdapter extends BaseQuickAdapter<GoodsReviewsResponse.ReviewListBean.ReviewImgsBean,BaseViewHolder>{


        public ReviewImageAdapter(int res, @Nullable List<GoodsReviewsResponse.ReviewListBean.ReviewImgsBean> list) {
            super(res, list);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsReviewsResponse.ReviewListBean.ReviewImgsBean item) {
            ImageLoader.loadImageWithListener((ImageView) helper.getView(R.id.riv_item_img),item.small_pic,null);
        }
    }
}
