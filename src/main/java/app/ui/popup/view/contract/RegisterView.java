/*
 * Register screen callbacks: login or registration success with the user, and the agreement check
 * result.
 */
package app.ui.popup.view.contract;

import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * 注册页视图
 */
public interface RegisterView {
    void onLoginSuccess(UserResponse user);

    void onRegisterSuccess(UserResponse user);

    void onAgreementResult(int isEu, int subscribe);
}
