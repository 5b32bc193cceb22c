/*
 * Mutable width and height pair with plain getters and setters. Both are 0 until set, and toString
 * prints them as RatioModel{width=..., height=...}.
 */
package com.jalravel.soulmia.model.bean.param;

public class RatioModel {
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "RatioModel{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
