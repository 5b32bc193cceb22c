/*
 * Binds the spec rows of a product detail page, where each row shows a spec name and a wrap of
 * option tags, and type-2 rows also get a size chart link and a measurement block for the checked
 * size. Selection state lives in the shared fields selectedType, groupGoodsIds and checkedBrother.
 * setNewData seeds the first two from the checked option of one row, bindBrotherView reads them to
 * enable or disable each tag, and a tag click reports the pick to brotherSelectListener and resets
 * the group ids. The adapter never writes an option's checked flag, so a click shows no change
 * until the rows are rebound with updated data.
 */
package com.jalravel.soulmia.moudel.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.base.AdapterBean;
import com.jalravel.soulmia.bean.product.ProductDetailBean;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;

import java.util.List;

/**
 * 商品属性
 */
public class ProductAttrAdapter extends BaseMultiItemQuickAdapter<AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean>, BaseViewHolder> {

    /**
     * Used to inflate every tag view and to start the size chart page, so it must be set before
     * any row binds or any link is clicked.
     */
    public Context context;
    /**
     * Called only when the clicked option's checked flag is 0; a null listener makes tag clicks do
     * nothing but tracking.
     */
    public OnBrotherSelectListener brotherSelectListener;
    /**
     * Notified for every checked option each time its row binds, so the same type and ids can
     * arrive again on every redraw.
     */
    public OnGroupListener groupListener;
    /**
     * Holds an option type after a click or sync, yet setNewData also passes it to syncSelection
     * as a row index; options whose type equals it stay enabled regardless of group ids.
     */
    public int selectedType;//当前选中Type
    /**
     * Group ids of the last checked option found by syncSelection; set to null by any click, which
     * leaves options of other types disabled until the next sync.
     */
    public List<String> groupGoodsIds;//选中的表现每个操作组下面的groups
    /**
     * Read only by bindSizeChart; when null or empty the measurement block stays hidden.
     */
    public List<ProductDetailBean.GoodsSizeChart> sizeCharts;//商品尺码表列表
    /**
     * Last option with checked == 1 met while binding a type-2 row; it is not reset when a row has
     * no checked option, so the earlier one is kept.
     */
    public ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean checkedBrother;//选中的具体规格

    @Override
    public void convert(BaseViewHolder viewHolder, AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean> adapterBeans) {
        // Item types other than 1 and 2 bind nothing and leave the holder's views as they were.
        switch (adapterBeans.getItemType()) {
            case 2:
                //颜色  尺码
                bindSizeSpecs(viewHolder, adapterBeans);
                break;
            case 1:
                //颜色
                bindSpecs(viewHolder, adapterBeans);
        }
    }

    /**
     * Used for type-1 rows: the same tags as bindSizeSpecs, but the size chart link is hidden and
     * neither checkedBrother nor the measurement block is touched.
     */
    public void bindSpecs(BaseViewHolder viewHolder, AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean> adapterBeans) {
        if (viewHolder != null && adapterBeans != null && adapterBeans.value != null) {
            final ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean goodSpecBean = adapterBeans.value;//转换获取规格化数据
            //设置属性名称
            viewHolder.setText(R.id.tv_spec_name, StringUtils2.nullToEmpty(goodSpecBean.spec_name));
            //隐藏尺码表
            viewHolder.setGone(R.id.ll_size_chart, true);
            FlexboxLayout flexboxLayout = (FlexboxLayout) viewHolder.getView(R.id.flexbox_spec);
            flexboxLayout.removeAllViews();//每次绑定都清除原有数据
            List<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean> brothers = goodSpecBean.brothers;
            // Each option gets its own inflated tag, and the option is stored as the view's tag so
            // the click handler reads it back from the view.
            for (int j = 0; j < brothers.size(); j++) {
                //循环属性列表
                View tagView = View.inflate(context, R.layout.tag_detial_spec, null);
                TextView textView = tagView.findViewById(R.id.tv_sepc);
                bindBrotherView(textView, brothers.get(j));
                textView.setTag(brothers.get(j));
                textView.setOnClickListener(v -> onBrotherClick(textView, adapterBeans, v));
                flexboxLayout.addView(tagView);
            }
        }
    }


