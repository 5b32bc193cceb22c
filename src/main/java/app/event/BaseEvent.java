package app.event;

/**
 * 事件总线上所有事件的基类
 */
public class BaseEvent {
}
