/*
 * Lets the user pick a product's color and size in a bottom-anchored dialog that is built directly
 * in onCreateDialog. onCreate reads product and attribute data from the arguments, seeds the
 * selected color and size from the product, and dismisses when either object is missing. Two
 * flexbox RecyclerViews record clicks into selectedColor or selectedSize and call
 * refreshSelection. refreshSelection looks up the matching goods entry through
 * GoodsAttributeUtils, refills both adapters, shows or hides each section and decides whether
 * confirm is enabled. Confirm hands the matched goods SN to the listener. onStop clears the window
 * animation and onStart restores it 500 ms later.
 */
package com.jalravel.soulmia.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils2;
import app.util2.StringUtils;
import app.util2.CommonUtils;
import app.ui.dialog.ColorSelectAdapter;
import app.ui.dialog.SizeSelectAdapter;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.GoodsAttributeUtils;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性选择弹窗
 */
public class GiftDetailsDialog extends BaseDialogFragment {
    public LinearLayout colorGroup;
    public TextView selectedColorText;
    public RelativeLayout colorGroupLabel;

    public RecyclerView colorRecyclerView;
    public ColorSelectAdapter colorAdapter;
    /**
     * Taken as-is from attributeData in onCreate. refreshSelection passes it to
     * GoodsAttributeUtils and afterwards reads isSelected from its entries.
     */
    public List<GoodsDetailsAttributeResponse.ColorListBean> colorList;
    /**
     * One instance, created in onCreateDialog and passed both to the adapter's constructor and to
     * setColors on every refresh. It is cleared and refilled, never replaced.
     */
    public List<GoodsDetailsAttributeResponse.ColorListBean> selectedColorList;

    public RelativeLayout sizeHint;
    public RelativeLayout sizeGroup;
    public RecyclerView sizeRecyclerView;
    public SizeSelectAdapter sizeAdapter;
    public List<GoodsDetailsAttributeResponse.SizeListBean> sizeList;
    public List<GoodsDetailsAttributeResponse.SizeListBean> selectedSizeList;

    public Button confirmButton;

    public TextView unavailableText;
    public TextView tipText;

    public GoodsDetailsResponse productData;
    public GoodsDetailsAttributeResponse attributeData;
    /**
     * Seeded in onCreate from productData and overwritten by adapter clicks. It stays null if the
     * product has no color.
     */
    public String selectedColor;
    public String selectedSize;

    public List<GoodsDetailsAttributeResponse.SameGoodsListBean> sameGoodsList;
    /**
     * Result of the last refreshSelection: an empty string and 0 when no goods entry matched.
     */
    public String selectedGoodsSn;
    public int selectedGoodsNumber;
    public OnAttributeSelectedListener listener;

    public interface OnAttributeSelectedListener {
        void onAttributeSelected(String goodsSn);
    }

    /**
     * Does nothing before the dialog or its window exists. An animation style of 0 means no
     * animation resource, so true removes the bottom animation and false puts
     * R.style.BottomDialogAnimation back.
     */
    public final void applyWindowAnimations(boolean disabled) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // disabled 为 true 时关闭窗口动画
        window.setWindowAnimations(disabled ? 0 : R.style.BottomDialogAnimation);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(context);
        // Inflating with a null parent means the root's layout_width and layout_height are not
        // applied; the window attributes set below decide the size instead.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_details, null);

        // Color section
        colorGroup = dialogView.findViewById(R.id.color_group);
        colorGroupLabel = dialogView.findViewById(R.id.color_tip_group);

        // Size section
        sizeGroup = dialogView.findViewById(R.id.size_group);
        sizeHint = dialogView.findViewById(R.id.size_tip_group);

        // Selected texts
        selectedColorText = dialogView.findViewById(R.id.text_selected_color);

        unavailableText = dialogView.findViewById(R.id.text_unavailable);
        tipText = dialogView.findViewById(R.id.text_tip);

