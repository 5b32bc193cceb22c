// Stands in for com.github.YvesCheung:RollingText (com.yy.mobile.rollingtextview) (strategy.Strategy), which no Maven registry serves.
package com.yy.mobile.rollingtextview.strategy;

/**
 * Factory of the built-in strategies.
 */
public final class Strategy {

    private Strategy() {
    }

    public static CharOrderStrategy CarryBitAnimation(Direction direction) {
        return new CarryBitStrategy(direction);
    }
}
