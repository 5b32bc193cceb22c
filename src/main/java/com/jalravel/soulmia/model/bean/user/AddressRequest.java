/*
 * Request bean that sends address fields as public strings, plus one int default-shipping flag.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class AddressRequest extends NetBaseBean {

    public String address_id;
    public String firstname;
    public String lastname;
    public String province;
    public String province_id;
    public String city;
    public String city_id;
    public String zipcode;
    public String addressline1;
    public String addressline2;
    public String tel;
    public String email;
    /**
     * An int rather than a boolean, so the value sent is numeric; this class enforces no range on
     * it.
     */
    public int is_default_shipping_address;
    public String country;
    public String vat_prefix;
    public String vat_number;
    public String id_card;
    public String tel2;


}
