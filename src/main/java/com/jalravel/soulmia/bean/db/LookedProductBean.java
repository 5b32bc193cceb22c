/*
 * Plain holder for one product record: a row id, goods id, wid, price, thumbnail, title and
 * category name, with every value except the id kept as a string. Its DAO stores it in the
 * LOOKED_PRODUCT_BEAN table, building it through the seven-argument constructor in column order or
 * filling it through the setters. It is not Parcelable and defines no equals, so two instances
 * compare by identity.
 */
package com.jalravel.soulmia.bean.db;

public class LookedProductBean {
    private Long id;
    private String  goods_id;
    private String  wid;
    private String goods_price;
    private String goods_thumb;
    private String goods_title;
    private String cat_name;

    /**
     * Argument order matches the columns _id, GOODS_ID, WID, GOODS_PRICE, GOODS_THUMB,
     * GOODS_TITLE, CAT_NAME; a null id means the DAO has not yet assigned a key.
     */
    public LookedProductBean(Long id, String goods_id, String wid,
            String goods_price, String goods_thumb, String goods_title,
            String cat_name) {
        this.id = id;
        this.goods_id = goods_id;
        this.wid = wid;
        this.goods_price = goods_price;
        this.goods_thumb = goods_thumb;
        this.goods_title = goods_title;
        this.cat_name = cat_name;
    }

    public LookedProductBean() {
    }

    public String getCat_name() {
        return this.cat_name;
    }

    public String getGoods_id() {
        return this.goods_id;
    }

    public String getGoods_price() {
        return this.goods_price;
    }

    public String getGoods_thumb() {
        return this.goods_thumb;
    }

    public String getGoods_title() {
        return this.goods_title;
    }

    public Long getId() {
        return this.id;
    }

    public String getWid() {
        return this.wid;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
