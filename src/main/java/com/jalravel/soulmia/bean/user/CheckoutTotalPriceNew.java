/*
 * Computes one order's payable total in the selected currency: setters load goods and fee amounts,
 * then calculationOrderTotalPayablePrice sums them and applies the chosen rounding. Fees and
 * discounts are converted through CurrencyManager with currencyInfoBean only at calculation time,
 * with RoundingMode.UP for charges and FLOOR for deductions, while goods are converted at once
 * inside setProductTotalPrice. Hence setCurrencyInfoBean must come before setProductTotalPrice and
 * before the calculation. The static helper adds the stored rounded totals of several instances,
 * each of which must already have been calculated.
 */
package com.jalravel.soulmia.bean.user;

import app.session.CurrencyManager;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.math.RoundingMode;
import java.util.List;

/**
 * @function 订单汇总价格计算，选择币种后导致的币种变化和取整方式选择后的价格变化在这里完成
 */

public final class CheckoutTotalPriceNew extends NetBaseBean {
    /*商品总价*/
    private double productTotalPrice = 0.00;

    /*运费*/
    private double shippingCostPrice = 0.00;

    /*运费险*/
    private double shippingInsurancePrice = 0.00;

    /*货到付款*/
    private double codCostPrice = 0.00;

    /*老客户优惠券金额*/
    private double couponPrice = 0.00;

    /*积分优惠金额*/
    private double pointsTotalPrice = 0;

    /*节省金额*/
    private double savePrice = 0.00;

    /*总体支付费用 */
    private double grandTotalPrice = 0.00;

    /*cod 取整方式  1：向上取整 2:向下取整 其他:不取整 */
    private String fractionsType = "0";

    /*cod 取整后的订单总额*/
    private double orderTotalPayablePriceCodRounding;

    /*cod取整前后的金额差*/
    private double codRounding = 0.00;

    /*该订单的currencyBean信息*/
    private ExchangeBean currencyInfoBean;

    //---------------------------------业务逻辑判断---------------------------------
    public boolean isExpand = false;
    //---------------------------------业务逻辑判断---------------------------------

    /**
     * 整体支付金额
     */
    private final double calculationGrandTotalPrice() {
        /*商品总额*/
        grandTotalPrice = productTotalPrice;
        /*运费*/
        grandTotalPrice += dealExchangePrice(shippingCostPrice, RoundingMode.UP);
        /*运费险*/
        grandTotalPrice += dealExchangePrice(shippingInsurancePrice, RoundingMode.UP);
        /*cod货到付款*/
        grandTotalPrice += dealExchangePrice(codCostPrice, RoundingMode.UP);

        /*老客户优惠券*/
        grandTotalPrice -= dealExchangePrice(couponPrice, RoundingMode.FLOOR);
        /*积分优惠*/
        grandTotalPrice -= dealExchangePrice(pointsTotalPrice, RoundingMode.FLOOR);
        /*节省金额*/
        grandTotalPrice -= dealExchangePrice(savePrice, RoundingMode.FLOOR);
        // The sum is also kept in grandTotalPrice, which calculationOrderTotalPrice reads next and
        // getGrandTotalPrice returns; nothing keeps it above zero, so deductions larger than the
        // charges leave it negative.
        return grandTotalPrice;
    }

    /**
     * 取整后的最终金额
     */
    private final double calculationOrderTotalPrice() {
        orderTotalPayablePriceCodRounding = grandTotalPrice;
        // A switch on a String throws NullPointerException if fractionsType is null; any string
        // other than "1" or "2", including the default "0", means no rounding.
        switch (fractionsType) {

            case "1":
                /*向上取整*/
                orderTotalPayablePriceCodRounding = Math.ceil(grandTotalPrice);
                // Example: a total of 12.30 becomes 13.0 and codRounding is about 0.70; Math.abs
                // keeps the difference positive.
                codRounding = Math.abs(orderTotalPayablePriceCodRounding - grandTotalPrice);
                break;
            case "2":
                /*向下取整*/
                orderTotalPayablePriceCodRounding = Math.floor(grandTotalPrice);
                // Example: 12.30 becomes 12.0 and codRounding is about 0.30; without Math.abs this
                // difference would be negative.
                codRounding = Math.abs(orderTotalPayablePriceCodRounding - grandTotalPrice);
                break;
            default:
                /*不取整*/
                orderTotalPayablePriceCodRounding = grandTotalPrice;
                // Clears any difference left by an earlier rounding run or by setCodRounding.
                codRounding = 0.00;
                break;
        }
        return orderTotalPayablePriceCodRounding;
    }


