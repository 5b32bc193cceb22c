/*
 * Carries address and contact fields as public members with no logic of its own; every member is a
 * String except has_citys, phone_remain_length and phone_head_arr, which hold a boolean, an int
 * and a list of strings.
 */
package com.jalravel.soulmia.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class StartCod extends NetBaseBean{
    public String address_id;
    public String user_id;
    public String country;
    public String province_id;
    public String city;
    public String zip;
    public String state;
    public String street;
    public String email;
    public String phone;
    public String latitude;
    public String longitude;
    public String country_id;
    public String code;
    public String code_name;
    public String streetmore;
    public String first_name;
    public String last_name;
    public String phone_head;
    public String is_default;
    public String second_phone;
    public String second_phone_head;
    public String is_paypal;

    public boolean has_citys;
    public int phone_remain_length;
    public List<String> phone_head_arr;
}
