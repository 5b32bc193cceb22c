/*
 * Holds one product parsed from a JSONObject. The constructor copies scalar keys through the
 * setters, then builds a GoodsPictureBean list from PicList, a GoodsSpecType list from GoodsSpecs,
 * a StoreBean from store and a SaleBean from bundledActivity. Most numeric-looking values are kept
 * as the raw strings optString returns, so any arithmetic needs parsing first. Some keys fall back
 * to alternates when absent, and some are renamed on the way in (is_app_price, app_save_price,
 * cod_fee_shipping_tip).
 */
package com.jalravel.soulmia.bean.product;

import app.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于商品的实体类
 */

public class GoodsBean {
    /**
     * Flags such as this one, is_promote and is_on_sale are kept as the raw JSON strings rather
     * than booleans.
     */
    public String is_free_shipping;
    public String delivery_time;
    /**
     * Image size as strings, filled from img_width and img_height or, when those keys are absent,
     * from goods_img_w and goods_img_h.
     */
    public String img_width;
    public String img_height;
    public String delivery_level;

    /**
     * 供应商编码
     */
    public String supplier_code;
    public String discount;
    public String wid;
    public String warehouse_code;
    public String warehouse_name;
    public String promote_lv;
    public String group_goods_id;

    /**
     * Kept as a string, like goods_sn and cat_id, exactly as the JSON supplies it.
     */
    public String goods_id;
    public String goods_sn;

    /**
     * goods_img	商品图片地址
     * goods_original	商品原图地址
     */
    public String goods_img;
    public String goods_original;
    public String cat_id;

    /**
     * Filled from the key cod_fee_shipping_tip, not from a key with the field's own name.
     */
    public String codFeeShippingTip;

    /**
     * Null when PicList is absent or not an array; otherwise one entry per element, so an empty
     * array gives an empty list.
     */
    public List<GoodsPictureBean> PicList;

    public String url_title;
    /**
     * Prices are stored as strings, so comparing or summing them requires parsing.
     */
    public String market_price;
    /**
     * 售价
     */
    public String shop_price;
    /**
     * 是否为移动端价格
     */
    public int isMobilePrice;
    /**
     * Filled by optDouble from app_save_price, which yields NaN rather than 0 when the key is
     * missing.
     */
    public double mobileSavePrice;
    public String promote_start_date;
    public String promote_end_date;
    public String cat_name;
    public String goods_title;
    public String goods_detail;
    /**
     * Not read from JSON, like currency: every parsed product starts with a quantity of 1 and
     * currency USD until changed.
     */
    public int add_to_cart_num = 1;
    //显示的货币
    public String currency = "USD";
    //是否显示折扣标签
    public int show_discount_icon=0;
    /**
     * 满减活动
     */
    public String cutoff;
    public String promote_price;
    public String promote_remark;
    public String reviewCount;
    public String GoodsAttr;
    public String is_promote;
    public String is_on_sale;
    public String goods_number;
    public String url_share;
    /**
     * Stays null unless the JSON has a bundledActivity object.
     */
    public SaleBean saleBean;

    /**
     * Stays null when GoodsSpecs is absent or empty, unlike PicList, which becomes an empty list
     * for an empty array.
     */
    public List<GoodsSpecType> attributeBeans;

    /**
     * Stays null unless the JSON has a store object.
     */
    public StoreBean store;
    /**
     * Parsed from the string value of avg_rate_all by NumberUtils.toFloat rather than read as a
     * number.
     */
    public float avg_rate_all;
    /**
     * is_Collect and liked are read from separate keys, and each is false when its key is missing.
     */
    public boolean is_Collect;
    public boolean liked;

    /**
     * 商品详情 url
     */
    public String url_mdesc;

