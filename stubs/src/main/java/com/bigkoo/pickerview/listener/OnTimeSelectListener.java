// Stands in for com.contrarywind:Android-PickerView 4.x (listener.OnTimeSelectListener), which no Maven registry serves.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the selected date when returnData() is called.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