    /**
     * Used for type-2 rows: binds the option tags, records the checked option in checkedBrother,
     * then lets bindSizeChart decide whether to show measurements for it.
     */
    public void bindSizeSpecs(BaseViewHolder viewHolder, AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean> adapterBeans) {
        if (viewHolder != null && adapterBeans != null && adapterBeans.value != null) {
            final ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean goodSpecBean = adapterBeans.value;//转换获取规格化数据
            //设置属性名称
            viewHolder.setText(R.id.tv_spec_name, StringUtils2.nullToEmpty(goodSpecBean.spec_name));
            LinearLayout ll_size_chart = (LinearLayout) viewHolder.getView(R.id.ll_size_chart);
            TextView tv_size_chart = (TextView) viewHolder.getView(R.id.tv_size_chart);
            // The link row shows only for a non-blank size_chart_url, and the spec bean is stored
            // as its tag so onSizeChartClick can read the url and title.
            ll_size_chart.setVisibility(StringUtils.isBlank(goodSpecBean.size_chart_url) ? View.GONE : View.VISIBLE);
            ll_size_chart.setTag(goodSpecBean);
            tv_size_chart.setText(goodSpecBean.size_chart_title);
            ll_size_chart.setOnClickListener(v -> onSizeChartClick(v));


            FlexboxLayout flexboxLayout = (FlexboxLayout) viewHolder.getView(R.id.flexbox_spec);
            flexboxLayout.removeAllViews();//每次绑定都清除原有数据
            List<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean> brothers = goodSpecBean.brothers;
            for (int j = 0; j < brothers.size(); j++) {
                //循环属性列表
                View tagView = View.inflate(context, R.layout.tag_detial_spec, null);
                TextView textView = tagView.findViewById(R.id.tv_sepc);
                ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean brother = brothers.get(j);
                // If several options are checked, the last one in list order ends up in
                // checkedBrother.
                if (brother.checked == 1) {
                    //选中的属性，需要记录下来
                    checkedBrother = brother;
                }
                bindBrotherView(textView, brother);
                textView.setTag(brothers.get(j));
                textView.setOnClickListener(v -> onBrotherTagClick(textView, adapterBeans, v));
                flexboxLayout.addView(tagView);
            }

            //属性定制完好，判断是否需要显示尺码表
            bindSizeChart(viewHolder, goodSpecBean, flexboxLayout);
        }
    }


    /**
     * An option is enabled when its type equals selectedType; otherwise it needs a
     * case-insensitive id match between groupGoodsIds and its own group_goods_id, and with null or
     * empty groupGoodsIds it stays disabled.
     */
    public final void bindBrotherView(TextView textView, ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean tempBean) {
        boolean isEnabled = selectedType == tempBean.type;//当前属性是否激活有效
        // Example: groupGoodsIds ["101","205"] and option ids ["205"] match on "205", so the
        // option is enabled; option ids ["300"] find no match and leave it disabled.
        if (!isEnabled && groupGoodsIds != null && groupGoodsIds.size() > 0) {
            //其他属性，需要根据组和流查询是否包含当前属性
            A:
            for (String id : groupGoodsIds) {
                for (String tId : tempBean.group_goods_id) {
                    if (id.equalsIgnoreCase(tId)) {
                        isEnabled = true;
                        break A;
                    }
                }
            }
        }
        textView.setText(tempBean.value);
        // A checked option is drawn selected and made non-clickable, so its click handler does not
        // normally fire again.
        textView.setSelected(tempBean.checked == 1);
        textView.setClickable(tempBean.checked != 1);
        textView.setEnabled(isEnabled);//切换表单状态

        if (groupListener != null && tempBean.checked == 1) {
            //返回选中的尺码的goodIds
            groupListener.onGroupChanged(tempBean.type, tempBean.group_goods_id);
        }
    }


    /**
     * Fills the measurement block from the size chart whose size_name equals checkedBrother's,
     * then widens the spec tags' bottom margin when that block is shown.
     */
    public final void bindSizeChart(BaseViewHolder viewHolder, ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean goodSpecBean, FlexboxLayout flexboxLayout) {
        if (viewHolder != null && goodSpecBean != null) {
            LinearLayout ll_recycler_size_chart = (LinearLayout) viewHolder.getView(R.id.ll_recycler_size_chart);
            FlexboxLayout flexboxLayoutRecycler = (FlexboxLayout) viewHolder.getView(R.id.flexbox_recycler_size_chart);
            boolean isRecyclerSizeChart = false;//是否展示尺码表
            //是否需要染值/渲染尺码表
            if (sizeCharts != null && sizeCharts.size() > 0) {
                if (checkedBrother != null) {
                    //选择属性后：遍历尺码表
                    flexboxLayoutRecycler.removeAllViews();
                    for (int i = 0; i < sizeCharts.size(); i++) {
                        ProductDetailBean.GoodsSizeChart sizeChart = sizeCharts.get(i);
                        // Only the first chart with a matching name is used, and the search stops
                        // there even if that chart has no position data.
                        if (StringUtils.isValidText(sizeChart.size_name) && sizeChart.size_name.equals(checkedBrother.size_name)) {
                            //当前选中尺码名称 等于 Api返回尺码表对应名称
                            if (sizeChart.position_data != null && sizeChart.position_data.size() > 0) {
                                //检测是否返回了有效尺码表渲染数据，没有则不渲染
                                for (ProductDetailBean.GoodsSizeChart.PositionData positionData : sizeChart.position_data) {
                                    View tagView = View.inflate(context, R.layout.tag_detial_size_chart, null);
                                    TextView tvTitle = tagView.findViewById(R.id.tv_recycle_size_chart_title);
                                    TextView tvValue = tagView.findViewById(R.id.tv_recycle_size_chart_value);
                                    // Each position becomes a title "name:" and a value made of
                                    // the measurement, a space and the string_cm resource.
                                    tvTitle.setText(positionData.position_name + ":");
                                    tvValue.setText(positionData.measurement_value + " " + ResourceUtils.getString2(R.string.string_cm));

                                    flexboxLayoutRecycler.addView(tagView);
                                }
                                isRecyclerSizeChart = true;
                                break;
                            }
                            break;
                        }
                    }

                }
            }

            // The block is hidden when sizeCharts is empty, no option is checked, no chart matches
            // or the match has no positions; in those cases it may still hold views from an
            // earlier bind.
            ll_recycler_size_chart.setVisibility(isRecyclerSizeChart ? View.VISIBLE : View.GONE);
            if (flexboxLayout != null && flexboxLayout.getLayoutParams() != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flexboxLayout.getLayoutParams();
                // The bottom margin is the pxSize_24 dimension when measurements are shown and
                // pxSize_12 otherwise.
                params.bottomMargin = ResourceUtils.getDimenPixelSize(isRecyclerSizeChart ? R.dimen.pxSize_24 : R.dimen.pxSize_12);
            }
        }
    }