    /**
     * Copies every scalar key first, then builds the nested lists and objects, which are set only
     * when their JSON parts exist.
     */
    public GoodsBean(JSONObject item) {

        // A null item leaves all fields at their declared defaults, with null strings, whereas
        // missing keys in a real item become empty strings.
        if (item == null) {
            return;
        }
        this.setWarehouse_code(item.optString("warehouse_code"));
        this.setWarehouse_name(item.optString("warehouse_name"));
        this.setDiscount(item.optString("discount"));
        this.setIs_Collect(item.optBoolean("is_Collect"));
        this.setDelivery_time(item.optString("delivery_time"));
        this.setGroup_goods_id(item.optString("group_goods_id"));
        this.setWid(item.optString("wid"));
        // The value goes through optString first, so a numeric JSON value is turned into text
        // before conversion.
        this.setAvg_rate_all(NumberUtils.toFloat(item.optString("avg_rate_all")));
        this.setIs_promote(item.optString("is_promote"));
        this.setReviewCount(item.optString("reviewCount"));
        this.setUrl_title(item.optString("url_title"));
        this.setCat_id(item.optString("cat_id"));
        this.setIs_free_shipping(item.optString("is_free_shipping"));
        this.setPromote_start_date(item.optString("promote_start_date"));
        this.setPromote_end_date(item.optString("promote_end_date"));
        this.setShop_price(item.optString("shop_price"));
        this.setGoods_original(item.optString("goods_original"));
        // With only goods_img_w of 300 present, has() is false and img_width becomes "300"; if
        // neither key exists, the fallback read yields an empty string.
        this.setImg_width(item.optString(item.has("img_width") ? "img_width" : "goods_img_w"));
        this.setCat_name(item.optString("cat_name"));
        this.setImg_height(item.optString(item.has("img_height") ? "img_height" : "goods_img_h"));
        this.setGoods_id(item.optString("goods_id"));
        this.setGoods_sn(item.optString("goods_sn"));
        this.setPromote_lv(item.optString("promote_lv"));
        this.setPromote_price(item.optString("promote_price"));
        this.setPromote_remark(item.optString("promote_remark"));
        this.setGoods_number(item.optString("goods_number"));
        this.setIs_on_sale(item.optString("is_on_sale"));
        this.setGoods_title(item.optString("goods_title"));
        this.setMarket_price(item.optString("market_price"));
        this.setDelivery_level(item.optString("delivery_level"));
        this.setSupplier_code(item.optString("supplier_code"));
        // Falls back to goods_thumb when goods_img is absent, so the list image may be a thumbnail
        // URL.
        this.setGoods_img(item.optString(item.has("goods_img") ? "goods_img" : "goods_thumb"));
        this.setGoodsAttr(item.optString("GoodsAttr"));
        this.setUrl_mdesc(item.optString("url_mdesc"));
        // The JSON key is_app_price feeds isMobilePrice, and it is 0 when missing.
        this.setIsMobilePrice(item.optInt("is_app_price"));
        this.setMobileSavePrice(item.optDouble("app_save_price"));
        this.setShow_discount_icon(item.optInt("show_discount_icon"));
        this.setUrl_share(item.optString("url_share"));
        this.setCutoff(item.optString("cutoff"));
        this.setLiked(item.optBoolean("liked"));
        this.setGoods_detail(item.optString("goods_detail"));
        this.setCodFeeShippingTip(item.optString("cod_fee_shipping_tip"));

        // 获取图片列表数据
        JSONArray ja = item.optJSONArray("PicList");

        if (ja != null) {
            List<GoodsPictureBean> picList = new ArrayList<>();
            for (int j = 0; j < ja.length(); j++) {
                // Every element is expected to be a JSON object, because its keys are read below
                // without a null check.
                JSONObject gpJson = ja.optJSONObject(j);
                GoodsPictureBean goodsPictureBean = new GoodsPictureBean();

                // Each picture takes three keys, and any missing key becomes an empty string.
                goodsPictureBean.setGoods_thumb(gpJson.optString("goods_thumb"));
                goodsPictureBean.setGoods_img(gpJson.optString("goods_img"));
                goodsPictureBean.setGoods_original(gpJson.optString("goods_original"));
                picList.add(goodsPictureBean);
            }
            this.setPicList(picList);
        }

        // 获取属性值的数据
        JSONArray jaAtt = item.optJSONArray("GoodsSpecs");
        // The length check means an empty GoodsSpecs array leaves attributeBeans null instead of
        // setting an empty list.
        if (jaAtt != null && jaAtt.length() > 0) {
            List<GoodsSpecType> attList = new ArrayList<>();
            // The length is cached once, and the list keeps the JSON order.
            for (int j = 0, len = jaAtt.length(); j < len; j++) {
                JSONObject att = jaAtt.optJSONObject(j);
                // The element is handed to the GoodsSpecType constructor as it is, and it is null
                // when the entry is not an object.
                GoodsSpecType attr = new GoodsSpecType(att);
                attList.add(attr);
            }
            this.setAttributeBeans(attList);
        }

        // Only id, code, name, pic and status are copied into the StoreBean.
        JSONObject objS = item.optJSONObject("store");
        if (objS != null) {
            StoreBean store = new StoreBean();
            store.setId(objS.optString("id"));
            store.setCode(objS.optString("code"));
            store.setName(objS.optString("name"));
            store.setPic(objS.optString("pic"));
            store.setStatus(objS.optString("status"));
            this.setStore(store);
        }

       // The whole bundledActivity object is handed to the SaleBean constructor for its own
       // parsing.
       JSONObject jsonSale=item.optJSONObject("bundledActivity");
        if(jsonSale!=null) {
            this.setSaleBean(new SaleBean(jsonSale));
        }
    }



