/*
 * Login screen callbacks: the logged-in user, and the result of the agreement check with its isEu
 * flag and follow-up action.
 */
package app.ui.popup.view.contract;

import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * 登录页视图
 */
public interface LoginView {
    void onLoginSuccess(UserResponse user);

    /**
     * @param isEu      1 when the site is in the EU, then the privacy dialog is shown first
     * @param subscribe the action to run after the agreement
     */
    void onAgreementResult(int isEu, int subscribe);
}
