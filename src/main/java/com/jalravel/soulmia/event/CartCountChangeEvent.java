/*
 * Serializable event holding an int count and a play-animation flag.
 */
package com.jalravel.soulmia.event;

import java.io.Serializable;

public class CartCountChangeEvent implements Serializable {

    public int count;
    public boolean mPlayAnimation;

    /**
     * Leaves mPlayAnimation at its default, false.
     */
    public CartCountChangeEvent(int count) {
        this.count = count;
    }

    public CartCountChangeEvent(int count, boolean playAnimation) {
        this.count = count;
        this.mPlayAnimation = playAnimation;
    }
}
