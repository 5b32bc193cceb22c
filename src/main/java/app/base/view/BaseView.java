/*
 * Callbacks a presenter drives on its view: codes that begin and end a request state, plain or
 * resource messages, errors with a code, and the typed result T.
 */
package app.base.view;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Presenter 回调视图的约定
 */
public interface BaseView<T> {
    /**
     * 开始一个请求状态，14 显示加载框
     */
    void showState(int code);

    /**
     * 结束一个请求状态
     */
    void updateState(int code);

    void showMessage(@NonNull String message);

    void showMessageRes(@StringRes int resId);

    void showError(int code, String message);

    void onSuccess(@NonNull T data);
}
