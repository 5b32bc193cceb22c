/*
 * Describes one tab by its title, its argument bundle and the class used to build its page, and
 * exposes the title and tag to the tab layout through TabItem.
 */
package app.adapter;

import android.os.Bundle;

import app.home.popup.TabHelper;

import com.jalravel.soulmia.moudel.home.widget.ExTabLayout;

public class TabInfo<T> implements ExTabLayout.TabItem {
    public final String title;
    public final Bundle args;
    public final Class<T> fragmentClass;

    public TabInfo(String title, Bundle args, Class<T> clz) {
        this.title = title;
        this.fragmentClass = clz;
        this.args = args;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public Object getTag() {
        // The tag comes from TabHelper, which returns null.
        return TabHelper.tagOf(this);
    }
}
