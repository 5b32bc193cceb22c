/*
 * Response bean carrying one int time value, which toString prints under the label
 * FindPasswordEmailBean.
 */
package com.jalravel.soulmia.model.bean.user;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class FindPasswordEmailResponse extends NetBaseBean {

    public int time;

    @Override
    public String toString() {
        return "FindPasswordEmailBean{" +
                "time=" + time +
                '}';
    }
}
