/*
 * Request for sign-in through an outside channel; its four public fields are set directly, without
 * accessors.
 */
package com.jalravel.soulmia.bean.request.user;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class ThirdLoginRequest extends BaseRequest {

    // 授权给予的唯一ID
    public String uid;
    // 取AccessToken，一个字符串
    public String token;
    // 渠道的唯一标识
    public String from;
    // 邮箱
    public String email;
}
