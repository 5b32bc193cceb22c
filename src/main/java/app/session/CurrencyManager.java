/*
 * Converts US-dollar amounts into the selected currency and formats them as text, with the code,
 * rate, symbol, exponent and symbol position stored in SpUtils. getExchangeBean snapshots those
 * settings. The format methods multiply by the bean's rate and round, to whole 50 or 10 units for
 * COP and CLP. formatPriceInternal then applies locale separators, and each format method places
 * the symbol before or after. saveExchangeBean writes the same keys the getters read, so a bean
 * round-trips and every call sees the latest stored settings.
 */
package app.session;

import androidx.annotation.NonNull;

import app.util.NumberUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util2.RoundingUtil;

import com.jalravel.soulmia.bean.db.ExchangeBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * 分析及描述信息：
 * 货币汇率计算类
 * 格式化价钱数 并带上货币符号
 */
public class CurrencyManager {

    public static CurrencyManager instance;

    /**
     * 获取实例
     */
    public static CurrencyManager getInstance() {

        if (instance == null) {
            instance = new CurrencyManager();
        }

        return instance;
    }

    /**
     * 汇率，相对于$美元的
     */
    public double getRateValue() {
        // The rate is stored as text and parsed here; with nothing stored it is 1.0, so amounts
        // stay in dollars.
        return NumberUtils.parseDouble(SpUtils.getString("rateValue", "1.0"));
    }

    /**
     * 货币符号如$
     */
    public String getCurrencySymbol() {
        return SpUtils.getString("currencyvalue", "$");
    }

    /**
     * 货币小数点精度
     */
    public int getCurrencyExponent() {
        return SpUtils.getInt("currencyexponent", 1);
    }

    /**
     * 货币位置
     */
    public String getCurrencyPosition() {
        String currentPosition;
        // A stored position wins; without one, EUR defaults to "2" (symbol after the number) and
        // any other code to "1" (symbol before), matching the test in the format methods.
        if ("EUR".equals(getRateName())) {
            currentPosition = SpUtils.getString("currencyposition", "2");
        } else {
            currentPosition = SpUtils.getString("currencyposition", "1");
        }

        return currentPosition;
    }

    /**
     * 货币 如CNY USD
     */
    public String getRateName() {
        return SpUtils.getString("ratename", "USD");
    }

    /**
     * 按给定舍入模式转换后的金额数值（不带货币符号），无法解析时为0
     */
    public double getPriceValue(ExchangeBean exchangeBean, @NonNull double usdValue, RoundingMode mode) {
        String value = formatPriceInternal(exchangeBean, mode, usdValue, false);
        // the formatted value uses the grouping and decimal separators of its locale
        Locale locale = exchangeBean.getSymbol().equals("\u20ac") ? Locale.GERMAN : Locale.ENGLISH;
        double result;
        try {
            // With the German locale "1.234,50" parses to 1234.5; text the parser cannot read
            // yields 0.0 from the catch.
            result = NumberFormat.getNumberInstance(locale).parse(value).doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
            result = 0.0;
        }
        return result;
    }

    /**
     * 根据货币信息进行转换
     *
     * @param usdValue           钱
     * @param hasCurrentSymbolly true 带上 货币符号 如$ ，false 不带
     */
    public String formatPriceWithBean(ExchangeBean exchangeBean, @NonNull double usdValue, @NonNull boolean hasCurrentSymbolly) {
        return formatPriceInternal(exchangeBean, RoundingMode.HALF_UP, usdValue, hasCurrentSymbolly);
    }


    /**
     * 将美元金额(默认舍入模式为 HALF_UP)转为当前选中货币金额
     * 通过不同小数点精度位数返回不同结构的String
     * 结果 如$1.00 或 $1  具体根据精度决定 ，符号位置也根据设置决定
     * @param usdValue 需要转换的美元价格
     * @param hasCurrentSymbolly 是否使用货币符号
     */
    public String formatPrice(double usdValue, boolean hasCurrentSymbolly) {

        ExchangeBean exchangeBean = getExchangeBean();
        return formatPriceWithBean(exchangeBean, usdValue, hasCurrentSymbolly);
    }

    /**
     * 使用向上取整模式进行转换
     * 结果 如$1  不带小数，符号位置根据设置决定
     * @param usdValue 需要转换的美元价格
     * @param hasCurrentSymbolly 是否使用货币符号
     */
    public String formatPriceUp(double usdValue, boolean hasCurrentSymbolly) {

        ExchangeBean exchangeBean = getExchangeBean();

        String currentSymbol = exchangeBean.getSymbol();
        String currentCode = exchangeBean.getCode();
        double currentRate = exchangeBean.getRate();
        String currentPosition = exchangeBean.position;

        String value;

        // Codes other than COP and CLP always get zero decimals with RoundingMode.UP, whatever the
        // stored exponent.
        if (currentCode.equals("COP")) {
            double price = usdValue * currentRate;
            value = roundToUnit(50, price,RoundingMode.UP);
        } else if (currentCode.equals("CLP")) {
            double totalPrice = usdValue * currentRate;
            value = roundToUnit(10, totalPrice, RoundingMode.UP);
        } else {
            value = RoundingUtil.formatDouble(usdValue * currentRate, 0, RoundingMode.UP);
        }

        String result;
        if(!StringUtils2.isEmpty(currentPosition) && currentPosition.equals("2")) {
            result = value + (hasCurrentSymbolly? currentSymbol:"");
        } else {
            result = (hasCurrentSymbolly?currentSymbol:"") + value;
        }

        // No DecimalFormat is applied here, so there is no grouping; for the euro sign any dot in
        // the text becomes a comma.
        if(currentSymbol.equals("\u20ac")) {
            result = result.replace(".", ",");
        }

        return result;
    }


