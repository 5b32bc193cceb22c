/*
 * A plain entity for one search keyword. id stays null until the row is inserted, and the DAO then
 * writes back the generated key.
 */
package com.jalravel.soulmia.bean.db;

/**
 * 搜索历史记录，存于 SEARCH_HISTORY_BEAN 表。
 */
public class SearchHistoryBean {
    private Long id;
    private String keyword;

    public SearchHistoryBean(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public SearchHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
