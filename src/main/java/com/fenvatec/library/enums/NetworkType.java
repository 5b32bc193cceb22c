/*
 * Lists the kinds of network connection, including having no connection at all.
 */
package com.fenvatec.library.enums;

/**
 * 网络类型
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