        // RecyclerView for colors
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        colorRecyclerView = dialogView.findViewById(R.id.recycler_view_color);
        colorRecyclerView.setLayoutManager(flexboxLayoutManager);
        selectedColorList = new ArrayList<>();
        colorAdapter = new ColorSelectAdapter(context, selectedColorList);
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.setOnColorClickListener(new ColorSelectAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(String colorName) {
                // A click only records the name; refreshSelection recomputes the match and the
                // button state from scratch.
                selectedColor = colorName;
                refreshSelection();
            }
        });

        // RecyclerView for sizes
        FlexboxLayoutManager sizeFlexboxLayoutManager = new FlexboxLayoutManager(context);
        sizeFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        sizeFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        sizeFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        sizeRecyclerView = dialogView.findViewById(R.id.recycler_view_size);
        sizeRecyclerView.setLayoutManager(sizeFlexboxLayoutManager);
        selectedSizeList = new ArrayList<>();
        sizeAdapter = new SizeSelectAdapter(context, selectedSizeList);
        sizeRecyclerView.setAdapter(sizeAdapter);
        sizeAdapter.setOnSizeClickListener(new SizeSelectAdapter.OnSizeClickListener() {
            @Override
            public void onSizeClick(String sizeName) {
                selectedSize = sizeName;
                refreshSelection();
            }
        });

        confirmButton = dialogView.findViewById(R.id.btn_gift_confirm);
        // Must follow the lookup of confirmButton, which bindConfirmClick dereferences.
        bindConfirmClick();

        // The first refresh runs before the dialog is shown, so the color and size seeded in
        // onCreate already drive the initial list state and button state.
        refreshSelection();

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Anchors the window to the bottom at full width and content height, and swaps the
            // default window background for a transparent one.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 延迟恢复窗口动画
        if (confirmButton != null) {
            // Posted on confirmButton's handler. Until it runs, the window keeps the no-animation
            // state set in onStop, so the first 500 ms after a restart pass without the bottom
            // animation.
            confirmButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyWindowAnimations(false);
                }
            }, 500L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 关闭窗口动画
        applyWindowAnimations(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields null, which sends the code into the dismiss branch below.
            productData = (GoodsDetailsResponse) bundle.getSerializable("extra_product_data");
            attributeData = (GoodsDetailsAttributeResponse) bundle.getSerializable("extra_product_attribute_data");
        }
        if (bundle != null && productData != null && attributeData != null) {
            if (productData.size != null) {
                // A product without a size or a color leaves the matching selection null, which is
                // then passed to the lookup as it is.
                selectedSize = productData.size.attr_value;
            }
            if (productData.color != null) {
                selectedColor = productData.color.attr_value;
            }
            sizeList = attributeData.size_list;
            colorList = attributeData.color_list;
            sameGoodsList = attributeData.same_goods_list;
        } else {
            dismissAllowingStateLoss();
        }
    }

    public void refreshSelection() {
        // Receives the current selection and all three lists and returns the matching same-goods
        // entry, or null.
        GoodsDetailsAttributeResponse.SameGoodsListBean goodsListBean = GoodsAttributeUtils.updateStockAndFindGoods(selectedSize,
            selectedColor,
            sizeList,
            colorList,
            sameGoodsList);
        // Reset first so a match from an earlier call never lingers when this lookup returns null.
        selectedGoodsSn = "";
        selectedGoodsNumber = 0;
        if (goodsListBean != null) {
            selectedGoodsSn = goodsListBean.goods_sn;
            selectedGoodsNumber = goodsListBean.goods_number;
        }

        // Refilled on every call so the adapter always gets the current contents of colorList; a
        // null or empty colorList leaves it empty.
        selectedColorList.clear();
        if (!StringUtils.isListEmpty(colorList)) {
            selectedColorList.addAll(colorList);
        }
        colorAdapter.setColors(selectedColorList);

        selectedSizeList.clear();
        if (!StringUtils.isListEmpty(sizeList)) {
            selectedSizeList.addAll(sizeList);
        }
        sizeAdapter.setSizes(selectedSizeList);

        // If several colors are flagged as selected, the last one's attr_value_new wins. If none
        // is flagged, the text keeps its previous value.
        for (GoodsDetailsAttributeResponse.ColorListBean colorListBean : selectedColorList) {
            if (colorListBean.isSelected) {
                selectedColorText.setText(colorListBean.attr_value_new);
            }
        }

        // A section and its label are hidden together whenever their list is empty.
        colorGroup.setVisibility(StringUtils.isListEmpty(selectedColorList) ? View.GONE : View.VISIBLE);
        colorGroupLabel.setVisibility(StringUtils.isListEmpty(selectedColorList) ? View.GONE : View.VISIBLE);

        sizeGroup.setVisibility(StringUtils.isListEmpty(selectedSizeList) ? View.GONE : View.VISIBLE);
        sizeHint.setVisibility(StringUtils.isListEmpty(selectedSizeList) ? View.GONE : View.VISIBLE);

        // A non-empty full_tip_msg takes precedence over stock: the tip is formatted as money
        // text, rendered as HTML, and confirm is disabled. unavailableText is left untouched in
        // this branch.
        if (!TextUtils.isEmpty(attributeData.full_tip_msg)) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(Html.fromHtml(CommonUtils.formatMoneyText(attributeData.full_tip_msg)));
            confirmButton.setEnabled(false);
        } else {
            // Confirm is enabled only for a positive goods_number, a non-blank goods_sn and a
            // full_status other than 0. For example, number 3 with an SN and full_status 1 enables
            // it, while the same goods with full_status 0 shows the unavailable text.
            if (selectedGoodsNumber > 0 && !StringUtils2.isBlank(selectedGoodsSn)) {
                if (attributeData.full_status == 0) {
                    unavailableText.setVisibility(View.VISIBLE);
                    confirmButton.setEnabled(false);
                } else {
                    // INVISIBLE rather than GONE keeps the text's space, so toggling it does not
                    // shift the layout.
                    unavailableText.setVisibility(View.INVISIBLE);
                    confirmButton.setEnabled(true);
                }
            } else {
                unavailableText.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(false);
            }
        }
    }

    public final void bindConfirmClick() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // With no listener or a blank SN the click is only tracked. The dialog stays open
                // after the callback either way.
                if (listener != null && !StringUtils2.isBlank(selectedGoodsSn)) {
                    listener.onAttributeSelected(selectedGoodsSn);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(OnAttributeSelectedListener listener) {
        this.listener = listener;
    }

}
