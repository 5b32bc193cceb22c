package com.jalravel.soulmia.remote.config.base;

import java.io.Serializable;

/**
 * 网络返回实体的基类
 */
public class NetBaseBean implements Serializable {
}
