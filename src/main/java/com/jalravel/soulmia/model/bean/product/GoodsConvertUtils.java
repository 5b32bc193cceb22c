/*
 * Turns three kinds of goods lists into one comma-separated string of goods_sn values. Each source
 * type has its own method, and all three run the same loop.
 */
package com.jalravel.soulmia.model.bean.product;

import app.util2.StringUtils;

import com.jalravel.soulmia.model.bean.cart.CartCheckoutResponse;
import com.jalravel.soulmia.model.bean.cart.PaySuccessResponse;
import com.jalravel.soulmia.model.bean.user.OrderDetailResponse;

import java.util.List;

/**
 * 商品相关转换工具类。
 *
 * 拼接来自购物车结算、订单详情和支付成功接口的商品货号。
 */
public class GoodsConvertUtils {

    public static String joinCartGoodsSns(List<CartCheckoutResponse.GoodsListBean> dataList) {
        // An empty list gives the empty string.
        if (StringUtils.isListEmpty(dataList)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            CartCheckoutResponse.GoodsListBean goodsListBean = dataList.get(i);
            // The first null element ends the loop and drops everything after it. For example, [A,
            // null, C] yields "A," because A was appended with its separator before the null was
            // seen.
            if (goodsListBean == null) {
                break;
            }
            // A comma follows every element except the one at the last index, so [A, B, C] yields
            // "A,B,C". A null goods_sn is appended as the text null by string concatenation.
            if (i < dataList.size() - 1) {
                result.append(goodsListBean.goods_sn + ",");
            } else {
                result.append(goodsListBean.goods_sn);
            }
        }
        return result.toString();
    }

    /**
     * Same loop as joinCartGoodsSns, over order-detail goods.
     */
    public static String joinOrderGoodsSns(List<OrderDetailResponse.GoodsListBean> dataList) {
        if (StringUtils.isListEmpty(dataList)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            OrderDetailResponse.GoodsListBean goodsListBean = dataList.get(i);
            if (goodsListBean == null) {
                break;
            }
            if (i < dataList.size() - 1) {
                result.append(goodsListBean.goods_sn + ",");
            } else {
                result.append(goodsListBean.goods_sn);
            }
        }
        return result.toString();
    }

    /**
     * Same loop again, over pay-success goods, with the same null and separator rules.
     */
    public static String joinPaySuccessGoodsSns(List<PaySuccessResponse.GoodsListBean> dataList) {
        if (StringUtils.isListEmpty(dataList)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            PaySuccessResponse.GoodsListBean goodsListBean = dataList.get(i);
            if (goodsListBean == null) {
                break;
            }
            if (i < dataList.size() - 1) {
                result.append(goodsListBean.goods_sn + ",");
            } else {
                result.append(goodsListBean.goods_sn);
            }
        }
        return result.toString();
    }
}
