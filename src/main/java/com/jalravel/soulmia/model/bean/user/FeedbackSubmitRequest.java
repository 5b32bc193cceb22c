/*
 * Request bean for sending feedback. It holds name, email, content and order number as public
 * fields, plus a type code that the constants 1 to 9 here define.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FeedbackSubmitRequest extends NetBaseBean {

    public static final int RETURNOREXCHANGE = 1;
    public static final int SHIPPING = 2;
    public static final int ORDERSTATUS = 3;
    public static final int ORDERCANCELLATION = 4;
    public static final int REFUND = 5;
    public static final int PRODUCT = 6;
    public static final int FITHELP = 7;
    public static final int FEEDBACK = 8;
    public static final int OTHER = 9;

    /**
     * Retained only in source, so it is dropped at compile time; as declared it lists no allowed
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedbackType{}

    /**
     * The only private field, reached through getType and setType; setType stores any int without
     * checking it against the constants.
     */
    private int type;


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    public String name;
    public String email;

    public String content;
    public String order_sn;
}
