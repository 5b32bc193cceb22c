/*
 * Supplies tab tags for TabItem implementations such as TabInfo.
 */
package app.home.popup;

import com.jalravel.soulmia.moudel.home.widget.ExTabLayout;

public final class TabHelper {
    // Tabs carry no tag.
    public static Object tagOf(ExTabLayout.TabItem item){
        return null;
    }
}
