/*
 * Response bean carrying an int review_id, which toString prints under the label ReviewsBean.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class ReviewsResponse extends NetBaseBean {

    public int review_id;

    @Override
    public String toString() {
        return "ReviewsBean{" +
                "review_id=" + review_id +
                '}';
    }
}
