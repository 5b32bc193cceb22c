/*
 * Response bean listing feedback choices, each an int type code paired with its reason text.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class FeedbackQuestionResponse extends NetBaseBean {


    public List<ListBean> list;

    public static class ListBean extends NetBaseBean{

        public int type;
        public String reason;
    }
}
