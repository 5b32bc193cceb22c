package app.model.user;

import app.event.BaseEvent;

/**
 * <br/>===================================
 * <br/>CreateRecord : 空事件
 * <br/>===================================
 */
public class EmptyEvent extends BaseEvent {
}
