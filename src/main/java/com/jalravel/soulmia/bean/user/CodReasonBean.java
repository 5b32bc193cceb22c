/*
 * One selectable reason option pairing an integer type with display text; each one starts
 * unchecked.
 */
package com.jalravel.soulmia.bean.user;

/**
 * COD原因选项
 */
public class CodReasonBean {


    public int type;
    public String content;
    public boolean isChecked;

    public CodReasonBean(int type, String content) {
        this.type = type;
        this.content = content;
        this.isChecked = false;
    }

}
