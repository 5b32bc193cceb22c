/*
 * Public fields only, with no behavior: id and message_id are strings, status and type are ints,
 * and the date is kept as text rather than as a time value.
 */
package com.jalravel.soulmia.bean.message;

/**
 * 消息中心的消息细节实体类
 */
public class MessageDetailBean {
    public String id;
    public String message_id;

    public int status;
    public int type;
    public String title;
    public String content;
    public String img_url;
    public String date;
    public String jump_url;

    //系统通知
    public static int SYSTEM_NOTIFICATION = 4;
}
