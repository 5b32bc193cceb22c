/*
 * Restyles TabLayout tabs when the selection changes. The selected tab's title gets the selected
 * text appearance and the tab losing selection gets the unselected one, using a custom tab layout
 * inflated on first use. Selection is also reported to Sensors Data auto-tracking, and reselection
 * does nothing.
 */
package app.util2;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

/**
 * 实现字体改变
 */
public class TabStyleListener implements TabLayout.OnTabSelectedListener {

    public Context context;

    public TabStyleListener(Context context) {
        this.context = context;
    }

    public void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        // The inflated layout must contain a TextView with id android.R.id.text1; otherwise title
        // is null and setTextAppearance throws.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.ui_tab_item);
        }
        TextView title = tab.getCustomView().findViewById(android.R.id.text1);
        if (isSelected) {
            title.setTextAppearance(context, R.style.ui_tab_selected_style);
        } else {
            title.setTextAppearance(context, R.style.ui_tab_unselected_style);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabStyle(tab, true);
        // Tracking runs after the style change and receives this listener along with the tab.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
