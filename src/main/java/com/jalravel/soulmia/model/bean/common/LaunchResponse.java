/*
 * Bundles the launch page data: a launch image, cart count, flags, third-party login entries,
 * payment return URLs, languages, supported sites with their languages and countries, the current
 * location, a site code, a pay icon and currency rates. Every nested class implements Serializable
 * instead of extending NetBaseBean. Each nested bean other than RateBean overrides toString.
 */
package com.jalravel.soulmia.model.bean.common;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 启动页
 */
public class LaunchResponse extends NetBaseBean {

    public ImgBean img;
    public int cart_num;
    /**
     * is_eu and is_use_skin are ints, not booleans, so callers test their numeric value.
     */
    public int is_eu;
    public List<ThirdLoginDTO> third_login;
    public PayUrl return_pay_url;
    public List<String> lang;
    public int is_use_skin;
    public List<NationalStationBean> supported_site;
    /**
     * location uses the nested CountryBean below, not the db CountryBean that
     * CountriesConvertUtils fills.
     */
    public CountryBean location;
    public String site_code;
    public String pay_icon;
    public List<RateBean> rate;

    @Override
    public String toString() {
        return "LaunchResponse{" +
                "img=" + img +
                ", cart_num=" + cart_num +
                ", is_eu=" + is_eu +
                ", third_login=" + third_login +
                ", return_pay_url=" + return_pay_url +
                ", lang=" + lang +
                ", is_use_skin=" + is_use_skin +
                ", supported_site=" + supported_site +
                ", location=" + location +
                '}';
    }

    /**
     * RateBean declares no toString, so its entries print in Object's default form.
     */
    public static class RateBean implements Serializable {

        public int id;
        public String code;
        public String title;
        public String symbol;
        public String img;
        public int sort;
        /**
         * rate is kept as a String, so using it in arithmetic needs parsing first.
         */
        public String rate;
        public int position;
        public int num_type;
        public int active_alarm;
        public int alarm_threshold;
        public int admin_id;
        public int status;
    }

    public static class NationalStationBean implements Serializable {

        public int id;
        public String site_code;
        public String site_name;
        public String domain;
        public String default_currency;
        public String default_lang;
        public List<LangBean> lang;
        /**
         * Each site lists its own languages and countries, using the LangBean and CountryBean
         * declared below.
         */
        public List<CountryBean> country;

        @Override
        public String toString() {
            return "NationalStationBean{" +
                    "id=" + id +
                    ", site_code='" + site_code + '\'' +
                    ", site_name='" + site_name + '\'' +
                    ", default_currency='" + default_currency + '\'' +
                    ", default_lang='" + default_lang + '\'' +
                    ", lang=" + lang +
                    ", country=" + country +
                    '}';
        }
    }

    public static class PayUrl implements Serializable {

        /**
         * success_url and fail_url each hold a list of strings rather than a single one.
         */
        public List<String> success_url;
        public List<String> fail_url;

        @Override
        public String toString() {
            return "PayUrl{" +
                    "success_url=" + success_url +
                    ", fails_url=" + fail_url +
                    '}';
        }
    }


    public static class ThirdLoginDTO implements Serializable {
        public String login_code;
        /**
         * use_status is a boxed Integer, so it can be null, and unboxing a null value throws
         * NullPointerException.
         */
        public Integer use_status;

        @Override
        public String toString() {
            return "ThirdLoginDTO{" +
                    "login_code='" + login_code + '\'' +
                    ", use_status=" + use_status +
                    '}';
        }
    }

    /**
     * Same title, img and jump_url shape as the banner beans in ChannelsResponse, but a separate
     * type.
     */
    public static class ImgBean implements Serializable {
        public String title;
        public String img;
        public String jump_url;

        @Override
        public String toString() {
            return "ImgBean{" +
                    "title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", jump_url='" + jump_url + '\'' +
                    '}';
        }
    }

    public static class LangBean implements Serializable {

        public String name;
        public String full_name;

        @Override
        public String toString() {
            return "LangBean{" +
                    "name='" + name + '\'' +
                    ", full_name='" + full_name + '\'' +
                    '}';
        }
    }

    public static class CountryBean implements Serializable {

        /**
         * id is a long, matching region_id in CountriesResponse.ListBean.
         */
        public long id;
        public String name;
        public String full_name;

        @Override
        public String toString() {
            return "CountryBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", full_name='" + full_name + '\'' +
                    '}';
        }
    }
}
