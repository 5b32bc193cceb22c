/*
 * Paged request: the one-argument constructor fixes the page size at 15, and there is no
 * no-argument constructor.
 */
package com.jalravel.soulmia.bean.request.user;

import com.jalravel.soulmia.bean.request.base.BaseRequest;

public class WishesRequest extends BaseRequest {
    private int page;
    private int page_size;

    public WishesRequest(int page){
        this.page=page;
        this.page_size=15;
    }

    public int getPage() {
        return page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }


    /**
     * Both constructors set both fields, and neither checks for zero or negative values.
     */
    public WishesRequest(int page,int page_size){
        this.page=page;
        this.page_size=page_size;
    }
}