    public List<GoodsSpecType> getAttributeBeans() {
        return attributeBeans;
    }

    public float getAvg_rate_all() {
        return avg_rate_all;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getDelivery_level() {
        return delivery_level;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGoodsAttr() {
        return GoodsAttr;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public String getCutoff() {
        return cutoff;
    }

    public void setCutoff(String cutoff) {
        this.cutoff = cutoff;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_original() {
        return goods_original;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGroup_goods_id() {
        return group_goods_id;
    }

    public String getImg_height() {
        return img_height;
    }

    public String getImg_width() {
        return img_width;
    }

    public int getIsMobilePrice() {
        return isMobilePrice;
    }

    public double getMobileSavePrice() {
        return mobileSavePrice;
    }

    public String getIs_free_shipping() {
        return is_free_shipping;
    }

    public String getIs_on_sale() {
        return is_on_sale;
    }

    public String getIs_promote() {
        return is_promote;
    }

    public String getMarket_price() {
        return market_price;
    }

    public List<GoodsPictureBean> getPicList() {
        return PicList;
    }

    public String getPromote_end_date() {
        return promote_end_date;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getPromote_lv() {
        return promote_lv;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public String getPromote_remark() {
        return promote_remark;
    }

    public String getPromote_start_date() {
        return promote_start_date;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getShop_price() {
        return shop_price;
    }

    public int getShow_discount_icon() {
        return show_discount_icon;
    }

    public StoreBean getStore() {
        return store;
    }


    public String getSupplier_code() {
        return supplier_code;
    }


    public String getUrl_mdesc() {
        return url_mdesc;
    }

    public String getUrl_share()
    {
        return url_share;
    }
    public String getUrl_title() {
        return url_title;
    }

    public String getWarehouse_code() {
        return warehouse_code;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public String getWid() {
        return wid;
    }

    /**
     * Returns the same field as is_Collect(); both accessors read is_Collect.
     */
    public boolean isIs_Collect() {
        return is_Collect;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setAttributeBeans(List<GoodsSpecType> attributeBeans) {
        this.attributeBeans = attributeBeans;
    }

    public boolean is_Collect() {
        return is_Collect;
    }

    public void setAvg_rate_all(float avg_rate_all) {
        this.avg_rate_all = avg_rate_all;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setDelivery_level(String delivery_level) {
        this.delivery_level = delivery_level;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGoodsAttr(String goodsAttr) {
        GoodsAttr = goodsAttr;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setGoods_original(String goods_original) {
        this.goods_original = goods_original;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setGroup_goods_id(String group_goods_id) {
        this.group_goods_id = group_goods_id;
    }

    public void setImg_height(String img_height) {
        this.img_height = img_height;
    }

    public void setImg_width(String img_width) {
        this.img_width = img_width;
    }

    public void setIsMobilePrice(int isMobilePrice) {
        this.isMobilePrice = isMobilePrice;
    }

    public void setMobileSavePrice(double mobileSavePrice) {
        this.mobileSavePrice = mobileSavePrice;
    }

    public void setIs_Collect(boolean is_Collect) {
        this.is_Collect = is_Collect;
    }

    public void setIs_free_shipping(String is_free_shipping) {
        this.is_free_shipping = is_free_shipping;
    }

    public void setIs_on_sale(String is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public void setIs_promote(String is_promote) {
        this.is_promote = is_promote;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setPicList(List<GoodsPictureBean> picList) {
        PicList = picList;
    }

    public void setPromote_end_date(String promote_end_date) {
        this.promote_end_date = promote_end_date;
    }

    public void setPromote_lv(String promote_lv) {
        this.promote_lv = promote_lv;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public void setPromote_remark(String promote_remark) {
        this.promote_remark = promote_remark;
    }

    public void setPromote_start_date(String promote_start_date) {
        this.promote_start_date = promote_start_date;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public void setShow_discount_icon(int show_discount_icon) {
        this.show_discount_icon = show_discount_icon;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setUrl_mdesc(String url_mdesc) {
        this.url_mdesc = url_mdesc;
    }

    public void setUrl_share(String url_share)
    {
        this.url_share = url_share;
    }
    public void setUrl_title(String url_title) {
        this.url_title = url_title;
    }

    public void setWarehouse_code(String warehouse_code) {
        this.warehouse_code = warehouse_code;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getCodFeeShippingTip() {
        return codFeeShippingTip;
    }

    public void setCodFeeShippingTip(String codFeeShippingTip) {
        this.codFeeShippingTip = codFeeShippingTip;
    }

    public SaleBean getSaleBean() {
        return saleBean;
    }

    public void setSaleBean(SaleBean saleBean) {
        this.saleBean = saleBean;
    }

    /**
     * Nested lists and beans print through their own toString; add_to_cart_num, currency, cutoff,
     * goods_detail and liked are not included.
     */
    @Override
    public String toString() {
        return "GoodsBean{" +
                "goods_id='" + goods_id + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", cat_id='" + cat_id + '\'' +
                ", url_title='" + url_title + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", goods_original='" + goods_original+ '\'' +
                ", group_goods_id='" + group_goods_id + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", is_free_shipping='" + is_free_shipping + '\'' +
                ", delivery_time='" + delivery_time + '\'' +
                ", img_width='" + img_width + '\'' +
                ", img_height='" + img_height + '\'' +
                ", delivery_level='" + delivery_level + '\'' +
                ", supplier_code='" + supplier_code + '\'' +
                ", discount='" + discount + '\'' +
                ", wid='" + wid + '\'' +
                ", warehouse_code='" + warehouse_code + '\'' +
                ", warehouse_name='" + warehouse_name + '\'' +
                ", market_price='" + market_price + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", goods_number='" + goods_number + '\'' +
                ", is_on_sale='" + is_on_sale + '\'' +
                ", is_promote='" + is_promote + '\'' +
                ", promote_lv='" + promote_lv + '\'' +
                ", promote_price='" + promote_price + '\'' +
                ", promote_start_date='" + promote_start_date + '\'' +
                ", promote_end_date='" + promote_end_date + '\'' +
                ", promote_remark='" + promote_remark + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", GoodsAttr='" + GoodsAttr + '\'' +
                ", attributeBeans=" + attributeBeans +
                ", store=" + store +
                ", reviewCount='" + reviewCount + '\'' +
                ", avg_rate_all=" + avg_rate_all +
                ", is_Collect=" + is_Collect +
                ", PicList=" + PicList +
                ", url_mdesc='" + url_mdesc + '\'' +
                ", show_discount_icon='" + show_discount_icon + '\'' +
                ", isMobilePrice=" + isMobilePrice +
                ", mobileSavePrice=" + mobileSavePrice +
                ", url_share='" + url_share + '\'' +
                ",codFeeShippingTip="+codFeeShippingTip+
                "',saleBean=" + saleBean +
                '\'' +
                '}';
    }
}
