/*
 * Typed NetResult whose DataBean payload holds a token string and an int new-user flag.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetResult;

import java.io.Serializable;

public class TokenResponse extends NetResult<TokenResponse.DataBean> {

    public static class DataBean implements Serializable{
        public String token;
        public int is_new_user;
    }
}
