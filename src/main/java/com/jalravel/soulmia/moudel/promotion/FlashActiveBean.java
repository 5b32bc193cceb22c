/*
 * Holds one flash-sale session as plain public fields: an id, title and label texts, a status code
 * and an expiry time.
 */
package com.jalravel.soulmia.moudel.promotion;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class FlashActiveBean extends NetBaseBean {

    public String active_id;
    public String title;
    public String time_label;
    public String label;
    public int status;
    public long expire_time;

}
