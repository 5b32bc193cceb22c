// Stands in for com.contrarywind:Android-PickerView 4.x (view.OptionsPickerView), which no Maven registry serves.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Single-column option picker: one column listing the items' toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker column;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        column = addColumn(null, 0);
    }

    public void setPicker(List<T> optionsItems) {
        String[] texts = new String[optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            // Always uses String.valueOf, unlike the library, which shows getPickerViewText() for
            // items implementing IPickerViewData.
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(Math.max(texts.length - 1, 0));
        column.setDisplayedValues(texts.length > 0 ? texts : null);
        column.setValue(0);
    }

    /**
     * Reports the selected index to the OnOptionsSelectListener (the 2nd and 3rd columns are always 0).
     */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(column.getValue(), 0, 0, null);
        }
    }
}
