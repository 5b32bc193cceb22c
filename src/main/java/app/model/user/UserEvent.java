/*
 * BaseEvent subtype carrying one UserResponse, set once in the constructor because the field is
 * final; a null user is stored as given.
 */
package app.model.user;

import app.event.BaseEvent;

import com.jalravel.soulmia.model.bean.user.UserResponse;

/**
 * <br/>===================================
 * <br/>CreateRecord : 用户事件
 * <br/>===================================
 */
public class UserEvent extends BaseEvent {
    public UserEvent(UserResponse user) {
        this.user = user;
    }

    public final UserResponse user;
}
