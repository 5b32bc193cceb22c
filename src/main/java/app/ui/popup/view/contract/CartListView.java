/*
 * Callbacks for a login flow: the logged-in user, closing the loading dialog, a numbered action
 * request, and an email-then-login step.
 */
package app.ui.popup.view.contract;

import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * 第三方登录的视图
 */
public interface CartListView {
    void onLoginSuccess(UserResponse user);

    void dismissLoadingDialog();

    void onActionRequested(int action);

    /**
     * Logs in with the Facebook account, asking for an email first when Facebook gave none.
     */
    void requestEmailThenLogin();
}
