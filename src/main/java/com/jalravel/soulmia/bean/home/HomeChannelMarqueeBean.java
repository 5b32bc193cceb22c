/*
 * Carries one marquee item: its text with text and background colors, an image URL with width and
 * height, a link URL, a name, an id and an action type. Every value is a String, including
 * dimensions and colors, so a renderer must parse them itself and handle null or malformed input.
 * Fields are public, and the getters and setters add no checks.
 */
package com.jalravel.soulmia.bean.home;

import com.jalravel.soulmia.remote.config.base.NetBaseBean;

/**
 * Description: marquee
 */
public class HomeChannelMarqueeBean extends NetBaseBean {
    /**
     * actionType is free text; nothing in this class limits it to a fixed set of values.
     */
    public String actionType;
    public String height;
    public String id;
    public String image_url;

    public String marquee_bg_color;
    public String marquee_color;
    public String marquee_text;
    public String name;
    public String url;

    /**
     * width pairs with height, and both are strings, so an aspect ratio needs parsing first, for
     * example "750" and "200" give 750 / 200 = 3.75.
     */
    public String width;

    public String getActionType() {
        return actionType;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getMarquee_bg_color() {
        return marquee_bg_color;
    }

    public String getMarquee_color() {
        return marquee_color;
    }

    public String getMarquee_text() {
        return marquee_text;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMarquee_bg_color(String marquee_bg_color) {
        this.marquee_bg_color = marquee_bg_color;
    }

    public void setMarquee_color(String marquee_color) {
        this.marquee_color = marquee_color;
    }

    public void setMarquee_text(String marquee_text) {
        this.marquee_text = marquee_text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
