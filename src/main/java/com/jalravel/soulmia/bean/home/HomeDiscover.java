/*
 * Models the home discover feed: paging counters, a GoodslistBean with its own paging and goods,
 * child channel tabs, carousel banners, marquee items and display blocks. HomeSpikeSlide groups a
 * banner, an end-of-list banner and goods with countdown state, an adapter reference and a timing
 * value. GoodListBean implements Parcelable so it can be passed through Android Parcels. Its
 * Parcel constructor and writeToParcel must list the same fields in the same order, and CREATOR is
 * the entry point Android uses to rebuild it.
 */
package com.jalravel.soulmia.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.jalravel.soulmia.bean.product.BannerBean;
import com.jalravel.soulmia.bean.user.CountDownTimerBean;
import com.jalravel.soulmia.moudel.home.HomeSlideAdapter;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class HomeDiscover extends NetBaseBean {

    public int page;
    public int pageSize;
    public int pageCount;
    public int totalCount;
    /**
     * The top level keeps its paging counts as ints, but GoodslistBean keeps its own as strings,
     * so the two sets cannot be compared without parsing.
     */
    public GoodslistBean goodslist;
    public List<ChanelChildTabBean> tabs; //这个是子频道的列表
    public List<BannerBean> banner; //轮播图
    public List<HomeChannelMarqueeBean> marquee;
    public List<HomeChannelBlockBean> blocklist;//显示的数据.

    public static class HomeSpikeSlide extends NetBaseBean {
        public BannerBean banner;
        public BannerBean end_more;
        public List<GoodslistBean.GoodListBean> goods_list;
        @Expose
        public CountDownTimerBean countDownTimerBean;
        /**
         * transient keeps the adapter out of Java serialization and out of Gson's default field
         * handling, so a deserialized slide holds null here until one is assigned.
         */
        @Expose
        public transient HomeSlideAdapter homeSlideAdapter;
        public long timing;
    }


    public static class GoodslistBean {

        public String page;
        public String page_size;
        public String pageCount;
        public String totalCount;
        public List<GoodListBean> goodList;

        public static class GoodListBean extends NetBaseBean  implements Parcelable {

            /**
             * The "USD" initializer runs before the constructor body, and the Parcel constructor
             * then overwrites it with whatever was read, which can be null if null was written.
             */
            public String currency = "USD";

            public String cart_id;
            public String goods_id;
            public String wid;
            public int goods_number;
            public String modify;
            public String goods_name;
            public float goods_price;
            public String cat_name;
            public String goods_title;
            public int show_discount_icon;
            public String goods_img_w;
            public String goods_img_h;
            public String goods_img;
            public String goods_thumb;
            public String goods_grid;
            public String goods_detail;
            public String goods_original;
            public double shop_price;
            public double market_price;
            public String cutoff;
            public String goods_sn;

            /**
             * Reads the 22 values in exactly the order writeToParcel writes them. Parcel data is
             * positional, so adding, removing or moving a field on one side only shifts every
             * later read; for example, goods_price would then be read from another field's bytes.
             * This is the only declared constructor, so the class has no no-argument constructor.
             */
            public GoodListBean(Parcel p) {
                cart_id = p.readString();
                goods_id = p.readString();
                wid = p.readString();
                goods_number = p.readInt();
                modify = p.readString();
                goods_name = p.readString();
                goods_price = p.readFloat();
                cat_name = p.readString();
                currency = p.readString();
                goods_title = p.readString();
                show_discount_icon = p.readInt();
                goods_img_w = p.readString();
                goods_img_h = p.readString();
                goods_img = p.readString();
                goods_thumb = p.readString();
                goods_grid = p.readString();
                goods_detail = p.readString();
                goods_original = p.readString();
                shop_price = p.readDouble();
                market_price = p.readDouble();
                cutoff = p.readString();
                goods_sn = p.readString();
            }

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cart_id);
                dest.writeString(goods_id);
                dest.writeString(wid);
                dest.writeInt(goods_number);
                dest.writeString(modify);
                dest.writeString(goods_name);
                dest.writeFloat(goods_price);
                dest.writeString(cat_name);
                dest.writeString(currency);
                dest.writeString(goods_title);
                dest.writeInt(show_discount_icon);
                dest.writeString(goods_img_w);
                dest.writeString(goods_img_h);
                dest.writeString(goods_img);
                dest.writeString(goods_thumb);
                dest.writeString(goods_grid);
                dest.writeString(goods_detail);
                dest.writeString(goods_original);
                dest.writeDouble(shop_price);
                dest.writeDouble(market_price);
                dest.writeString(cutoff);
                dest.writeString(goods_sn);
            }

            /**
             * Android calls CREATOR to rebuild instances from a Parcel and to allocate typed
             * arrays. newArray returns an array of the requested size filled with nulls.
             */
            public static final Parcelable.Creator<GoodListBean> CREATOR = new Parcelable.Creator<GoodListBean>() {
                @Override
                public GoodListBean createFromParcel(Parcel in) {
                    return new GoodListBean(in);
                }

                @Override
                public GoodListBean[] newArray(int size) {
                    return new GoodListBean[size];
                }
            };
        }

    }
}
