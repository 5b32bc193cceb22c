/*
 * Renders the cart's mixed list, where each CartAdapterEntity's item type (0 to 9) picks one of
 * the ten layouts registered in the constructor and one bind method in convert. That bind method
 * casts the entity's value to the bean the type carries, such as a tip list, title bean, goods
 * bean or gift group. Taps on the goods image, info area, checkbox and delete buttons are passed
 * on as item-child clicks, while quantity edits, gift actions and invalid-goods removal call into
 * the owning CartFragment. Stepper and dialog quantity edits both write the new count into the
 * shared goods bean, mark the entity checked and notify the fragment. Gift groups use a nested
 * adapter in which a long press puts one gift into delete mode.
 */
package com.jalravel.soulmia.moudel.cart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NumberUtils;
import app.util.ResourceUtils;
import app.util2.CommonUtils;
import app.util2.DeepLinkRouter;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.response.cart.CartListRespond;
import com.jalravel.soulmia.moudel.cart.CartFragment;
import com.jalravel.soulmia.moudel.cart.bean.CartAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.CartGiftAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.CartGiftItemBean;
import com.jalravel.soulmia.moudel.cart.bean.CartTitleBean;
import com.jalravel.soulmia.moudel.cart.dialog.EditCartProductNumberDialog;
import com.jalravel.soulmia.view.widget.CurrencyTextView;
import com.jalravel.soulmia.view.widget.LooperTextView;
import com.jalravel.soulmia.view.widget.NumberSelectView;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车适配器
 */
public class CartAdapter extends BaseMultiItemQuickAdapter<CartAdapterEntity, BaseViewHolder> {

    /**
     * Owning fragment; every callback here goes through it via getFragment, and it also supplies
     * the context and the activity used to show the number dialog.
     */
    public CartFragment fragment;
    /**
     * Read once in the constructor from fragment.getContext(), so it holds whatever the fragment
     * returned then; it is used for nested gift lists, deep links and the default empty title.
     */
    public Context context;
    public CartAdapter(List<CartAdapterEntity> data,CartFragment fragment) {
        super(data);
        this.fragment = fragment;
        this.context = fragment.getContext();
        //添加多类别Layout layout支持
        addItemType(0, 2131558471);
        addItemType(1, 2131558476);
        addItemType(6, 2131558473);
        addItemType(5, 2131558480);
        addItemType(2, 2131558479);
        addItemType(3, 2131558481);
        addItemType(4, 2131558478);
        addItemType(7, 2131558477);
        addItemType(8, 2131558472);
        addItemType(9, 2131558469);
        //设置监听
        addChildClickViewIds(R.id.id_iv_shop_cart_add_new_goods, R.id.layout_cart_goods_info,R.id.id_cb_user_cart,R.id.iv_cart_product_delete,R.id.id_ib_user_cart_delete_goods);
        // Only the goods info area reports long presses, through the item-child long-click
        // listener.
        addChildLongClickViewIds(R.id.layout_cart_goods_info);
    }

    @Override
    public void convert(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        switch (adapterEntity.getItemType()) {
            case 0:
                bindTipList(helper,adapterEntity);
                break;
            case 1:
                bindTitle(helper,adapterEntity);
                break;
            case 2:
                bindLinkTitle(helper,adapterEntity);
                break;
            case 3:
                bindEmptyTitle(helper,adapterEntity);
                break;
            case 4:
                bindInvalidGoodsTitle(helper,adapterEntity);
                break;
            case 5:
                bindCartGoods(helper,adapterEntity);
                break;
            case 6:
                bindGiftList(helper,adapterEntity);
                break;
            case 7:
                bindGroupGoods(helper,adapterEntity);
                break;
            case 8:
                bindPlaceholder(helper,adapterEntity);
                break;
            case 9:
                bindFooter(helper,adapterEntity);
                break;
            default:
                break;
        }
    }

