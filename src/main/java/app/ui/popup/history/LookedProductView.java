package app.ui.popup.history;

/**
 * 浏览过的商品视图
 */
public interface LookedProductView {
}
