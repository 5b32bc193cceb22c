/*
 * Request holding one postal address: names, phone numbers with their head codes, country, state,
 * city and district with matching IDs, street lines, zip code and coordinates. Every field is
 * written only through its setter. Ten of them have no getter: city, country_id, first_name,
 * is_default, is_paypal, last_name, phone, street, streetmore and zip.
 */
package com.jalravel.soulmia.bean.request.user;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class AddressRequest extends BaseRequest {

    /**
     * Like the other String fields, this stays null until its setter runs.
     */
    private String address_id;
    /**
     * Each readable name and its ID are set separately (city and city_id, country and country_id,
     * state and state_id), and nothing here checks that they agree.
     */
    private String city;
    private String city_id;
    private String country;
    private String country_id;
    private String district;
    private String email;
    private String first_name;
    private String id_card;
    /**
     * is_default and is_paypal are Strings, not booleans, so putObject's String branch quotes them
     * instead of its Boolean branch writing true or false.
     */
    private String is_default;
    private String is_paypal;
    private String last_name;
    /**
     * phone pairs with phone_head, and second_phone pairs with second_phone_head; each number and
     * its head code are stored apart.
     */
    private String phone;
    private String phone_head;
    private String second_phone;
    private String second_phone_head;
    private String state;
    private String state_id;
    private String street;
    private String user_id;
    private String zip;
    /**
     * The coordinates are primitive doubles, so an address with no location holds 0.0 rather than
     * null.
     */
    private double latitude;
    private double longitude;
    private String streetmore;

    public String getAddress_id() {
        return address_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getId_card() {
        return id_card;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPhone_head() {
        return phone_head;
    }

    public String getSecond_phone() {
        return second_phone;
    }

    public String getSecond_phone_head() {
        return second_phone_head;
    }

    public String getState() {
        return state;
    }

    public String getState_id() {
        return state_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setIs_paypal(String is_paypal) {
        this.is_paypal = is_paypal;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    /**
     * There is no range check, so any double is stored as given, including values outside -90 to
     * 90.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_head(String phone_head) {
        this.phone_head = phone_head;
    }

    public void setSecond_phone(String second_phone) {
        this.second_phone = second_phone;
    }

    public void setSecond_phone_head(String second_phone_head) {
        this.second_phone_head = second_phone_head;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetmore(String streetmore) {
        this.streetmore = streetmore;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
