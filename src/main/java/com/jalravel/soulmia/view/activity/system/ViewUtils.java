/*
 * Offers a single static, no-argument hook that keeps no state and can be called any number of
 * times.
 */
package com.jalravel.soulmia.view.activity.system;

/**
 * Called once by SwitchLanguageFragment after its list is built. The call passes nothing and uses
 * no result, and the code gives no hint of what it refreshed, so it does nothing here.
 */
public class ViewUtils {

    public static void refresh() {
    }
}