    @SensorsDataInstrumented
    private void onBrotherClick(TextView textView, AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean> adapterBeans, View v) {
        ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean tempBean = (ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean) textView.getTag();
        if (brotherSelectListener != null && tempBean != null) {
            if (tempBean.checked == 0) {
                //回调选中
                brotherSelectListener.onBrotherSelected(tempBean, adapterBeans.type);
                selectedType = tempBean.type;//记录每次当前选种的类型
                // With the group ids cleared, only options of the picked type stay enabled until
                // syncSelection runs on the next data set.
                groupGoodsIds = null;//每操作一步都清除已记录的组
            }
        }
        // Tracking runs for every click, whether or not the option was reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @SensorsDataInstrumented
    private void onBrotherTagClick(TextView textView, AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean> adapterBeans, View v) {
        ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean tempBean = (ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean) textView.getTag();
        if (brotherSelectListener != null && tempBean != null) {
            if (tempBean.checked == 0) {
                //回调选中
                brotherSelectListener.onBrotherSelected(tempBean, adapterBeans.type);

                selectedType = tempBean.type;//记录每次当前选种的类型
                groupGoodsIds = null;//每操作一步都清除已记录的组
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @SensorsDataInstrumented
    private void onSizeChartClick(View v) {

        if (v.getTag() != null && v.getTag() instanceof ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean) {
            ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean sizeChart = (ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean) v.getTag();
            Intent intent = new Intent(context, BrowserActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_VIEW_URL", sizeChart.size_chart_url);
            bundle.putString("WEB_VIEW_TITLE", sizeChart.size_chart_title);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void setNewData(List<AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean>> data) {
        super.setNewData(data);
        if (data != null && data.size() > 0) {
            // selectedType is used here as a row index: with 3 rows and selectedType 2, sync reads
            // data.get(2); with only 2 rows, syncSelection skips.
            if (selectedType == -1) {
                //使用默认选中的
                syncSelection(data, 0);
            } else {
                //按当前选中的类型同步
                syncSelection(data, selectedType);
            }
        }
    }

    /**
     * Copies the type and group ids of the checked option in row seletedPos into the shared
     * fields; if several options are checked, the last one wins, and if none are, nothing changes.
     */
    public final void syncSelection(List<AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean>> data, int seletedPos) {
        if (seletedPos < data.size()) {
            AdapterBean<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean> goodsSpecsBean = data.get(seletedPos);
            if (goodsSpecsBean.value != null) {
                List<ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean> brothers = goodsSpecsBean.value.brothers;
                if (brothers != null && brothers.size() > 0) {
                    for (ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean tempBean : brothers) {
                        if (tempBean != null && tempBean.checked == 1) {
                            selectedType = tempBean.type;//记录每次当前选种的类型
                            groupGoodsIds = tempBean.group_goods_id;
                        }
                    }
                }
            }
        }
    }

    /**
     * 属性选中的回调接口
     */
    public interface OnBrotherSelectListener {
        /**
         * @param brothersBean 当前选中的具体属性
         * @param type         选中的是哪一种属性
         */
        void onBrotherSelected(ProductDetailBean.ProductGoodsInfoBean.GoodsSpecsBean.BrothersBean brothersBean, int type);
    }


    /**
     * Fired from bindBrotherView for each checked option as its row binds, with that option's type
     * and group ids.
     */
    public interface OnGroupListener {
        /**
         * @param type         选中的是哪一种属性
         * @param group_goodIds 每个"操作"对应的goods_id
         */
        void onGroupChanged(int type, List<String> group_goodIds);
    }


}
