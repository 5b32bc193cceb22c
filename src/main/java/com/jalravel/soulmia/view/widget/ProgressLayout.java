/*
 * Lays one generated state view over the children declared in the layout: a spinner, an error
 * message with a retry button, or an empty page. Each show method builds a fresh view and hands it
 * to showState. showState removes the previous state view, hides every other child and records the
 * new view in stateView; showContent reverses this. setContentVisibility skips only stateView, so
 * showState hides the content after removing the old view and before adding the new one, leaving
 * the new view visible.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalravel.soulmia.R;

/**
 * 加载中 / 出错 / 空数据 状态布局
 * 布局中的子控件为内容，显示状态页时内容隐藏，showContent 时恢复
 */
public class ProgressLayout extends FrameLayout {

    //当前显示的状态页
    public View stateView;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载中
     */
    public void showLoading() {
        ProgressBar progressBar = new ProgressBar(getContext());
        // The spinner is centered at its natural size. The content beneath is GONE, so the spinner
        // sits alone in the frame.
        showState(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 加载出错，点击重试按钮回调 retryListener
     *
     * @param code 出错的状态码(界面只显示通用的加载失败提示)
     */
    public void showError(OnClickListener retryListener, int code) {
        LinearLayout errorView = createStateContainer();
        TextView messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(R.string.load_data_failed);
        errorView.addView(messageView);
        Button retryButton = new Button(getContext());
        retryButton.setText(R.string.retry);
        // The button is the only clickable part of the error page; the message and the container
        // get no click listener.
        retryButton.setOnClickListener(retryListener);
        errorView.addView(retryButton);
        showState(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 空数据，图片、文字、按钮文字为空时不显示；没有按钮时点击整个空页面回调 listener
     */
    public void showEmpty(Drawable image, CharSequence text, CharSequence buttonText, OnClickListener listener) {
        LinearLayout emptyView = createStateContainer();
        if (image != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(image);
            emptyView.addView(imageView);
        }
        // A null part is skipped. An empty but non-null text still adds an empty TextView.
        if (text != null) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            emptyView.addView(textView);
        }
        if (buttonText != null) {
            Button button = new Button(getContext());
            button.setText(buttonText);
            button.setOnClickListener(listener);
            emptyView.addView(button);
        } else {
            emptyView.setOnClickListener(listener);
        }
        // MATCH_PARENT makes the empty page, and its click area when there is no button, cover the
        // whole layout, unlike the centered loading and error views.
        showState(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 去掉状态页，显示内容
     */
    public void showContent() {
        // With no state view shown, this only resets the visibility of the children.
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        // Sets every child VISIBLE, including any child that was hidden before a state view
        // appeared.
        setContentVisibility(View.VISIBLE);
    }

    /**
     * Builds the vertical, centered column that both the error page and the empty page fill.
     */
    public LinearLayout createStateContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        return container;
    }

    /**
     * 换上新的状态页并隐藏内容
     */
    public void showState(View view, LayoutParams params) {
        if (stateView != null) {
            removeView(stateView);
        }
        // Runs after the old state view is removed and before stateView is reassigned, so every
        // remaining child, all of them content, is hidden.
        setContentVisibility(View.GONE);
        stateView = view;
        addView(view, params);
    }

    public void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visibility);
            }
        }
    }
}
