/*
 * Turns a wish-list reply into a list of WishBean entries. parseJsonObject hands the root object
 * to the object overload of parseResult. That overload walks the goodList array and copies each
 * entry's goods, price, warehouse and sale fields into a bean, together with the optional store
 * object, the now_attr attribute list and the optional flash_sale object. A second overload takes
 * a bare array, reads a partly different key set and catches JSONException. Both overloads write
 * the inherited result field.
 */
package com.jalravel.soulmia.bean.response.user;

import androidx.annotation.NonNull;

import com.jalravel.soulmia.bean.response.base.BaseResponse;
import com.jalravel.soulmia.bean.user.WishBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishesResponse extends BaseResponse<List<WishBean>, WishesResponse> {

    @Override
    public WishesResponse parseJsonObject(JSONObject jsonObject) {
        parseResult(jsonObject);
        return this;
    }

    /**
     * result is only replaced when goodList holds at least one element. A missing or empty array
     * leaves it at whatever it held before.
     */
    private void parseResult(@NonNull JSONObject jsonObject) {
        JSONArray array = null;
        JSONObject item = null;

        // goodList is read with optJSONArray, so a missing key and a non-array value both give
        // null.
        array = jsonObject.optJSONArray("goodList");


        if (array != null && array.length() > 0) {
            result = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                item = array.optJSONObject(i);

                WishBean wishBean = new WishBean();
                wishBean.setGoodsAttr(item.optString("GoodsAttr"));
                wishBean.setCat_name(item.optString("cat_name"));
                wishBean.setCollect_id(item.optString("collect_id"));
                wishBean.setGood_thumb(item.optString("good_thumb"));
                wishBean.setGood_img(item.optString("good_img"));
                wishBean.setGoods_id(item.optString("goods_id"));
                wishBean.setGoods_sn(item.optString("goods_sn"));
                wishBean.setGoods_title(item.optString("goods_title"));
                wishBean.setMarket_price(item.optString("market_price"));
                wishBean.setShop_price(item.optString("shop_price"));
                // store is optional, and without it the store id and name are never set on the
                // bean.
                JSONObject storeObj = item.optJSONObject("store");
                if (storeObj != null) {
                    wishBean.setStoreId(storeObj.optString("id"));
                    wishBean.setStoreName(storeObj.optString("name"));
                }
                wishBean.setWarehouse_code(item.optString("warehouse_code"));
                wishBean.setWarehouse_name(item.optString("warehouse_name"));
                wishBean.setWid(item.optString("wid"));
                // is_on_sale and goods_number default to 1 when absent, not to the 0 that optInt
                // alone would give.
                wishBean.setIsNoSale(item.optInt("is_on_sale", 1));
                wishBean.setGoodsNumber(item.optInt("goods_number", 1));
                JSONArray nowattrs = item.optJSONArray("now_attr");
                // now_attr always ends up as a list, which is empty when the array is missing or
                // empty.
                List<WishBean.NowAttrBean> nowAttrBeans = new ArrayList<>();
                if (nowattrs != null && nowattrs.length() > 0) {
                    for (int k = 0; k < nowattrs.length(); k++) {


                        // Each now_attr element must be a JSON object, because any other value
                        // type makes the cast throw ClassCastException.
                        JSONObject nowattr = (JSONObject) nowattrs.opt(k);

                        WishBean.NowAttrBean nowAttrBean = new WishBean.NowAttrBean();
                        nowAttrBean.setCode(nowattr.optString("code"));
                        nowAttrBean.setAttrName(nowattr.optString("attr_name"));
                        nowAttrBean.setGoodsId(nowattr.optString("goods_id"));
                        nowAttrBean.setId(nowattr.optString("id"));
                        nowAttrBean.setType(nowattr.optString("type"));
                        nowAttrBean.setAttrId(nowattr.optString("attr_id"));
                        nowAttrBeans.add(nowAttrBean);
                    }
                }

                wishBean.setNow_attr(nowAttrBeans);
                // show_discount_icon reads as 0 when missing.
                wishBean.setShow_discount_icon(item.optInt("show_discount_icon"));
                wishBean.setCutoff(item.optString("cutoff"));
                // flash_sale is optional, and when it is missing the bean gets no FlashSale. A
                // missing active_price reads as NaN through optDouble.
                JSONObject flash_sale = item.optJSONObject("flash_sale");
                if (flash_sale != null) {
                    WishBean.FlashSale flashSale = new WishBean.FlashSale();
                    flashSale.setActive_discount(flash_sale.optString("active_discount"));
                    flashSale.setActive_price(flash_sale.optDouble("active_price"));
                    flashSale.setActive_stock(flash_sale.optString("active_stock"));
                    wishBean.setFlash_sale(flashSale);
                }
                // Beans are added in array order, one per goodList element.
                result.add(wishBean);
            }

        }
    }


    /**
     * Reads a bare array of wish entries. Here the goods id comes from good_id, and the store is a
     * plain string under store with no store id.
     */
    private void parseResult(@NonNull JSONArray array) {
        JSONObject item = null;
        try {

            int length = 0;
            // With a null or empty array, length stays 0, the loop does not run and result is left
            // untouched.
            if (array != null && array.length() > 0) {
                result = new ArrayList<>();
                length = array.length();
            }

            for (int i = 0; i < length; i++) {
                // getJSONObject throws JSONException for a non-object element. The catch below
                // prints it and stops, and the beans added so far stay in result.
                item = array.getJSONObject(i);
                WishBean wishBean = new WishBean();
                wishBean.setGoodsAttr(item.optString("GoodsAttr"));
                wishBean.setCat_name(item.optString("cat_name"));
                wishBean.setCollect_id(item.optString("collect_id"));
                wishBean.setGood_thumb(item.optString("good_thumb"));
                wishBean.setGoods_id(item.optString("good_id"));
                wishBean.setGoods_sn(item.optString("goods_sn"));
                wishBean.setGoods_title(item.optString("goods_title"));
                wishBean.setMarket_price(item.optString("market_price"));
                wishBean.setShop_price(item.optString("shop_price"));
                wishBean.setStoreName(item.optString("store"));
                wishBean.setWarehouse_code(item.optString("warehouse_code"));
                wishBean.setWid(item.optString("wid"));
                wishBean.setShow_discount_icon(item.optInt("show_discount_icon"));
                wishBean.setCutoff(item.optString("cutoff"));
                JSONObject flash_sale = item.optJSONObject("flash_sale");
                if (flash_sale != null) {
                    WishBean.FlashSale flashSale = new WishBean.FlashSale();
                    flashSale.setActive_discount(flash_sale.optString("active_discount"));
                    flashSale.setActive_price(flash_sale.optDouble("active_price"));
                    flashSale.setActive_stock(flash_sale.optString("active_stock"));
                    wishBean.setFlash_sale(flashSale);
                }
                JSONArray nowattrs = item.optJSONArray("now_attr");
                List<WishBean.NowAttrBean> nowAttrBeans = null;

                for (int k = 0; k < nowattrs.length(); k++) {
                    WishBean.NowAttrBean nowAttrBean = new WishBean.NowAttrBean();

                    JSONObject nowattr = (JSONObject) nowattrs.opt(i);
                    nowAttrBean.setCode(nowattr.optString("code"));
                    nowAttrBean.setAttrName(nowattr.optString("attr_name"));
                    nowAttrBean.setGoodsId(nowattr.optString("goods_id"));
                    nowAttrBean.setId(nowattr.optString("id"));
                    nowAttrBean.setType(nowattr.optString("type"));
                    nowAttrBean.setAttrId(nowattr.optString("attr_id"));
                    nowAttrBeans = new ArrayList<>();
                    nowAttrBeans.add(nowAttrBean);
                }
                // setNow_attr receives null when now_attr has no elements.
                wishBean.setNow_attr(nowAttrBeans);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
