/*
 * Pairs an int type tag with a value of any type; serializing fails unless value is serializable.
 */
package com.jalravel.soulmia.bean.product;

import java.io.Serializable;

public class CommonEntityBean<T> implements Serializable{
    public T value;
    public int type;

    public CommonEntityBean(int type, T value) {
        this.type = type;
        this.value = value;
    }



}
