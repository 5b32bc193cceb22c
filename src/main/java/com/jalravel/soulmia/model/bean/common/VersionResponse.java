/*
 * Holds a version string, forced_update and remind_update ints and a note, with a toString that
 * prints all four.
 */
package com.jalravel.soulmia.model.bean.common;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class VersionResponse extends NetBaseBean {

    public String version;
    public int forced_update;
    public int remind_update;
    public String note;

    @Override
    public String toString() {
        return "VersionResponse{" +
                "version='" + version + '\'' +
                ", forced_update=" + forced_update +
                ", remind_update=" + remind_update +
                ", note='" + note + '\'' +
                '}';
    }
};
