/*
 * Callback that receives a new disallow-intercept touch flag value.
 */
package app.touch;

public interface DisallowInterceptListener {
    void onDisallowInterceptChanged(boolean disallow);
}
