/*
 * Holds one product entry: identifiers, titles, prices kept as strings, store and warehouse names,
 * a list of attribute beans and an optional flash-sale block. It has no JSON constructor, so
 * values arrive through setters or from a Parcel. writeToParcel and the Parcel constructor move
 * fourteen String fields in one shared sequence. The nested NowAttrBean and FlashSale classes are
 * plain holders with getters and setters only.
 */
package com.jalravel.soulmia.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvatec.library.bean.base.BaseBean;

import java.util.List;

public class WishBean extends BaseBean implements Parcelable {

    /**
     * The capitalised field name is used as it stands; setGoodsAttr assigns it without this
     * because the parameter name differs in case.
     */
    private String GoodsAttr;
    private String cat_name;
    private String collect_id;
    private String good_thumb;
    private String good_img;
    private String goods_id;
    private String goods_sn;
    private String goods_title;
    /**
     * Both prices are strings, unlike FlashSale.active_price which is a double, so any arithmetic
     * on them needs parsing first.
     */
    private String market_price;
    private String shop_price;
    private String storeName;
    private String storeId;
    private String warehouse_code;
    private String warehouse_name;
    private String wid;
    /**
     * Null until setNow_attr is called; toString prints it through each NowAttrBean.toString.
     */
    private List<NowAttrBean> now_attr;
    private FlashSale flash_sale;//闪购信息
    private int show_discount_icon;//促销标签
    private int isNoSale;//是否下架
    private String cutoff;//优惠力度
    private int goodsNumber;//商品库存能量能卖几件

    /**
     * Leaves every reference null and every int field at 0.
     */
    public WishBean() {
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public String getCutoff() {
        return cutoff;
    }

    /**
     * Returns null when no flash sale was set, so callers must check before reading its price or
     * stock.
     */
    public FlashSale getFlash_sale() {
        return flash_sale;
    }

    public String getGood_img() {
        return good_img;
    }

    public String getGood_thumb() {
        return good_thumb;
    }

    public String getGoodsAttr() {
        return GoodsAttr;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getIsNoSale() {
        return isNoSale;
    }

    public String getMarket_price() {
        return market_price;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by a caller show up in
     * this bean.
     */
    public List<NowAttrBean> getNow_attr() {
        return now_attr;
    }

    public String getShop_price() {
        return shop_price;
    }

    public int getShow_discount_icon() {
        return show_discount_icon;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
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

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public void setCutoff(String cutoff) {
        this.cutoff = cutoff;
    }

    public void setFlash_sale(FlashSale flash_sale) {
        this.flash_sale = flash_sale;
    }

    public void setGood_img(String good_img) {
        this.good_img = good_img;
    }

    public void setGood_thumb(String good_thumb) {
        this.good_thumb = good_thumb;
    }

    public void setGoodsAttr(String goodsAttr) {
        GoodsAttr = goodsAttr;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setIsNoSale(int isNoSale) {
        this.isNoSale = isNoSale;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    /**
     * Keeps the caller's list reference directly; later changes to that list are visible here.
     */
    public void setNow_attr(List<NowAttrBean> now_attr) {
        this.now_attr = now_attr;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public void setShow_discount_icon(int show_discount_icon) {
        this.show_discount_icon = show_discount_icon;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    @Override
    public String toString() {
        // Lists the String fields and now_attr; unlike PaymentBean.toString it does not append
        // super.toString().
        return "WishBean{" +
                "GoodsAttr='" + GoodsAttr + '\'' +
                ", cat_name='" + cat_name + '\'' +
                ", collect_id='" + collect_id + '\'' +
                ", good_thumb='" + good_thumb + '\'' +
                ", good_img='" + good_img + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_sn='" + goods_sn + '\'' +
                ", goods_title='" + goods_title + '\'' +
                ", market_price='" + market_price + '\'' +
                ", shop_price='" + shop_price + '\'' +
                ", storeName='" + storeName + '\'' +
                ", warehouse_code='" + warehouse_code + '\'' +
                ", warehouse_name='" + warehouse_name + '\'' +
                ", wid='" + wid + '\'' +
                ", now_attr=" + now_attr +
                "} ";
    }

    /**
     * Writes fourteen strings; good_img comes last here although it is declared earlier, and the
     * constructor below reads it last as well. Moving any write without the matching read shifts
     * every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.GoodsAttr);
        dest.writeString(this.cat_name);
        dest.writeString(this.collect_id);
        dest.writeString(this.good_thumb);
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_sn);
        dest.writeString(this.goods_title);
        dest.writeString(this.market_price);
        dest.writeString(this.shop_price);
        dest.writeString(this.storeName);
        dest.writeString(this.warehouse_code);
        dest.writeString(this.warehouse_name);
        dest.writeString(this.wid);
        dest.writeString(this.good_img);
    }

    /**
     * Reads in exactly the order writeToParcel writes, from GoodsAttr through good_img.
     */
    public WishBean(Parcel in) {
        this.GoodsAttr = in.readString();
        this.cat_name = in.readString();
        this.collect_id = in.readString();
        this.good_thumb = in.readString();
        this.goods_id = in.readString();
        this.goods_sn = in.readString();
        this.goods_title = in.readString();
        this.market_price = in.readString();
        this.shop_price = in.readString();
        this.storeName = in.readString();
        this.warehouse_code = in.readString();
        this.warehouse_name = in.readString();
        this.wid = in.readString();
        this.good_img = in.readString();
    }

    public static final Parcelable.Creator<WishBean> CREATOR = new Parcelable.Creator<WishBean>() {
        @Override
        public WishBean createFromParcel(Parcel source) {
            return new WishBean(source);
        }

        @Override
        public WishBean[] newArray(int size) {
            return new WishBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * Plain holder for one attribute of the product; it does not implement Parcelable, so it has
     * no Parcel support of its own.
     */
    public static class NowAttrBean {
        private String attrId;
        private String attrName;
        private String code;
        private String goodsId;
        private String id;
        private String type;

        public String getAttrId() {
            return attrId;
        }

        public String getAttrName() {
            return attrName;
        }

        public String getCode() {
            return code;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public void setAttrId(String attrId) {
            this.attrId = attrId;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "NowAttrBean{" +
                    "id='" + id + '\'' +
                    ", goodsId='" + goodsId + '\'' +
                    ", attrId='" + attrId + '\'' +
                    ", attrName='" + attrName + '\'' +
                    ", code='" + code + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * Plain holder for flash-sale data in which active_price is a double while discount and stock
     * stay strings; like NowAttrBean it does not implement Parcelable.
     */
    public static class FlashSale {
        private String active_discount;//闪购折扣(活动折扣)
        private double active_price;//闪购价格（活动价）
        private String active_stock;//闪购库存

        public String getActive_discount() {
            return active_discount;
        }

        public double getActive_price() {
            return active_price;
        }

        public String getActive_stock() {
            return active_stock;
        }

        public void setActive_discount(String active_discount) {
            this.active_discount = active_discount;
        }

        public void setActive_price(double active_price) {
            this.active_price = active_price;
        }

        public void setActive_stock(String active_stock) {
            this.active_stock = active_stock;
        }
    }
}
