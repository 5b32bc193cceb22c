/*
 * Injects a HistoryPresenter into a ViewedFragment by writing it straight to the fragment's public
 * presenter field.
 */
package app.account.item;

import app.presenter.HistoryPresenter;

import com.jalravel.soulmia.moudel.account.ViewedFragment;

public final class ViewedFragmentBinder {
    public static void bindViewedItem(ViewedFragment fragment, HistoryPresenter presenter) {
        fragment.presenter = presenter;
    }
}
