// Stands in for com.github.YvesCheung:RollingText (com.yy.mobile.rollingtextview) (strategy.CharOrderStrategy), which no Maven registry serves.
package com.yy.mobile.rollingtextview.strategy;

/**
 * How RollingTextView animates from the old text to the new one.
 */
public interface CharOrderStrategy {
    Direction getDirection();
}
