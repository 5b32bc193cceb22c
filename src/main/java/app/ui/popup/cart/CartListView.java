package app.ui.popup.cart;

/**
 * 购物车列表视图
 */
public interface CartListView {
}
