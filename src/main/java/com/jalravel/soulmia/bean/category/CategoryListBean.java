/*
 * Carries a category page, made of a title and id, a tree of CategoryBean entries and two banner
 * lists, and can move through an Android Parcel. Writing and reading go field by field in one
 * fixed order, so the Parcel constructor and writeToParcel must change together. CategoryBean
 * nests itself through child, so a whole tree is flattened and rebuilt recursively through the
 * same CREATOR.
 */
package com.jalravel.soulmia.bean.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalravel.soulmia.bean.product.BannerBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CategoryListBean extends NetBaseBean implements Parcelable {

    public String title;
    public String cat_id;
    public List<CategoryBean> category;
    public List<BannerBean> banner;
    public List<BannerBean> guide;

    public CategoryListBean() {}

    /**
     * Reads in the exact order writeToParcel wrote: title, cat_id, category, banner, guide; a list
     * written as null comes back null rather than empty.
     */
    public CategoryListBean(Parcel in) {
        title = in.readString();
        cat_id = in.readString();
        category = in.createTypedArrayList(CategoryBean.CREATOR);
        banner = in.createTypedArrayList(BannerBean.CREATOR);
        guide = in.createTypedArrayList(BannerBean.CREATOR);
    }

    /**
     * Rebuilds instances for the framework and for createTypedArrayList; Parcelable lookup finds
     * it by the name CREATOR.
     */
    public static final Creator<CategoryListBean> CREATOR = new Creator<CategoryListBean>() {
        @Override
        public CategoryListBean createFromParcel(Parcel in) {
            return new CategoryListBean(in);
        }

        @Override
        public CategoryListBean[] newArray(int size) {
            return new CategoryListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(cat_id);
        // writeTypedList calls each element's writeToParcel, so the nested children of every
        // CategoryBean are written too.
        dest.writeTypedList(category);
        dest.writeTypedList(banner);
        dest.writeTypedList(guide);
    }

    public static class CategoryBean extends NetBaseBean implements Parcelable {

        /**
         * Every field, flags such as have_child and is_ping included, is a string as received.
         */
        public String cat_id;
        public String code;
        public String cat_name;
        public String recommend_img_addr;
        public String is_ping;
        public String banner_url_type;
        public String banner_is_show;
        public String static_page_name;
        public String weight;
        public String seo_title;
        public String seo_description;
        public String template_id;
        public String have_child;
        public String img_addr;
        /**
         * Subcategories of the same type; may be null, and nesting depth is limited only by the
         * data.
         */
        public List<CategoryBean> child;

        public CategoryBean() {}

        public CategoryBean(Parcel in) {
            cat_id = in.readString();
            code = in.readString();
            cat_name = in.readString();
            recommend_img_addr = in.readString();
            is_ping = in.readString();
            banner_url_type = in.readString();
            banner_is_show = in.readString();
            static_page_name = in.readString();
            weight = in.readString();
            seo_title = in.readString();
            seo_description = in.readString();
            template_id = in.readString();
            have_child = in.readString();
            img_addr = in.readString();
            // Recurses through CREATOR for each child, mirroring the writeTypedList call at the
            // end of writeToParcel.
            child = in.createTypedArrayList(CategoryBean.CREATOR);
        }

        public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
            @Override
            public CategoryBean createFromParcel(Parcel in) {
                return new CategoryBean(in);
            }

            @Override
            public CategoryBean[] newArray(int size) {
                return new CategoryBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cat_id);
            dest.writeString(code);
            dest.writeString(cat_name);
            dest.writeString(recommend_img_addr);
            dest.writeString(is_ping);
            dest.writeString(banner_url_type);
            dest.writeString(banner_is_show);
            dest.writeString(static_page_name);
            dest.writeString(weight);
            dest.writeString(seo_title);
            dest.writeString(seo_description);
            dest.writeString(template_id);
            dest.writeString(have_child);
            dest.writeString(img_addr);
            dest.writeTypedList(child);
        }
    }
}
