/*
 * Pairs a value with the view type that a multi-type list adapter reads back.
 */
package app.ui.spacing.sizelist;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TypedItem<T> implements MultiItemEntity {
    public int itemType;
    public T item;

    @Override
    public int getItemType() {
        return itemType;
    }
}
