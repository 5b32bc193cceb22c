// Stands in for com.github.YvesCheung:RollingText (com.yy.mobile.rollingtextview) (strategy.SameDirectionStrategy), which no Maven registry serves.
package com.yy.mobile.rollingtextview.strategy;

/**
 * Forces every character to roll in the given direction; otherStrategy is the strategy it wraps.
 */
public class SameDirectionStrategy implements CharOrderStrategy {

    private final Direction direction;
    /**
     * Never used in this stub; the library class takes its character order from it.
     */
    private final CharOrderStrategy otherStrategy;

    public SameDirectionStrategy(Direction direction, CharOrderStrategy otherStrategy) {
        this.direction = direction;
        this.otherStrategy = otherStrategy;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }
}
