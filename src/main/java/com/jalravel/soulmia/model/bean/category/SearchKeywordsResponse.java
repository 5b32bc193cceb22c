/*
 * Holds a list of search keyword entries, each pairing the keywords text with a link.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索关键词
 */
public class SearchKeywordsResponse extends NetBaseBean {

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String keywords;
        public String link;
    }
}