    /**
     * 按给定舍入模式转换并格式化，COP 与 CLP 按整数单位凑整
     */
    public String formatPriceInternal(ExchangeBean exchangeBean, RoundingMode mode, @NonNull double usdValue, @NonNull boolean hasCurrentSymbolly) {

        String currentSymbol = exchangeBean.getSymbol();
        double currentRate = exchangeBean.getRate();
        String currentCode = exchangeBean.getCode();
        int currentExponent = exchangeBean.getExponent();
        String currentPosition = exchangeBean.position;

        String value;

        if (currentCode.equals("COP")) {
            double price = usdValue * currentRate;
            value = roundToUnit(50, price, RoundingMode.HALF_UP);
        } else if (currentCode.equals("CLP")) {
            double totalPrice = usdValue * currentRate;
            value = roundToUnit(10, totalPrice, RoundingMode.HALF_UP);
        } else {
            // An exponent of 2 selects whole numbers; any other value, including the default 1,
            // keeps two decimals.
            if (currentExponent == 2) {
                value = RoundingUtil.formatDouble(usdValue * currentRate, 0, mode);
            } else {
                value = RoundingUtil.formatDouble(usdValue * currentRate, 2, mode);
            }
        }

        DecimalFormat df = null;
        if(currentSymbol.equals("\u20ac")) {
            df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);
        } else {
            df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        }
        if (currentExponent != 2) {
            df.setMinimumFractionDigits(2);
        }
        df.setGroupingSize(3);
        // Double.valueOf needs the intermediate text in plain dot-decimal form, so locale
        // separators are applied only here: 1234.5 with two minimum fraction digits gives
        // "1.234,50" for German and "1,234.50" for English; with exponent 2, 1234 gives "1.234" or
        // "1,234".
        value = df.format(Double.valueOf(value));

        String result;
        // Position "2" appends the symbol ("12.50$"); anything else, empty included, prefixes it
        // ("$12.50").
        if(!StringUtils2.isEmpty(currentPosition) && currentPosition.equals("2")) {
            result = value + (hasCurrentSymbolly? currentSymbol:"");
        } else {
            result = (hasCurrentSymbolly?currentSymbol:"") + value;
        }

        return result;
    }

    /**
     * 价格凑整
     */
    public final String roundToUnit(int rest, double price, RoundingMode mode) {

         // Rounds to a multiple of rest by its remainder: below half rounds down, half or more
         // rounds up, and amounts under one unit always go up. With rest 50, 1210 (remainder 10)
         // gives 1200, 1234 (remainder 34) gives 1250 and 20 gives 50. The mode argument only
         // formats the resulting whole number.
         if (price == 0) return "0";

        int half = rest / 2;
        double div = price / rest;

        if (price % rest < half) {
            if (div < 1) {
                return RoundingUtil.formatDouble(Math.ceil(div) * rest, 0, mode);
            } else {
                int v = ((int) div);
                return RoundingUtil.formatDouble(v * (double) rest, 0, mode);
            }
        } else {
            return RoundingUtil.formatDouble(Math.ceil(div) * rest, 0, mode);
        }
    }

    /**
     * 获取汇率
     */
    public ExchangeBean getExchangeBean() {

        // Builds a new bean from storage on each call, so editing it changes nothing until it is
        // passed to saveExchangeBean.
        ExchangeBean exchangeBean = new ExchangeBean();
        exchangeBean.setCode(getRateName());
        exchangeBean.setRate(getRateValue());
        exchangeBean.setSymbol(getCurrencySymbol());
        exchangeBean.exponent = getCurrencyExponent();
        exchangeBean.position = getCurrencyPosition();

        return exchangeBean;
    }

    /**
     * Same fields as getExchangeBean; UserManager.clearUserData uses it to snapshot the currency
     * before wiping storage.
     */
    public ExchangeBean getCurrentExchangeBean() {
        ExchangeBean exchange = new ExchangeBean();
        exchange.setCode(getRateName());
        exchange.setRate(getRateValue());
        exchange.setSymbol(getCurrencySymbol());
        exchange.exponent = getCurrencyExponent();
        exchange.position = getCurrencyPosition();

        return exchange;
    }


    /**
     * 保存汇率
     */
    public void saveExchangeBean(ExchangeBean targetRateBean) {
        SpUtils.putString("currencyvalue", targetRateBean.getSymbol());
        SpUtils.putString("rateValue", NumberUtils.valueOf(targetRateBean.getRate()));
        SpUtils.putString("ratename", targetRateBean.getCode());
        SpUtils.putInt("currencyexponent", targetRateBean.getExponent());
        SpUtils.putString("currencyposition", targetRateBean.getPosition());
    }

    public void markCurrencyChanged() {
        SpUtils.putInt("IS_SELECT_CHANGE", 1);
    }

}
