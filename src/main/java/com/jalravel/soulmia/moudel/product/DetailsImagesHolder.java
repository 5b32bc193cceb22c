/*
 * Shows a horizontally snapping gallery of product images with a "current / total" counter and an
 * out-of-stock overlay. initViews sets up the list once; each bindData builds new image and URL
 * lists from goods_imgs and a new adapter whose taps open PreviewPhotoActivity. bindData also adds
 * a scroll listener that updates the counter and notifies OnPageChangeListener2 when scrolling
 * settles on a new page. currentPosition, shared by the scroll listener and scrollToPosition,
 * decides whether a settled page counts as a change. setSharedElements supplies the view at the
 * returned index for the shared-element transition back from the preview.
 */
package com.jalravel.soulmia.moudel.product;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.DensityUtils;
import app.ui.base.FragmentViewHolder;
import app.ui.spacing.OffsetSnapHelper;
import app.ui.spacing.SpacingItemDecoration;
import app.util2.StringUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseActivity;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.moudel.product.adapter.ProductPictureNewAdapter;
import com.jalravel.soulmia.view.activity.user.PreviewPhotoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailsImagesHolder extends FragmentViewHolder<GoodsDetailsResponse> {

    @BindView(R.id.vp_product_picture)
    RecyclerView vpProductPicture;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_out_of_stock)
    TextView tvOutOfStock;
    @BindView(R.id.fl_out_of_stock)
    FrameLayout flOutOfStock;
    private ProductPictureNewAdapter pictureAdapter;

    /**
     * Image entries as handed to the adapter. They are rebuilt on every bindData, and
     * updateCurrentPosition indexes into them.
     */
    private List<GoodsDetailsResponse.GoodsImgsBean> images;

    //主要用于相册预览
    private ArrayList<String> imageUrls;
    private ProductPictureNewAdapter.ImageLoadListener itemClickListener;
    private OnPageChangeListener2 pageChangeListener;
    /**
     * Finds the page view the list has settled on. The scroll listener uses it to work out the
     * current position.
     */
    private OffsetSnapHelper snapHelper;
    /**
     * -1 means no page has been reported yet, so the first settle, even on page 0, counts as a
     * change.
     */
    private int currentPosition = -1;
    /**
     * While false, bindData always hides the out-of-stock overlay, whatever the sale state.
     */
    private boolean stockVisible;

    @Override
    public int getLayoutId() {
        return R.layout.details_images_item;
    }

    public DetailsImagesHolder(AbsBaseFragment fragment,ProductPictureNewAdapter.ImageLoadListener listener) {
        super(fragment);
        this.itemClickListener = listener;
    }

    @Override
    public void initViews() {

        // Each setup step sits inside the try, so a failure skips the rest of the list setup
        // without crashing the holder.
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            vpProductPicture.setLayoutManager(layoutManager);
            snapHelper = new OffsetSnapHelper();
            // The snap offset of 5 is set to the same value as the decoration's spacing of 5.
            snapHelper.setOffset(5);
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(0,5);
            vpProductPicture.addItemDecoration(itemDecoration);
            snapHelper.attachToRecyclerView(vpProductPicture);
            if(vpProductPicture!=null){
                vpProductPicture.setHasFixedSize(true);
                ((DefaultItemAnimator)vpProductPicture.getItemAnimator()).setSupportsChangeAnimations(false);
                ((SimpleItemAnimator)vpProductPicture.getItemAnimator()).setSupportsChangeAnimations(false);
                vpProductPicture.getItemAnimator().setChangeDuration(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // Multiplying before dividing keeps integer precision. For example, at a density of 2,
            // 324 dp gives 648 px, then 648 * 4 / 3 = 864 px.
            vpProductPicture.getLayoutParams().height = DensityUtils.dp2pxInt(324) *4/3;//滚动图片高
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void bindData() {

        // Fresh lists on every bind mean the adapter and the preview intent never share a list
        // with an earlier bind.
        images = new ArrayList<>();

        this.imageUrls = new ArrayList<>();
        if (!StringUtils.isListEmpty(data.goods_imgs)) {
            images.clear();
            images.addAll(data.goods_imgs);
            for (GoodsDetailsResponse.GoodsImgsBean img : images) {
                // A null image entry stays in images, and so in the adapter, but adds no URL to
                // imageUrls.
                if (img != null) {
                    imageUrls.add(img.img_url);
                }
            }
        }
        pictureAdapter = new ProductPictureNewAdapter(images, itemClickListener);
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> openPreview(adapter, view, position));
        vpProductPicture.setAdapter(pictureAdapter);
        vpProductPicture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The counter starts at the first page, for example "1 / 4". With no images it keeps
        // whatever text and visibility it had before.
        if (images.size() > 0) {

            tvNums.setText("1 / " + images.size());
            tvNums.setVisibility(View.VISIBLE);
        }
        vpProductPicture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // With no snap view found, the position falls back to 0.
                View snapView = snapHelper.findSnapView(layoutManager);
                int position=0;
                if(snapView!=null){
                    position = layoutManager.getPosition(snapView);
                }
                // The position is only reported once scrolling stops, and only when it differs
                // from the last one, so a swipe that returns to the same page reports nothing.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    if(currentPosition!=position){
                        updateCurrentPosition(position);
                    }

                }
            }
        });

        //判断是否有货
        pictureAdapter.notifyDataSetChanged();
        // The overlay shows unless the item is on sale with stock left. For example, is_on_sale 1
        // with goods_number 0 shows it, and is_on_sale 0 shows it whatever the stock, unless
        // stockVisible hides it just after.
        if (data.is_on_sale  == 1 && data.goods_number > 0 ) {
            flOutOfStock.setVisibility(View.GONE);
        } else {
            flOutOfStock.setVisibility(View.VISIBLE);
        }
        if (!stockVisible) {
            flOutOfStock.setVisibility(View.GONE);
        }
    }

    /**
     * The counter is updated first, so when the smooth scroll settles on index the idle callback
     * sees no change and does not report the page again.
     */
    public void scrollToPosition(int index){
        updateCurrentPosition(index);
        vpProductPicture.smoothScrollToPosition(index);

    }

    /**
     * Shared Elements Transition
     * 共享元素
     *
     * @param names
     * @param sharedElements
     */
    public void setSharedElements(List<String> names, Map<String, View> sharedElements) {

        // This needs the hosting activity to be an AbsBaseActivity. Without reenter extras,
        // sharedElements is left untouched.
        final Bundle reenterState = ((AbsBaseActivity) fragment.getActivity()).reenterExtras;
        if (null == reenterState)
            return;
        //获下标
        int index = reenterState.getInt("index");
        //查看当前V
        View view =  vpProductPicture.getLayoutManager().findViewByPosition(index);

        //整理共享
        sharedElements.clear();
        // The key matches the transition name passed in openPreview. findViewByPosition returns
        // null when the page at index is not laid out, so null is mapped then.
        sharedElements.put("original", view);
    }


    /**
     * Hands the preview the full URL list and the tapped adapter position. The tapped view is used
     * as the shared element named "original".
     */
    private void openPreview(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("photos", imageUrls);
        intent.putExtra("IMG_PREVIEW_POSITION", position);
        intent.putExtra("IMG_PREVIEW_FROM_DIALOG", false);
        intent.putExtra("IS_DETAILS_BANNER", true);

        fragment.getActivity().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(fragment.requireActivity(), view, "original").toBundle());

    }

    public void setStockVisible(boolean stockVisible) {
        this.stockVisible = stockVisible;
    }

    public void setPageChangeListener(OnPageChangeListener2 pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Shows the overlay unconditionally, whatever stockVisible is, as long as the view is bound.
     */
    public void showOutOfStock() {
        if (flOutOfStock != null) {
            flOutOfStock.setVisibility(View.VISIBLE);
        }
    }
    public interface OnPageChangeListener2 {
        void onPageChanged(int position, String url);
    }

    /**
     * With no images this does nothing. Otherwise, for example, position 2 of 5 images shows "3 /
     * 5" and passes the listener the URL at images index 2.
     */
    private void updateCurrentPosition(int position) {
        if (images.size() == 0) {
            return;
        }
        currentPosition = position;
        tvNums.setText((position + 1) + " / " + images.size());
        tvNums.setVisibility(View.VISIBLE);
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(position, images.get(position).img_url);
        }
    }
}
