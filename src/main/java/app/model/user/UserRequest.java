/*
 * Wraps one final UserResponse set in the constructor; unlike UserEvent and UserHolder it does not
 * extend BaseEvent.
 */
package app.model.user;

import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * <br/>===================================
 * <br/>CreateRecord : 用户请求
 * <br/>===================================
 */
public class UserRequest {
    public UserRequest(UserResponse user) {
        this.user = user;
    }

    public final UserResponse user;
}