    /**
     * LooperTextView swaps between two inner text views, so both get the same style to keep the
     * text looking the same after each swap.
     */
    public void bindTipList(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        LooperTextView textView = helper.getView(R.id.ltv_cart_tips_view);
        // 设置两个轮播文本的颜色、大小、行数和省略方式
        textView.inView.setTextColor(Color.parseColor("#000000")); // 设置文字颜色为黑色
        textView.inView.setTextSize(14.0F); // 设置文字大小为14sp
        textView.inView.setLines(2); // 设置行数为2行
        textView.inView.setEllipsize(TextUtils.TruncateAt.END); // 设置文字超出部分显示省略号

        textView.outView.setTextColor(Color.parseColor("#000000")); // 设置文字颜色为黑色
        textView.outView.setTextSize(14.0F); // 设置文字大小为14sp
        textView.outView.setLines(2); // 设置行数为2行
        textView.outView.setEllipsize(TextUtils.TruncateAt.END); // 设置文字超出部分显示省略号

        // The value is an untyped List handed to the looper as is; the view is hidden when
        // StringUtils.isListEmpty reports it empty.
        List tipList = (List) adapterEntity.value;
        textView.setTipList(tipList);
        textView.setVisibility(StringUtils.isListEmpty(tipList) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true so the long press counts as handled once the gift is put into delete mode.
     */
    private boolean onGiftItemChildLongClick(CartItemGiftAdapter adapter, BaseQuickAdapter<?, ?> adapter2, View view,
                                             int position) {
        selectGiftItem(adapter, position);
        return true;
    }

    /**
     * The size check drops positions that no longer exist in the nested list. The entry of type 1
     * is the group header holding the whole CartGiftItemBean, and only its change button acts.
     * Every other entry holds one GiftGoodsListBean, and only its delete button acts, handing the
     * fragment the gift, the market id, the nested adapter, its list and the position.
     */
    private void onGiftItemChildClick(CartGiftItemBean itemList, CartItemGiftAdapter adapter, List<CartGiftAdapterEntity> dataList,
                                      BaseQuickAdapter<?, ?> adapter2, View view,
                                      int position) {
        if (adapter2.getData() != null && position < adapter2.getData().size()){
            CartGiftAdapterEntity btEntity = (CartGiftAdapterEntity) adapter2.getItem(position);
            int id = view.getId();
            if(btEntity.type == 1){
                if (id == R.id.change_tv) {
                    fragment.openGiftGoodsList(itemList.market_id);
                }
            }else{
                CartListRespond.GiftGoodsListBean cart_goods = (CartListRespond.GiftGoodsListBean) btEntity.value;
                if (id == R.id.iv_cart_product_delete) {
                    fragment.showGiftDeleteDialog(cart_goods,itemList.market_id,adapter,dataList,position);
                }
            }
        }
    }

    /**
     * A new nested list and adapter are built on every bind. Entry 0 is the type 1 header carrying
     * itemList, followed by one type 2 entry per gift; two gifts give three entries at positions 0
     * to 2.
     */
    public void bindGiftList(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        CartGiftItemBean itemList = (CartGiftItemBean) adapterEntity.value;
        RecyclerView list = helper.getView(R.id.rv_cart_follow_gift_list);
        list.setItemAnimator(new DefaultItemAnimator());
        list.setLayoutManager(new LinearLayoutManager(context));
        List<CartGiftAdapterEntity> dataList = new ArrayList<>();
        dataList.add(new CartGiftAdapterEntity(1,itemList));
        if(itemList.gift_list != null && itemList.gift_list.size() > 0){
            for (CartListRespond.GiftGoodsListBean item : itemList.gift_list){
                dataList.add(new CartGiftAdapterEntity(2,item));
            }
        }
        CartItemGiftAdapter adapter = new CartItemGiftAdapter(context,dataList);
        list.setAdapter(adapter);
        // Both lambdas capture this bind's adapter and dataList, so clicks act on the list
        // currently shown in this row.
        adapter.setOnItemChildLongClickListener((adapter2,view,position)->onGiftItemChildLongClick(adapter,adapter2,view,position));
        adapter.setOnItemChildClickListener((adapter2,view,position)->onGiftItemChildClick(itemList,adapter,dataList,adapter2,view,position));
    }

    public void bindTitle(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        CartTitleBean item = (CartTitleBean) adapterEntity.value;
        // The whole title layout is hidden when the title is not valid text; otherwise the title
        // is rendered as HTML.
        helper.setGone(R.id.layout_cart_title, !StringUtils.isValidText(item.title));
        helper.setText(R.id.tv_cart_title, Html.fromHtml(item.title));
        AppCompatTextView tv_cart_title = helper.getView(R.id.tv_cart_title);
        // The trailing drawable marks a title that has a link. Both branches set it because
        // recycled views would otherwise keep the previous row's drawable.
        if(StringUtils.isValidText(item.urlLink)){
            tv_cart_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 2131230945,0);
        }else{
            tv_cart_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 0,0);
        }
        // The layout is clickable even without a link; openTitleUrl then only records the click.
        helper.getView(R.id.layout_cart_title).setOnClickListener((it)->{
            openTitleUrl(item,it);
        });
    }

