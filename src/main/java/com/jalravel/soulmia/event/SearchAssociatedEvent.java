/*
 * Serializable event pairing a SearchAssociated value with an int length; both fields are final
 * and set once in the constructor.
 */
package com.jalravel.soulmia.event;

import com.jalravel.soulmia.bean.response.product.SearchAssociated;

import java.io.Serializable;

public class SearchAssociatedEvent implements Serializable {

    public final SearchAssociated associated;
    public final int length;

    public SearchAssociatedEvent(SearchAssociated associated, int length) {
        this.associated = associated;
        this.length = length;
    }
}
