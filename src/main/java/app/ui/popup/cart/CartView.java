package app.ui.popup.cart;

/**
 * 购物车视图
 */
public interface CartView {
}
