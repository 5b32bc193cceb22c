// Stands in for com.contrarywind:Android-PickerView 4.x (listener.OnOptionsSelectListener), which no Maven registry serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the selected index of each column when returnData() is called.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
