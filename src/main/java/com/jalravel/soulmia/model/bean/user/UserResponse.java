/*
 * User profile bean that parseJsonObject fills field by field from an org.json object, returning
 * the same instance. The counters live in a nested NumberBean that is created only when the JSON
 * carries a number object.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import org.json.JSONObject;

public class UserResponse extends NetBaseBean {

    public String user_id;
    public String email;
    public String firstname;
    public int sex;
    public String birthday;
    public int is_subscribe;
    public String avatar;
    public NumberBean number;
    public String loginType;
    public String token;
    public int is_new;
    public int weight;

    // Fills the basic user fields and the counters from a JSON object
    public UserResponse parseJsonObject(JSONObject responseObject) {
        // A null argument leaves every field unchanged and still returns this.
        if (responseObject != null) {
            // optString gives an empty string and optInt gives 0 for a missing key, so absent
            // values overwrite earlier ones instead of keeping them.
            user_id = responseObject.optString("user_id");
            token = responseObject.optString("token");
            email = responseObject.optString("email");
            sex = responseObject.optInt("sex");
            avatar = responseObject.optString("avatar");
            firstname = responseObject.optString("firstname");
            // is_subscribe, loginType, is_new and weight are not read here and keep their previous
            // values.
            birthday = responseObject.optString("birthday");
            JSONObject numberJsonObject = responseObject.optJSONObject("number");
            if (numberJsonObject != null) {
                // An existing NumberBean is reused and its four counters are overwritten; a
                // missing or non-object number key leaves it as it was.
                if (number == null) {
                    number = new NumberBean();
                }
                number.cart_number = numberJsonObject.optInt("cart_number");
                number.ongoing_order_number = numberJsonObject.optInt("ongoing_order_number");
                number.unpaid_order_number = numberJsonObject.optInt("unpaid_order_number");
                number.coupon_number = numberJsonObject.optInt("coupon_number");
            }
        }
        // Returning this lets a caller write new UserResponse().parseJsonObject(json) in one
        // expression.
        return this;
    }


    public static class NumberBean extends NetBaseBean {

        public int cart_number;
        public int ongoing_order_number;
        public int unpaid_order_number;
        public int coupon_number;

    }
}
