// Stands in for com.github.YvesCheung:RollingText (com.yy.mobile.rollingtextview) (strategy.Direction), which no Maven registry serves.
package com.yy.mobile.rollingtextview.strategy;

/**
 * The way the old characters leave and the new ones come in.
 */
public enum Direction {
    SCROLL_UP, SCROLL_DOWN, SCROLL_LEFT, SCROLL_RIGHT
}
