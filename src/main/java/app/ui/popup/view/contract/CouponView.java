/*
 * Receives the result of a coupon list load: the response to display, or an error code.
 */
package app.ui.popup.view.contract;

import com.jalravel.soulmia.model.bean.user.MyCouponsResponse;

/**
 * 优惠券列表视图
 */
public interface CouponView {
    void showCoupons(MyCouponsResponse response);

    void showCouponError(int code);
}
