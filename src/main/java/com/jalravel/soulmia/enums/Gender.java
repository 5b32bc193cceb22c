package com.jalravel.soulmia.enums;

/**
 * Reordering the constants changes each one's ordinal() value.
 */
public enum Gender {


    MALE,           //男
    FEMALE,         //女
    UNKNOW;         //未知


}
