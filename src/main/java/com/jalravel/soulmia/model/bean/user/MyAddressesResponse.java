/*
 * Response bean for an address list. Each AddressBean holds name, location names and ids, contact,
 * tax and id-card fields, an int default flag and a nested region. The list and the region
 * override toString for logging; AddressBean defines no toString of its own.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class MyAddressesResponse extends NetBaseBean {

    public List<AddressBean> list;

    @Override
    public String toString() {
        return "MyAddressesBean{" +
                "list=" + list +
                '}';
    }

    public static class AddressBean extends NetBaseBean {

        public String address_id;
        public String user_id;
        public String firstname;
        public String lastname;
        public String province;
        public String city;
        public String province_id;
        public String city_id;
        public String zipcode;
        public String addressline1;
        public String addressline2;
        public String tel;
        public String id_card;
        public String email;
        public String country;
        public String vat_prefix;
        public String vat_number;
        /**
         * Named is_default here, while AddressRequest sends the same kind of flag as
         * is_default_shipping_address, so values must be mapped between the two names.
         */
        public int is_default;
        public MyAddressesResponse.AddressBean.RegionBean region;

        public static class RegionBean extends NetBaseBean {

            public int region_id;
            public String region_code;
            public String region_name;
            /**
             * toString prints code without quotes, unlike region_code and region_name.
             */
            public String code;

            @Override
            public String toString() {
                return "RegionBean{" +
                        "region_id=" + region_id +
                        ", region_code='" + region_code + '\'' +
                        ", region_name='" + region_name + '\'' +
                        ", code=" + code +
                        '}';
            }
        }
    }
}
