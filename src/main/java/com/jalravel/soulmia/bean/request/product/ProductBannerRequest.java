/*
 * Request carrying a page number, a page size and a gender filter stored as an int code.
 */
package com.jalravel.soulmia.bean.request.product;

import com.jalravel.soulmia.bean.request.base.BaseRequest;
import com.jalravel.soulmia.enums.Gender;

public class ProductBannerRequest extends BaseRequest {
    private int page;
    private int page_size;
    private int sex;

    public int getCurrentPage() {
        return page;
    }

    public int getPageSize() {
        return page_size;
    }

    public Gender getSex() {
        // Codes 1 and 2 map to MALE and FEMALE and 0 maps to UNKNOW. Any other code also falls
        // back to FEMALE.
        switch (sex) {
            case 1:
                return Gender.MALE;
            case 2:
                return Gender.FEMALE;
            case 0:
                return Gender.UNKNOW;
            default:
                return Gender.FEMALE;
        }
    }

    public void setCurrentPage(int page) {
        this.page = page;
    }

    public void setPageSize(int page_size) {
        this.page_size = page_size;
    }

    public void setSex(Gender sex) {
        if (sex == null) {
            this.sex = 0;
            return;
        }

        // Only MALE and FEMALE have cases, so any other constant leaves the previous code in
        // place. For example, after setSex(MALE) then setSex(UNKNOW), getSex still returns MALE.
        switch (sex) {
            case MALE:
                this.sex = 1;
                break;
            case FEMALE:
                this.sex = 2;
                break;
        }
    }
}
