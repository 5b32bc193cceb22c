/*
 * Injects a HistoryPresenter into a DiscoverFragment by assigning it to the fragment's public
 * presenter field.
 */
package app.account.item;

import app.presenter.HistoryPresenter;

import com.jalravel.soulmia.moudel.account.DiscoverFragment;

public final class DiscoverFragmentBinder {
    public static void bindDiscoverItem(DiscoverFragment fragment, HistoryPresenter presenter) {
        fragment.presenter = presenter;
    }
}