    @SensorsDataInstrumented
    private void openTitleUrl(CartTitleBean item,View it){
        if(StringUtils.isValidText(item.urlLink)){
            DeepLinkRouter.handleDeepLink(context,item.urlLink);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * Display-only goods row: it binds the background, image, prices, name and attributes, but no
     * stepper, checkbox, stock tip or delete state, and the struck-through market price is never
     * hidden.
     */
    public void bindGroupGoods(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        CartListRespond.CartGoodsBean cart_goods = (CartListRespond.CartGoodsBean) adapterEntity.value;
        if(cart_goods == null) return;
        // GroupType 1 to 4 each choose one of four backgrounds; any other value sets none and
        // leaves the view's current background.
        switch (adapterEntity.GroupType){
            case 1:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230851);
                break;
            case 2:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230850);
                break;
            case 3:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230849);
                break;
            case 4:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230848);
                break;
        }
        RatioImageView ivIcon = helper.getView(R.id.id_iv_shop_cart_add_new_goods);
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivIcon.setUrl(cart_goods.goods_img_cart);
        CurrencyTextView goodsPriceView = helper.getView(R.id.tv_common_cart_goods_price);
        goodsPriceView.setCurrency(cart_goods.goods_price);
        CurrencyTextView ctv_common_cart_goods_market_price = helper.getView(R.id.ctv_common_cart_goods_market_price);
        ctv_common_cart_goods_market_price.setCurrency(cart_goods.market_price);
        ctv_common_cart_goods_market_price.applyStrikeThrough();
        ctv_common_cart_goods_market_price.setTextColor(ResourceUtils.getColor2(2131099731));
        helper.setText(R.id.tv_common_cart_goods_name,cart_goods.goods_name);
        helper.setText(R.id.tv_common_cart_goods_attr,cart_goods.goods_attr);
    }

    /**
     * Same as bindTitle, except the layout is never hidden, so the row stays visible even when the
     * title is empty.
     */
    public void bindLinkTitle(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        CartTitleBean item = (CartTitleBean) adapterEntity.value;
        helper.setText(R.id.tv_cart_title, Html.fromHtml(item.title));
        AppCompatTextView tv_cart_title = helper.getView(R.id.tv_cart_title);
        if(StringUtils.isValidText(item.urlLink)){
            tv_cart_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 2131230945,0);
        }else{
            tv_cart_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, 0,0);
        }
        helper.getView(R.id.layout_cart_title).setOnClickListener((it)->{
            openTitleLink(item,it);
        });
    }

    @SensorsDataInstrumented
    private void openTitleLink(CartTitleBean item,View it){
        if(StringUtils.isValidText(item.urlLink)){
            DeepLinkRouter.handleDeepLink(context,item.urlLink);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }

    /**
     * The delete button passes the inValidGoodsList captured at bind time to the fragment's
     * confirmation dialog.
     */
    public void bindInvalidGoodsTitle(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        CartTitleBean bean = (CartTitleBean) adapterEntity.value;
        helper.setText(R.id.tv_cart_title,Html.fromHtml(bean.title));
        helper.getView(R.id.id_tv_remove_invalide_goods_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getFragment(CartAdapter.this).showDeleteConfirmDialog(bean.inValidGoodsList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Editable goods row: it binds the price labels, the stock limit, the quantity stepper, the
     * checkbox and the delete overlay from the entity and its goods bean.
     */
    public void bindCartGoods(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        CartListRespond.CartGoodsBean cart_goods = (CartListRespond.CartGoodsBean) adapterEntity.value;
        if(cart_goods == null) return;
        switch (adapterEntity.GroupType){
            case 1:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230851);
                break;
            case 2:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230850);
                break;
            case 3:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230849);
                break;
            case 4:
                helper.setBackgroundResource(R.id.layout_cart_goods_info, 2131230848);
                break;
        }
        RatioImageView ivIcon = helper.getView(R.id.id_iv_shop_cart_add_new_goods);
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivIcon.setUrl(cart_goods.goods_img_cart);

        // -1 stands for "no price info", so it matches neither 2 nor 3 below.
        int priceType = -1;
        if(cart_goods.price_info != null){
            priceType = cart_goods.price_info.price_type;
        }
        // The gray label shows when goods_type is 1 or the price type is 2 or 3. For example,
        // goods_type 0 with no price_info gives -1, so the label is hidden.
        helper.setGone(R.id.layout_vip_gray_goods,!(cart_goods.goods_type == 1 || priceType == 3 || priceType == 2)); // 灰色标签
        CurrencyTextView goodsPriceView = helper.getView(R.id.tv_common_cart_goods_price);
        goodsPriceView.setCurrency(cart_goods.goods_price);
        // CommonUtils.isOngoing, given the start time, end time and price type, chooses between
        // two colors; a missing price_info always takes the second color.
        if(cart_goods.price_info != null && CommonUtils.isOngoing(cart_goods.price_info.start_time,cart_goods.price_info.end_time,cart_goods.price_info.price_type)){
            goodsPriceView.setTextColor(ContextCompat.getColor(getContext(), 2131099735));
        }else{
            goodsPriceView.setTextColor(ContextCompat.getColor(getContext(), 2131099678));
        }
        CurrencyTextView ctv_common_cart_goods_market_price = helper.getView(R.id.ctv_common_cart_goods_market_price);
        ctv_common_cart_goods_market_price.setCurrency(cart_goods.market_price);
        ctv_common_cart_goods_market_price.applyStrikeThrough();
        ctv_common_cart_goods_market_price.setTextColor(ResourceUtils.getColor2(2131099731));
        // The market price is still set and struck through, but the view is hidden when the value
        // is 0 or less.
        helper.setGone(R.id.ctv_common_cart_goods_market_price,cart_goods.market_price <= 0);
        NumberSelectView numberSelectView = helper.getView(R.id.id_edit_as_products_number);
        numberSelectView.setMax(cart_goods.goods_inventory);
        TextView goods_stock_tip = helper.getView(R.id.goods_stock_tip);
        // With 5 in stock and 5 in the cart the tip shows, formatted with 5; with an inventory of
        // 0 it shows for any quantity.
        if(cart_goods.goods_number >= cart_goods.goods_inventory){ // 库存已达最大数量
            goods_stock_tip.setVisibility(View.VISIBLE);
            goods_stock_tip.setText(ResourceUtils.getFormattedString(2131820648,cart_goods.goods_inventory));
        }else{
            goods_stock_tip.setVisibility(View.GONE);
        }
        // The tag lets the shared numberChangeListener and the dialog callback find this row's
        // entity from the stepper view alone. It is set before setCurNumber below.
        numberSelectView.setTag(2131362661,adapterEntity); // 保存数据主体
        numberSelectView.setMax(cart_goods.goods_inventory);
        numberSelectView.setOnNumChangeListener(numberChangeListener);
        // Tapping the number text opens the edit dialog for this goods bean.
        numberSelectView.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                editGoodsNumber(CartAdapter.this,cart_goods,numberSelectView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs after the tag and listener are set. If this reports through the listener, the value
        // equals goods_number, so onNumChanged makes no change.
        numberSelectView.setCurNumber(cart_goods.goods_number);
        helper.setText(R.id.tv_common_cart_goods_name,cart_goods.goods_name);
        helper.setText(R.id.tv_common_cart_goods_attr,cart_goods.goods_attr);
        AppCompatCheckBox checkBox = helper.getView(R.id.id_cb_user_cart);
        // The checkbox shows the entity's checked state; taps on it go out through the child click
        // id registered in the constructor.
        checkBox.setChecked(adapterEntity.isChecked());

        RelativeLayout del_layout = helper.getView(R.id.layout_cart_product_delete);
        // The delete overlay follows the entity's isDeleteStatue flag; tapping the overlay hides
        // it in this view.
        del_layout.setVisibility(adapterEntity.isDeleteStatue ? View.VISIBLE : View.GONE);

        del_layout.setOnClickListener((view)->{
            del_layout.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * One listener is shared by every row; the row's entity is read back from the stepper's tag.
     */
    public NumberSelectView.OnNumChangeListener numberChangeListener = new NumberSelectView.OnNumChangeListener() {
        @Override
        public void onNumChanged(View view, int goods_number, boolean isLimitError) {
            CartAdapterEntity adapterEntity = (CartAdapterEntity) view.getTag(2131362661);
            if(adapterEntity != null){
                CartListRespond.CartGoodsBean cart_goods = (CartListRespond.CartGoodsBean) adapterEntity.value;
                // 修改数据主体
                int baseNumber = NumberUtils.safeValue(Integer.valueOf(cart_goods.goods_number)).intValue();
                // For example, with 2 in the bean and 3 reported, the bean becomes 3, the entity
                // is checked and the fragment is notified. Reporting 2 again does nothing.
                if(baseNumber != goods_number){ // 数据不一致才认为是修改了数量
                    cart_goods.goods_number = goods_number; // 保存修改后的值
                    adapterEntity.setChecked(true); // 保存选中状态
                    getFragment(CartAdapter.this).onGoodsCheckChanged(adapterEntity); // 手动触发事件
                }
            }
        }
    };

    //编辑购物车中商品数量
    public static void editGoodsNumber(CartAdapter adapter, CartListRespond.CartGoodsBean item, NumberSelectView numberSelectView) {
        adapter.showEditNumberDialog(item,numberSelectView);
    }

    //选中的gift
    public final void selectGiftItem(CartItemGiftAdapter adapter, int adapterPosition) {
        if (adapter.getData() == null || adapter.getData().size() == 0) return;
        if (adapterPosition >= adapter.getData().size()) return;
        int pos = -1;
        // Clears delete mode on every outer row; pos ends as the index of the last row that was
        // cleared.
        for (int i = 0; i < getData().size(); i++) {
            CartAdapterEntity entity = getData().get(i);
            if(entity.isDeleteStatue){
                entity.isDeleteStatue = false;
                pos = i;
            }
        }
        if(pos != -1){
            // The payload is the negation of the flag just cleared, so it is true.
            notifyItemChanged(pos,!getData().get(pos).isDeleteStatue);
        }
        // Afterwards exactly one nested entry is in delete mode; for position 2 of 4 entries, only
        // index 2 is true.
        for (int i = 0; i < adapter.getData().size(); i++) {
            // 仅当前位置处于删除状态
            adapter.getData().get(i).isDeleteStatue = (i == adapterPosition);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static accessor used by inner classes and callbacks to reach the owning fragment.
     */
    public static CartFragment getFragment(CartAdapter adapter){
        return adapter.fragment;
    }

    /**
     * The goods bean travels to the dialog as a Serializable argument under "cart_item". On
     * confirm, the row is read from the stepper's tag, and the same compare, check and notify
     * steps as numberChangeListener run.
     */
    public final void showEditNumberDialog(CartListRespond.CartGoodsBean item, NumberSelectView numberSelectView) {
        EditCartProductNumberDialog dialog = new EditCartProductNumberDialog();
        Bundle args = new Bundle();
        args.putSerializable("cart_item",item);
        dialog.setArguments(args);
        dialog.setListener(new EditCartProductNumberDialog.NumberConfirmListener() {
            @Override
            public void onNumberConfirmed(int selectedNumber) {
                CartAdapterEntity adapterEntity = (CartAdapterEntity) numberSelectView.getTag(2131362661);
                if(adapterEntity != null){
                    CartListRespond.CartGoodsBean cart_goods = (CartListRespond.CartGoodsBean) adapterEntity.value;
                    // 修改数据主体
                    int baseNumber = NumberUtils.safeValue(Integer.valueOf(cart_goods.goods_number)).intValue();
                    if(baseNumber != selectedNumber){ // 数据不一致才认为是修改了数量
                        cart_goods.goods_number = selectedNumber; // 保存修改后的值
                        adapterEntity.setChecked(true); // 保存选中状态
                        getFragment(CartAdapter.this).onGoodsCheckChanged(adapterEntity); // 手动触发事件
                    }
                }
            }
        });
        // The dialog is shown on the fragment's activity's support FragmentManager, so the
        // fragment must be attached to an activity at this point.
        dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "edit_number");
    }

    /**
     * Types 8 and 9 use their layouts as they are; there is nothing to bind.
     */
    public void bindPlaceholder(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
    }

    public final void bindFooter(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
    }

    // 空标题
    public void bindEmptyTitle(BaseViewHolder helper, CartAdapterEntity adapterEntity) {
        CartTitleBean item = (CartTitleBean) adapterEntity.value;
        String title = item.title;
        helper.setText(R.id.tv_cart_title, StringUtils.isValidText(title)? title: context.getString(2131820649)); // 标题无效时使用默认文案
    }

}
