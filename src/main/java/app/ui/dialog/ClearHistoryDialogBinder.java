/*
 * Accepts a clear-history listener for binding but does no work with it.
 */
package app.ui.dialog;

import com.jalravel.soulmia.view.dialog.ClearHistoryDialog;

public final class ClearHistoryDialogBinder {
  public static void bindListener(ClearHistoryDialog.ClearHistoryListener target) {
    // Nothing to bind.
  }
}
