/*
 * Holds a download's version string and numeric id as a mutable pair; the no-argument constructor
 * leaves the version null and the id zero until the setters run.
 */
package com.jalravel.soulmia.bean.system;

public class DownloadBean {

    private String downloadVersion;
    private long downloadId;

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadVersion() {
        return downloadVersion;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadVersion(String downloadVersion) {
        this.downloadVersion = downloadVersion;
    }

    public DownloadBean(String downloadVersion, long downloadId) {
        this.downloadId = downloadId;
        this.downloadVersion = downloadVersion;
    }

    public DownloadBean() {
    }
}
