/*
 * Converts the rate entries from a launch response into ExchangeBean objects, copying each field
 * and turning the numeric ones into strings for the bean's setters.
 */
package com.jalravel.soulmia.model.bean.user;

import app.util2.StringUtils;

import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;

import java.util.ArrayList;
import java.util.List;

public class ExchangeConvertUtils {


    /**
     * Returns a new list: empty when StringUtils.isListEmptyAny reports the input empty, otherwise
     * one bean per rate entry in input order.
     */
    public static List<ExchangeBean> toExchangeBeans(List<LaunchResponse.RateBean> rateBeanList) {
        List<ExchangeBean> local = new ArrayList<>();
        if (!StringUtils.isListEmptyAny(rateBeanList)) {
            for (LaunchResponse.RateBean rateBean : rateBeanList) {
                ExchangeBean bean = new ExchangeBean();
                // Double.parseDouble throws on a non-numeric or null rate, which aborts the whole
                // conversion.
                bean.setRate(Double.parseDouble(rateBean.rate));
                bean.setCode(rateBean.code);
                // num_type fills both the exponent and, below, the string num_type field.
                bean.setExponent(rateBean.num_type);
                bean.setImg(rateBean.img);
                bean.setSymbol(rateBean.symbol);
                // Concatenating with an empty string gives the value's string form, e.g. 3 becomes
                // "3".
                bean.setPosition("" + rateBean.position);
                bean.setNum_type("" + rateBean.num_type);
                bean.setSort("" + rateBean.sort);
                local.add(bean);
            }
        }
        return local;
    }


}
