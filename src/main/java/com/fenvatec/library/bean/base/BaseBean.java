package com.fenvatec.library.bean.base;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * 基础实体类，统一了所有的实体类，默认可实现Serializable或者Parcelable
 */

public abstract class BaseBean implements Parcelable, Serializable {
}
