/*
 * BaseEvent subtype wrapping one final UserResponse, readable through the public field or
 * getUser(), which return the same reference.
 */
package app.model.user;

import app.event.BaseEvent;

import com.jalravel.soulmia.model.bean.user.UserResponse;

public class UserHolder extends BaseEvent {
    public UserHolder(UserResponse user) {
        this.user = user;
    }

    public UserResponse getUser() {
        return user;
    }

    public final UserResponse user;
}
