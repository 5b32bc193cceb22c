/*
 * Pairs any payload with a view-type number so one multi-type adapter can hold banners, headers,
 * guides, products and blank fillers. getItemType just returns type. Type 1 is unused.
 */
package com.jalravel.soulmia.moudel.categroy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CategoryAdapterEntity<T> implements MultiItemEntity {

    public final static int TYPE_BANNER = 0;
    public final static int TYPE_FIRST = 2;
    public final static int TYPE_SECOND_GUIDE = 3;
    public final static int TYPE_SECOND_PRODUCT = 4;
    public final static int TYPE_SECOND_BLANK = 5;

    /**
     * The payload's class depends on type, and blank fillers carry null.
     */
    public T value;

    public int type;


    @Override
    public int getItemType() {
        return type;
    }


}
