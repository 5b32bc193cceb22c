/*
 * Displays a US-dollar price that CurrencyManager converts and formats. The dollar value is kept
 * in amount, so refreshCurrency can redraw the text after the current currency changes. setAmount
 * formats against a supplied ExchangeBean instead but still records the amount, so a later
 * refreshCurrency switches the display to the current currency.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.session.CurrencyManager;

import com.jalravel.soulmia.bean.db.ExchangeBean;

/**
 * 价格TextView：美元金额按当前货币(CurrencyManager)换算后带货币符号显示
 */
public class CurrencyTextView extends AppCompatTextView {

    /**
     * 美元金额
     */
    public double amount;

    public CurrencyTextView(Context context) {
        this(context, null);
    }

    public CurrencyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示美元金额换算成当前货币后的价格
     */
    public void setCurrency(double amount) {
        this.amount = amount;
        refreshCurrency();
    }

    /**
     * 按给定汇率信息显示价格
     */
    public void setAmount(double amount, ExchangeBean exchangeBean) {
        this.amount = amount;
        setText(CurrencyManager.getInstance().formatPriceWithBean(exchangeBean, amount, true));
    }

    /**
     * 按当前货币重新显示已设置的金额
     */
    public void refreshCurrency() {
        setText(CurrencyManager.getInstance().formatPrice(amount, true));
    }

    /**
     * 加删除线，用于原价/市场价
     */
    public void applyStrikeThrough() {
        // ORs the new flags in so existing paint flags are kept. invalidate is needed because
        // changing paint flags does not redraw the view by itself.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        invalidate();
    }
}