    /**
     * 计算订单应付总额
     */
    public final double calculationOrderTotalPayablePrice() {
        // Order matters: the rounding step reads the grandTotalPrice field written by the first
        // call. Each call re-sums starting from productTotalPrice, so repeating it with unchanged
        // inputs gives the same result.
        calculationGrandTotalPrice();
        return calculationOrderTotalPrice();
    }

    /*处理汇率*/
    private double dealExchangePrice(double originPrice, RoundingMode type) {
        // Conversion is delegated to the CurrencyManager singleton with this order's
        // currencyInfoBean; how the rounding mode is applied is decided there.
        return CurrencyManager.getInstance().getPriceValue(currencyInfoBean, originPrice, type);
    }


    public void setCurrencyInfoBean(ExchangeBean currencyInfoBean) {
        this.currencyInfoBean = currencyInfoBean;
    }

    //--------------------------------------set方法--------------------------------------

    /**
     * 计算商品总金额，按当前币种换算
     */
    public void setProductTotalPrice(List<PayOrderDetailNewBean.GoodListBean> mGoodListBeans) {
        // A null or empty list leaves productTotalPrice unchanged; the loop adds to the existing
        // value rather than replacing it, so a second call counts the goods again.
        if (mGoodListBeans != null && mGoodListBeans.size() > 0) {
            for (int i = 0; i < mGoodListBeans.size(); i++) {
                PayOrderDetailNewBean.GoodListBean mGoodsBean = mGoodListBeans.get(i);
                double mGoodsPrice = mGoodsBean.goods_price;
                int mGoodsNumber = mGoodsBean.goods_number;
                // Each unit price is converted first and then multiplied by quantity; example: a
                // unit price converted to 3.50 with goods_number 2 adds 7.00 to the total.
                mGoodsPrice = dealExchangePrice(mGoodsPrice, RoundingMode.UP);
                productTotalPrice += (mGoodsPrice * mGoodsNumber);
            }
        }
    }

    public void setShippingCostPrice(double shippingCostPrice) {
        this.shippingCostPrice = shippingCostPrice;
    }

    public void setShippingInsurancePrice(double shippingInsurancePrice) {
        this.shippingInsurancePrice = shippingInsurancePrice;
    }

    public void setCodCostPrice(double codCostPrice) {
        this.codCostPrice = codCostPrice;
    }

    /**
     * 老客优惠券
     */
    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * 积分总价
     */
    public void setPointsTotalPrice(double pointsTotalPrice) {
        this.pointsTotalPrice = pointsTotalPrice;
    }

    public void setSavePrice(double savePrice) {
        this.savePrice = savePrice;
    }

    /**
     * 取整方式
     */
    public void setFractionsType(String fractionsType) {
        this.fractionsType = fractionsType;
    }

    /**
     * Any value set here lasts only until the next calculationOrderTotalPrice run, which
     * overwrites it in every branch.
     */
    public void setCodRounding(double codRounding) {
        this.codRounding = codRounding;
    }



    //--------------------------------------get方法--------------------------------------

    /**
     * 组合汇总后金额
     */
    public double getGrandTotalPrice() {
        // Unrounded sum from the last calculation; 0.00 before any calculation has run.
        return grandTotalPrice;
    }


    //===========================================

    public double getProductTotalPrice() {
        return productTotalPrice;
    }

    public double getShippingCostPrice() {
        return shippingCostPrice;
    }

    public double getShippingInsurancePrice() {
        return shippingInsurancePrice;
    }

    public double getCodCostPrice() {
        return codCostPrice;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public double getPointsTotalPrice() {
        return pointsTotalPrice;
    }

    public double getSavePrice() {
        return savePrice;
    }

    public double getCodRounding() {
        return codRounding;
    }

    /**
     * Zero until calculationOrderTotalPayablePrice runs; this is the value
     * getAllWareHourseTotalPayablePrice adds up.
     */
    public double getOrderTotalPayablePriceCodRounding() {
        return orderTotalPayablePriceCodRounding;
    }

    public static double getAllWareHourseTotalPayablePrice(List<CheckoutTotalPriceNew> mCheckoutTotalPriceNews) {

        // Example: two instances holding rounded totals 13.0 and 12.0 give 25.0.
        double mTotalPayablePrice = 0;

        // A null list gives 0; a null element throws NullPointerException, and no instance is
        // recalculated here, so each total is whatever was last stored.
        if (mCheckoutTotalPriceNews != null) {
            for (int i = 0; i < mCheckoutTotalPriceNews.size(); i++) {
                mTotalPayablePrice += mCheckoutTotalPriceNews.get(i).getOrderTotalPayablePriceCodRounding();
            }
        }

        return mTotalPayablePrice;

    }

}
