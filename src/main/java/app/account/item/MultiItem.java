/*
 * A generic list entry that pairs a payload with the view type the adapter reads through
 * getItemType.
 */
package app.account.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItem<T> implements MultiItemEntity {
    public int itemType         ;
    public T data               ;

    @Override
    public int getItemType() {
        return itemType;
    }
}
