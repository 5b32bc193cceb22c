/*
 * Callbacks for sending a code: sent, request state, and failure.
 */
package app.ui.popup.view.contract;

/**
 * 地址删除请求的视图
 */
public interface VerifyCodeView {
    void onCodeSent();

    void showState(int code);

    void showCodeError(int code, String message);
}
