/*
 * Wraps a value with an integer view type so list adapters built on MultiItemEntity can pick a
 * layout for each row through getItemType. Equality and hashing use only the runtime class, type
 * and value, so wrappers holding the same pair act as one entry in sets, maps and list diffs.
 */
package com.jalravel.soulmia.bean.base;

import androidx.core.util.ObjectsCompat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

public class AdapterBean<T> extends NetBaseBean implements MultiItemEntity {
    public int type;
    public T value;

    public AdapterBean() {}

    public AdapterBean(int type) {
        this.type = type;
    }

    public AdapterBean(int type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AdapterBean<?> that = (AdapterBean<?>) obj;
        if (this.type != that.type) return false;
        return ObjectsCompat.equals(this.value, that.value);
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = type;
        // Example: type 1 with value "a" gives 31 * 1 + 97 = 128, and a null value adds 0.
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
