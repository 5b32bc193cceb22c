/*
 * Shows the colour and size options of a product from GoodsDetailsAll and reports each new choice
 * to a listener. initViews must run before bindData, because it creates the display lists and
 * adapters that refreshUi fills. bindData seeds the current colour and size from the product and
 * loads the full option lists. refreshUi then recomputes selectedAttributes through
 * GoodsAttributeUtils and repopulates both grids and their visibility. A colour or size tap
 * updates the selection, reruns refreshUi and passes selectedAttributes to the listener. The
 * size-chart text opens either a native or a web page.
 */
package com.jalravel.soulmia.moudel.product;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.FragmentViewHolder;
import app.ui.dialog.ColorSelectAdapter;
import app.ui.dialog.SizeSelectAdapter;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util2.StringUtils;

import butterknife.BindView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsAttributeUtils;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAll;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.view.activity.base.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 商品颜色 和 尺码
 */

public class DetailsAttributeHolder extends FragmentViewHolder<GoodsDetailsAll> {

    @BindView(R.id.tv_color)
    public TextView tv_color;

    @BindView(R.id.rv_color)
    public RecyclerView rv_color;

    @BindView(R.id.ll_color_title)
    public LinearLayout ll_color_title;

    @BindView(R.id.rl_color)
    public RelativeLayout rl_color;

    @BindView(R.id.ll_size_title)
    public LinearLayout ll_size_title;

    @BindView(R.id.rl_size_title)
    public RelativeLayout rl_size_title;

    @BindView(R.id.rl_size)
    public RelativeLayout rl_size;

    @BindView(R.id.tv_size_notify)
    public TextView tv_size_notify;

    @BindView(R.id.tv_size)
    public TextView tv_size;

    @BindView(R.id.rv_size)
    public RecyclerView rv_size;

    //颜色选取适配器
    public ColorSelectAdapter colorAdapter;
    //颜色选取数据集
    public List<GoodsDetailsAttributeResponse.ColorListBean> colorList;
    //尺码选取适配器
    public SizeSelectAdapter sizeAdapter;
    //尺码选取数据集
    public List<GoodsDetailsAttributeResponse.SizeListBean> sizeList;

    /**
     * Passed to GoodsAttributeUtils together with the colour and size lists on every refresh.
     */
    public List<GoodsDetailsAttributeResponse.SameGoodsListBean> sameGoodsList;
    //显示的颜色
    public List<GoodsDetailsAttributeResponse.ColorListBean> displayColorList;
    //显示的尺码
    public List<GoodsDetailsAttributeResponse.SizeListBean> displaySizeList;
    //是否选择了尺码
    public boolean sizeSelected;
    //选择的颜色
    public String selectedColor;
    //选择的尺码
    public String selectedSize;
    //选择的偏好
    public String selectedAttributes;
    /**
     * Receives selectedAttributes, which the interface calls goodsId.
     */
    public OnAttributeSelectedListener listener;

