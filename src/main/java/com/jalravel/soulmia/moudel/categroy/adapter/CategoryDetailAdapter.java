/*
 * Binds product tiles from CommonGoodsBean rows, with load-more support. convert hands each row to
 * bindItem, which for goods with more than one colour variant picks the shown variant, fills image
 * and prices through bindGoods, and builds a horizontal colour strip whose taps switch the tile to
 * that variant and send an impression event. The rows' pos field carries the strip's scroll
 * position across rebinds. reportedSns records goods_sn values already seen, and source, set
 * through setSource, chooses between "cate" and "search" tracking.
 */
package com.jalravel.soulmia.moudel.categroy.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AndroidUtils;
import app.util2.CommonUtils;
import app.util2.EventTracker;
import app.util2.StringUtils;
import app.util.StringUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;
import com.jalravel.soulmia.moudel.categroy.fragment.ProductCategoryFilterFragment;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class CategoryDetailAdapter extends BaseQuickAdapter<CommonGoodsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Blank means impressions are tagged "cate" with the variant's cat_id; a non-blank value tags
     * them "search" and is sent in place of the cat_id.
     */
    public String source = "";
    /**
     * goods_sn keys already recorded, filled by bindGoods and by the colour tap handler; every
     * value put in this file is false, so only key presence matters.
     */
    public ArrayMap<String, Boolean> reportedSns = new ArrayMap<>();

    public CategoryDetailAdapter(@Nullable List<CommonGoodsBean> data, final ProductCategoryFilterFragment fragment) {
        super(R.layout.item_category_detail, data);
        // Taps on imgCollect and on the tile reach the child-click listener instead of the item
        // click listener.
        addChildClickViewIds(R.id.imgCollect, R.id.ll_product_container);
    }

    /**
     * At or before the first visible row, and past the last one, it calls scrollToPosition; inside
     * the visible range it scrolls by that child's top offset, e.g. first 2, position 4 uses child
     * index 2. When no child is laid out yet both visible positions are NO_POSITION (-1), so any
     * position of 0 or more reaches the last branch.
     */
    public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstPosition) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastPosition) {
            int top = recyclerView.getChildAt(position - firstPosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    public static void refreshPrice(CategoryDetailAdapter categoryDetailAdapter, BaseViewHolder holder, String goodsImgDetail, double shopPrice, double market_price, String promote_zhekou, CommonGoodsBean.PriceInfoDTO priceInfo, int is_new, List<GoodsDetailsResponse.TipMsgBean> tip_msg, String goods_sn, String cat_id) {
        // Forwards unchanged to bindGoods on the given adapter; the anonymous listeners below
        // reach the adapter's members through these static forwarders.
        categoryDetailAdapter.bindGoods(holder, goodsImgDetail, shopPrice, market_price, promote_zhekou, priceInfo, is_new, tip_msg, goods_sn, cat_id);
    }

    public static ArrayMap getReportedSns(CategoryDetailAdapter categoryDetailAdapter) {
        return categoryDetailAdapter.reportedSns;
    }

    public static String getSource(CategoryDetailAdapter categoryDetailAdapter) {
        return categoryDetailAdapter.source;
    }

    @SuppressLint("ResourceAsColor")
    public final void bindItem(final BaseViewHolder holder, final CommonGoodsBean item) {
        // A null row returns early, leaving the recycled views showing whatever they held before.
        if (item == null) {
            return;
        }

        //如果有多种颜色时
        if (item.all_products != null && item.all_products.size() > 1) {
            // If several variants are flagged isSelected, the loop keeps the last one.
            CommonGoodsBean.ProductsInfo selectColories = null;
            for (int i = 0;i< item.all_products.size();i++){
                if (item.all_products.get(i).isSelected){
                    selectColories = item.all_products.get(i);
                }
            }
            // With no flag set, the variant whose goods_id equals the row's is chosen, its index
            // saved in pos and its flag set, so later rebinds take the first loop instead.
            if (selectColories == null){
                for (int i = 0;i< item.all_products.size();i++){
                    if (item.all_products.get(i).goods_id.equals(item.goods_id)){
                        selectColories = item.all_products.get(i);
                        item.pos = i;
                        selectColories.isSelected = true;
                    }
                }
            }
            // No match shows the row's own image and prices.
            if (selectColories == null){
                refreshPrice(this, holder, item.goods_img_list, item.shop_price, item.market_price, item.promote_zhekou, item.price_info, item.is_new, item.tip_msg, item.goods_sn,item.cat_id);
            }else {
                refreshPrice(this, holder, selectColories.goods_img_list, selectColories.shop_price, selectColories.market_price, selectColories.promote_zhekou, selectColories.price_info, selectColories.is_new, selectColories.tip_msg, selectColories.goods_sn,selectColories.cat_id);
            }
            holder.setGone(R.id.llProductColories, false);

            RecyclerView recyclerView = holder.getView(R.id.rvProductColories);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A new layout manager and colour adapter are built on every bind of this holder.
            CenterLayoutManager manager = new CenterLayoutManager(getContext(), CenterLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            final HorizontalColorSelectAdapter colorAdapter = new HorizontalColorSelectAdapter(getContext(), item.all_products);
            recyclerView.setAdapter(colorAdapter);
            // Restores the strip to the saved pos, which the matching loop or the scroll listener
            // wrote.
            scrollToItem(manager, recyclerView, item.pos);
            // A one-element array so the tap listener can update it; it starts as the first
            // laid-out child's position, or -1 when nothing is laid out yet.
            int[] newnum = {recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))};

            colorAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Clears every variant's flag, then sets it on those whose goods_id matches
                    // the tapped one, so one ring shows after notifyDataSetChanged.
                    CommonGoodsBean.ProductsInfo productsInfo = (CommonGoodsBean.ProductsInfo) adapter.getData().get(position);
                    for (int i = 0;i<colorAdapter.getData().size();i++){
                        colorAdapter.getData().get(i).isSelected = false;
                        if (productsInfo.goods_id==colorAdapter.getData().get(i).goods_id){
                            colorAdapter.getData().get(i).isSelected = true;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    CategoryDetailAdapter.refreshPrice(CategoryDetailAdapter.this, holder, productsInfo.goods_img_list, productsInfo.shop_price, productsInfo.market_price, productsInfo.promote_zhekou, productsInfo.price_info, productsInfo.is_new, productsInfo.tip_msg, productsInfo.goods_sn,productsInfo.cat_id);

                    // The previous position is passed as fromPosition so scroll speed grows with
                    // distance, e.g. 0 to 4 runs four times faster per pixel; the tapped position
                    // then becomes the next start.
                    manager.scrollCentered(recyclerView, new RecyclerView.State(), newnum[0], position);
                    if (newnum[0] != position){
                        newnum[0] = position;
                    }
                    // Sends at most one impression per row goods_sn key; the reported position is
                    // 1-based, so a tap on index 2 sends "3".
                    try {
                        // 埋点上报逻辑 切换colors上报
                        if (getReportedSns(CategoryDetailAdapter.this)!=null && !getReportedSns(CategoryDetailAdapter.this).containsKey(item.goods_sn)){
                            getReportedSns(CategoryDetailAdapter.this).put(item.goods_sn, false);
                            EventTracker.getInstance().trackGoodsImpression(StringUtils2.isNullOrBlank(getSource(CategoryDetailAdapter.this))?"cate":"search",
                                    StringUtils2.isNullOrBlank(getSource(CategoryDetailAdapter.this))?productsInfo.cat_id:getSource(CategoryDetailAdapter.this),
                                    productsInfo.goods_sn,
                                    "normal",
                                    getSource(CategoryDetailAdapter.this),String.valueOf(position+ 1), productsInfo.cat_id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The row is stored as a tag because the click handler reads the row from the clicked
            // view's tag rather than from the captured row.
            RelativeLayout llAdd = holder.getView(R.id.llAdd);
            llAdd.setTag(R.id.rvProductColories,item);
            llAdd.setOnClickListener(new View.OnClickListener(){

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Saves the last laid-out position as pos and scrolls toward the next one;
                    // e.g. with positions 0 to 3 visible it calls scrollCentered(0, 4), and the
                    // layout manager then targets 5.
                    int lastone = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                    int firstone = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                    CommonGoodsBean item = (CommonGoodsBean)v.getTag(R.id.rvProductColories);
                    item.pos = lastone;
                    colorAdapter.notifyDataSetChanged();
                    manager.scrollCentered(recyclerView, new RecyclerView.State(), firstone, lastone+1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The arrow shows while some variant lies past the last laid-out child: six variants
            // with last 3 gives 5 > 3, visible.
            int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            llAdd.setVisibility(item.all_products.size()-1>last?View.VISIBLE:View.GONE);
            // Below API level 23 no scroll listener is added, so pos and the arrow are not updated
            // while the strip scrolls.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                recyclerView.setTag(R.id.rvProductColories,item);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        CommonGoodsBean item = (CommonGoodsBean) recyclerView.getTag(R.id.rvProductColories);
                        if (item!=null){
                            // Keeps the first visible position in pos so a later rebind restores
                            // it through scrollToItem.
                            item.pos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                        }
                        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
                        // The same arrow rule as at bind time: hidden once the last variant is
                        // laid out.
                        llAdd.setVisibility(item.all_products.size()-1<=last?View.GONE:View.VISIBLE);

                    }
                });
            }
        } else {
            // Zero or one variant binds the row's own fields and hides the colour strip.
            bindGoods(holder, item.goods_img_list, item.shop_price, item.market_price, item.promote_zhekou, item.price_info, item.is_new, item.tip_msg, item.goods_sn,item.cat_id);
            holder.setGone(R.id.llProductColories, true);
        }
    }

    public final void bindGoods(BaseViewHolder holder, String goodsImgDetail, double shopPrice, double market_price, String promote_zhekou, CommonGoodsBean.PriceInfoDTO priceInfo, int is_new, List<GoodsDetailsResponse.TipMsgBean> tip_msg, String goods_sn,String cat_id) {
        RatioImageView ivImage = (RatioImageView) holder.getView(R.id.ivProductLogo);
        // The image view is sized at a 3:4 ratio.
        ivImage.setRatio(3f, 4f);

        ivImage.setUrl(goodsImgDetail);
        CurrencyTextView tvShopPrice = (CurrencyTextView) holder.getView(R.id.tvShopPrice);
        // A zero or negative price leaves the text a recycled view already had.
        if (shopPrice > 0) {
            tvShopPrice.setCurrency(shopPrice);
        }
        CurrencyTextView tvAssistantPrice = (CurrencyTextView) holder.getView(R.id.tvAssistantPrice);
        if (market_price > 0) {
            tvAssistantPrice.setCurrency(market_price);
            tvAssistantPrice.applyStrikeThrough();
        }

        //促销 显示折扣
        holder.setText(R.id.tvDiscount, AndroidUtils.formatNegativePercent(promote_zhekou));
        // promote_zhekou must be blank or an integer string; "30" shows the badge, "0" or blank
        // hides it, and other text throws NumberFormatException, caught in convert.
        int discount = StringUtils2.isNullOrBlank(promote_zhekou) ? 0 : Integer.parseInt(promote_zhekou);

        tvAssistantPrice.setVisibility(market_price > 0 ? View.VISIBLE : View.GONE);
        holder.setGone(R.id.tvDiscount, discount <= 0);

        // While a promotion window is ongoing the price uses color_price and the new badge stays
        // hidden; otherwise the badge shows only when is_new is 1.
        if (priceInfo!= null && CommonUtils.isOngoing(priceInfo.start_time,priceInfo.end_time,priceInfo.price_type)) {
            tvShopPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_price));
            holder.setGone(R.id.ivNew, true);
        } else {
            tvShopPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_primary));
            holder.setGone(R.id.ivNew, is_new != 1);
        }

        // price_type 3 puts ic_shuduan before the price; other cases clear it so a recycled view
        // does not keep it.
        if (priceInfo !=null &&  priceInfo.price_type== 3){
            tvShopPrice.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.ic_shuduan),null,null,null);
        }else {
            tvShopPrice.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        //促销文案展示
        if (tip_msg != null && tip_msg.size() > 0) {
            holder.setGone(R.id.tvPromotion, false).setText(R.id.tvPromotion, Html.fromHtml(StringUtils.formatMoneyTags(tip_msg.get(0).text)));
        } else {
            holder.setGone(R.id.tvPromotion, true);
        }

        // Records this goods_sn as seen, which stops the colour tap handler from sending an
        // impression for that key.
        if (reportedSns!=null && !reportedSns.containsKey(goods_sn)){
            reportedSns.put(goods_sn, false);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * Any exception from binding is printed and swallowed, so the row keeps whatever was set
     * before the throw.
     */
    @Override
    public void convert(BaseViewHolder holder, CommonGoodsBean item) {
        try {
            bindItem(holder, item);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
