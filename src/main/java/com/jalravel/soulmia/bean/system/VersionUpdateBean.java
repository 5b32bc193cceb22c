/*
 * Network response model with a top-level integer status and a nested DataBean holding version,
 * url, content and an is_force integer.
 */
package com.jalravel.soulmia.bean.system;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class VersionUpdateBean extends NetBaseBean {

    public int status;
    public DataBean data;

    public static class DataBean {
        public String version;
        public String url;
        public String content;
        public int is_force;
    }
}
