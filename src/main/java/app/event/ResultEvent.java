/*
 * Immutable event carrying an integer result code and an optional payload; the one-argument
 * constructor leaves data null.
 */
package app.event;

/**
 * 通用返回事件
 */
public class ResultEvent extends BaseEvent {
    public final int code;
    public final Object data;

    public ResultEvent(int code) {
        this.code = code;
        this.data = null;
    }

    public ResultEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
