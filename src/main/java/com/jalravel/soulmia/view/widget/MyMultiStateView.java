/*
 * Subclasses the library MultiStateView with only the two view constructors, so it can be created
 * from code or XML and adds no behavior of its own.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatec.library.view.widget.MultiStateView;

/**
 * 应用内使用的多状态布局
 */
public class MyMultiStateView extends MultiStateView {

    public MyMultiStateView(Context context) {
        super(context);
    }

    public MyMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
