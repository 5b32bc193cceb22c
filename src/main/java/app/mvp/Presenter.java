package app.mvp;

/**
 * Presenter 接口
 * @param <VIEW> 视图类型
 */
public interface Presenter<VIEW> {

    /**
     * 绑定View
     * @param v V
     */
    void attachView(VIEW v);

    /**
     * 解绑View
     */
    void detachView();
}
