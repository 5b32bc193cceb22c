/*
 * Holds one public list of TypedItemA entries, null until assigned.
 */
package app.model.common;

import app.checkout.adapter.TypedItemA;

import java.util.List;

public class ItemList {
    public List<TypedItemA> items;
}
