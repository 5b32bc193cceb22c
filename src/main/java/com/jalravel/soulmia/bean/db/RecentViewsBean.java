/*
 * Plain mutable holder for one recently viewed item: a Long id plus eleven String fields, each of
 * them nullable, with a getter and setter for every field. Prices and viewTimes are Strings, so
 * any caller that sorts or sums them has to parse them first.
 */
package com.jalravel.soulmia.bean.db;

public class RecentViewsBean {

    /**
     * Boxed so it can be null, unlike a primitive long.
     */
    private Long id;
    private String goods_attr;
    private String goods_id;
    private String goods_sn;
    private String group_goods_id;
    private String goods_name;
    /**
     * Held as text; no format or range is checked here.
     */
    private String goods_price;
    private String goods_thumb;
    private String market_price;
    private String wid;
    /**
     * Stored as a String, so compareTo orders values by characters: "9" sorts after "10".
     */
    private String viewTimes;
    private String countryStationName;

    /**
     * Takes twelve positional arguments, with goods_sn before group_goods_id and goods_name, and
     * countryStationName last. Swapping two String arguments still compiles but stores values in
     * the wrong fields.
     */
    public RecentViewsBean(Long id, String goods_attr, String goods_id, String goods_sn, String group_goods_id,
                           String goods_name, String goods_price, String goods_thumb, String market_price, String wid, String viewTimes
            ,String countryStationName) {
        this.id = id;
        this.goods_attr = goods_attr;
        this.goods_id = goods_id;
        this.goods_sn = goods_sn;
        this.group_goods_id = group_goods_id;
        this.goods_name = goods_name;
        this.goods_price = goods_price;
        this.goods_thumb = goods_thumb;
        this.market_price = market_price;
        this.wid = wid;
        this.viewTimes = viewTimes;
        this.countryStationName = countryStationName;
    }

    /**
     * Leaves every field null for filling through the setters.
     */
    public RecentViewsBean() {
    }

    public String getCountryStationName() {
        return countryStationName;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGroup_goods_id() {
        return group_goods_id;
    }

    public Long getId() {
        return id;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getViewTimes() {
        return viewTimes;
    }

    public String getWid() {
        return wid;
    }

    public void setCountryStationName(String countryStationName) {
        this.countryStationName = countryStationName;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public void setGroup_goods_id(String group_goods_id) {
        this.group_goods_id = group_goods_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setViewTimes(String viewTimes) {
        this.viewTimes = viewTimes;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }
}
