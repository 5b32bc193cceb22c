/*
 * Reports a click as fast when it comes within 300 ms of the last accepted one; a single static
 * timestamp serves every caller.
 */
package app.util2;

public  class ClickThrottle {

    /**
     * 最近一次点击的时间
     */
    public static long lastClickTime = 0;

    public synchronized static boolean isFastClick() {
       long time = System.currentTimeMillis();
        if ( Math.abs(time - lastClickTime) < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
