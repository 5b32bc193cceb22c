/*
 * Holds the three image URLs of one product picture, the thumbnail, the normal image and the
 * original, as private strings behind getters and setters. GoodsBean creates one for each PicList
 * element from the keys goods_thumb, goods_img and goods_original. toString prints all three.
 */
package com.jalravel.soulmia.bean.product;

/**
 * 用于存储商品的图片信息
 */
public class GoodsPictureBean {
    private String goods_thumb;
    private String goods_img;
    private String goods_original;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_original() {
        return goods_original;
    }

    public void setGoods_original(String goods_original) {
        this.goods_original = goods_original;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    @Override
    public String toString() {
        return "GoodsPictureBean{" +
                "goods_thumb='" + goods_thumb + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", goods_original='" + goods_original + '\'' +
                '}';
    }
}
