/*
 * A type-tagged payload wrapper for the subject page, with view types 0 to 6. It keeps one extra
 * int, notify, which starts at 0 and is not read by getItemType.
 */
package com.jalravel.soulmia.moudel.categroy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectAdapterEntity<T> implements MultiItemEntity {

    public final static int TYPE_BANNER = 0;
    public final static int TYPE_PRODUCT = 1;
    public final static int TYPE_CHANNEL = 2;
    public final static int SLIDE_SCROLL = 3;
    public final static int SLIDE_GIFT = 4;
    public final static int TYPE_ZERO_ACTIVE = 5;
    public final static int TYPE_COUPON_CLAIM = 6;

    public T value;
    public int notify = 0;

    public int type;

    @Override
    public int getItemType() {
        return type;
    }


}
