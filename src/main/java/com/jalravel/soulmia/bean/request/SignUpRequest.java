/*
 * Carries the email and password for a sign-up request; both are set only through the setters and
 * never read in this class.
 */
package com.jalravel.soulmia.bean.request;

/**
 * 注册请求：邮箱与密码
 */
public class SignUpRequest {

    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
