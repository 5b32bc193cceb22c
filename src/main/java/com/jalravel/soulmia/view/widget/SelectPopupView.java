/*
 * Shows a RecyclerView as the whole content of a PopupWindow. Callers supply the layout manager
 * and adapter through the two setters before showing the popup.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉选择弹窗，内容为一个列表，点击外部关闭
 */
public class SelectPopupView extends PopupWindow {

    public RecyclerView recyclerView;

    public SelectPopupView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(recyclerView);
        // Focusable so the popup receives key events such as back, while outside touches are
        // handed to the popup window.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