    public DetailsAttributeHolder(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void bindData() {
        //设置默认选中的
        if (data.detailsResponse.color != null) {
            // Each value is only overwritten when present, so a missing colour or size keeps any
            // earlier selection.
            selectedColor = data.detailsResponse.color.attr_value;
        }
        if (data.detailsResponse.size != null) {
            selectedSize = data.detailsResponse.size.attr_value;
        }

        //全部偏好信息
        colorList = data.detailsAttributeResponse.color_list;
        sizeList = data.detailsAttributeResponse.size_list;

        sameGoodsList = data.detailsAttributeResponse.same_goods_list;

        refreshUi();
    }

    /**
     * If no size is chosen, the notice is shown and the size title shakes. It moves 10 px each way
     * for 50 ms per run, repeated 10 times in reverse, which makes 11 runs and about 550 ms.
     * Otherwise the notice and animation are cleared.
     */
    public void showSizeHint() {
        if (sizeSelected) {
            ll_size_title.clearAnimation();
            tv_size_notify.setVisibility(View.GONE);
        } else {
            tv_size_notify.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(-10, 10, 0, 0);
            animation.setDuration(50);
            animation.setRepeatCount(10);
            animation.setRepeatMode(Animation.REVERSE);
            ll_size_title.startAnimation(animation);
        }
    }

    /**
     * The display lists are the same objects handed to the adapters in initViews, so they are
     * cleared and refilled rather than replaced.
     */
    public final void refreshUi() {
        displayColorList.clear();
        displaySizeList.clear();

        // This runs before the lists are copied, so any changes it makes to their items show up in
        // the grids. It also receives sizeSelected, which stays false until a size is tapped.
        selectedAttributes = GoodsAttributeUtils.updateStockAndFindGoodsId(selectedSize, selectedColor, sizeList,
                colorList, sameGoodsList, sizeSelected);

        //显示的颜色
        if (!StringUtils.isListEmpty(colorList))
            displayColorList.addAll(colorList);
        colorAdapter.setColors(displayColorList);
        //显示的尺码
        if (!StringUtils.isListEmpty(sizeList))
            displaySizeList.addAll(sizeList);
        sizeAdapter.setSizes(displaySizeList);

        // The last selected colour wins. If none is selected, tv_color keeps its previous text.
        for (GoodsDetailsAttributeResponse.ColorListBean bean : displayColorList) {
            if (bean.isSelected)
                tv_color.setText(bean.attr_value_new);
        }

        // An empty or null option list hides both its title and its grid.
        ll_color_title.setVisibility(StringUtils.isListEmpty(displayColorList) ? View.GONE : View.VISIBLE);
        rl_color.setVisibility(StringUtils.isListEmpty(displayColorList) ? View.GONE : View.VISIBLE); // 根据displayColorList决定是否显示颜色选择
        rl_size_title.setVisibility(StringUtils.isListEmpty(displaySizeList) ? View.GONE : View.VISIBLE);
        rl_size.setVisibility(StringUtils.isListEmpty(displaySizeList) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initViews() {
        //颜色数据初始化
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(fragment.getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_color.setLayoutManager(flexboxLayoutManager);

        displayColorList = new ArrayList<>();

        colorAdapter = new ColorSelectAdapter(fragment.getContext(), displayColorList);
        rv_color.setAdapter(colorAdapter);
        colorAdapter.setOnColorClickListener(new ColorSelectAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(String color) {
                // The order matters: the selection is stored, refreshUi recomputes
                // selectedAttributes, and only then is the listener given the new value.
                selectedColor = color;
                refreshUi();
                if (listener != null)
                    listener.onSelected(selectedAttributes);
            }
        });

        //尺码数据初始化
        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(fragment.getContext());
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager2.setJustifyContent(JustifyContent.FLEX_START);
        rv_size.setLayoutManager(flexboxLayoutManager2);

        displaySizeList = new ArrayList<>();

        sizeAdapter = new SizeSelectAdapter(fragment.getContext(), displaySizeList);
        rv_size.setAdapter(sizeAdapter);

        sizeAdapter.setOnSizeClickListener(new SizeSelectAdapter.OnSizeClickListener() {
            @Override
            public void onSizeClick(String size) {
                // sizeSelected is set first so that showSizeHint hides the notice and stops the
                // shake.
                sizeSelected = true;
                showSizeHint();
                selectedSize = size;
                refreshUi();
                if (listener != null)
                    listener.onSelected(selectedAttributes);
            }
        });

        tv_size.setOnClickListener(this::onSizeChartClick);

    }

    @SensorsDataInstrumented
    private void onSizeChartClick(View view) {

        // Without product details or a size-chart address, the tap is only tracked and nothing
        // opens.
        if (data.detailsResponse == null || StringUtils2.isBlank(data.detailsResponse.size_chart)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        Intent intent;
        // Both targets receive the same extras: title, chart address, goods id and cat_type.
        if (data.detailsResponse.cat_type == 1) {  // cat_type 为 1 时跳转原生尺码页面
            intent = new Intent(fragment.getActivity(), SizeChartActivity.class);
        } else {  // 其他类型跳转通用webview
            intent = new Intent(fragment.getActivity(), BrowserActivity.class);
        }

        intent.putExtra("WEB_VIEW_TITLE", ResourceUtils.getString2(R.string.size_chart_title)); // size chart
        intent.putExtra("WEB_VIEW_URL", data.detailsResponse.size_chart);
        intent.putExtra("goodId", data.detailsResponse.goods_id);
        intent.putExtra("cat_type", data.detailsResponse.cat_type);

        fragment.getActivity().startActivity(intent);
        // Tracking runs last on this path, and also on the early-return path above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(OnAttributeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_attribute;
    }

    public interface OnAttributeSelectedListener {
        void onSelected(String goodsId);
    }
}
