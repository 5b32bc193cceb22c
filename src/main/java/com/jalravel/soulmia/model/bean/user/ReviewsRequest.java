/*
 * Request bean for a review: a sku, an int overall rating, title, content, an int overall value
 * and a list of picture strings.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class ReviewsRequest extends NetBaseBean {

    public String sku;
    public int rate_overall;
    public String title;
    public String content;
    public int overall;
    public List<String> pictures;

    /**
     * Wraps overall in quotes even though it is an int, so it prints like a string.
     */
    @Override
    public String toString() {
        return "ReviewsRequest{" +
                "sku='" + sku + '\'' +
                ", rate_overall=" + rate_overall +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", overall='" + overall + '\'' +
                ", pictures=" + pictures +
                '}';
    }
}
