/*
 * Parameters for a category goods listing: category, paging and sort, plus filter values.
 */
package com.jalravel.soulmia.model.bean.category;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class CategoriesRequest extends NetBaseBean {
    public String cat_id;
    public String page;
    public String size;
    public String sort_id;
    // Filter request parameters
    public String add_price_to_free_ship;
    public String recommend;
    public String date_code;
    /**
     * min_price and max_price are Strings here, whereas CategoriesResponse.PriceDataBean holds
     * them as ints.
     */
    public String min_price;
    public String max_price;
    public String type;
    public String key;
    /**
     * Nested lists of strings; nothing here checks the shape of the inner lists.
     */
    public List<List<String>> filter;
}
