/*
 * Response bean holding a list of title and content pairs, each a nested ListBean.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class DeliveryReturnResponse extends NetBaseBean {


    public List<ListBean> list;

    public static class ListBean extends NetBaseBean {

        public String title;
        public String content;

    }
}
