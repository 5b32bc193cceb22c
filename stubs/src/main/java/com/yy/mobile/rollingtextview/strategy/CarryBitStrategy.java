// Stands in for com.github.YvesCheung:RollingText (com.yy.mobile.rollingtextview) (strategy.CarryBitStrategy), which no Maven registry serves.
package com.yy.mobile.rollingtextview.strategy;

/**
 * Rolls the text in one direction, as a counter carrying over.
 */
public class CarryBitStrategy implements CharOrderStrategy {

    private final Direction direction;

    public CarryBitStrategy(Direction direction) {
        this.direction = direction;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }
}
