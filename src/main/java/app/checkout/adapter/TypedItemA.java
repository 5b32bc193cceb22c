/*
 * Pairs a payload of any type with the view type code that the multi-item adapter reads.
 */
package app.checkout.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TypedItemA<T> implements MultiItemEntity {
    public int type;
    public T value;

    @Override
    public int getItemType() {
        return type;
    }
}
