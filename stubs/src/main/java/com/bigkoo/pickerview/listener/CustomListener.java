// Stands in for com.contrarywind:Android-PickerView 4.x (listener.CustomListener), which no Maven registry serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called once with the inflated custom layout (see setLayoutRes) so the caller can wire its buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
