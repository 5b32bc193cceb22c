// Stands in for com.contrarywind:Android-PickerView 4.x (view.TimePickerView), which no Maven registry serves.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Date/time picker: one column for each field switched on by setType (year, month, day, hours,
 * minutes, seconds). The result is kept within setRangDate.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        int minYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[] min = {minYear, 1, 1, 0, 0, 0};
        int[] max = {maxYear, 12, 31, 23, 59, 59};

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (options.type.length > i && options.type[i]) {
                NumberPicker picker = addColumn(options.labels[i], options.textXOffsets[i]);
                picker.setMinValue(min[i]);
                picker.setMaxValue(max[i]);
                int value = selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                picker.setValue(value);
                picker.setOnValueChangedListener(onChange);
                pickers[i] = picker;
            }
        }
        updateDays();
    }

    /**
     * Limits the day column to the length of the chosen month.
     */
    private void updateDays() {
        if (pickers[2] == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0] != null ? pickers[0].getValue() : selected.get(Calendar.YEAR),
                pickers[1] != null ? pickers[1].getValue() - 1 : selected.get(Calendar.MONTH), 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reports the chosen date to the OnTimeSelectListener.
     */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(selected.getTimeInMillis());
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                c.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        if (pickers[2] == null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(selected.get(Calendar.DAY_OF_MONTH),
                    c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // Out-of-range picks are snapped to the bound only when reported, unlike the library,
        // which narrows the month, day and time columns so such values cannot be chosen.
        if (options.startDate != null && c.before(options.startDate)) {
            c.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && c.after(options.endDate)) {
            c.setTimeInMillis(options.endDate.getTimeInMillis());
        }
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
