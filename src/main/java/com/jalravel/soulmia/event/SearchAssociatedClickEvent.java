/*
 * Serializable event holding one final uri string set at construction.
 */
package com.jalravel.soulmia.event;

import java.io.Serializable;

public class SearchAssociatedClickEvent implements Serializable {
    public final String uri;

    public SearchAssociatedClickEvent(String uri) {
        this.uri = uri;
    }


}
