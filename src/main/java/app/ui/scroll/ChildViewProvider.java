/*
 * Supplies a child view for a given index.
 */
package app.ui.scroll;

import android.view.View;

public interface ChildViewProvider {

    View getChildAt(int index);
}
