/*
 * A TabLayout that only adds the two standard view constructors, plus a TabItem contract that
 * gives each tab a title and a free-form tag object.
 */
package com.jalravel.soulmia.moudel.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 首页标签栏，标签数据实现 TabItem
 */
public class ExTabLayout extends TabLayout {

    public ExTabLayout(Context context) {
        super(context);
    }

    public ExTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 一个标签的数据
     */
    public interface TabItem {
        //标签标题
        CharSequence getTitle();

        //标签附带的标记
        Object getTag();
    }
}
