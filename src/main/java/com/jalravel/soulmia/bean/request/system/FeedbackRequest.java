/*
 * Request for user feedback: the message text, a contact email and a type code taken from the
 * constants below.
 */
package com.jalravel.soulmia.bean.request.system;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class FeedbackRequest extends BaseRequest {

    /**
     * 0未定义、1BUG、2功能建议、3正面评价、4其他
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedbackType {}

    /**
     * This uses the JVM default locale's language, whereas the no-argument BaseRequest constructor
     * takes it from LocaleUtil.
     */
    public FeedbackRequest() {
        super(Locale.getDefault().getLanguage());
    }

    public static final int BUG = 1;
    public static final int SUGGESTION = 2;
    public static final int POSITIVE = 3;
    public static final int OTHER = 4;

    private String content;

    private String email;

    /**
     * The type is zero until setType is called. setType accepts any int, not only the four
     * constants.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setType(int type) {
        this.type = type;
    }
}
