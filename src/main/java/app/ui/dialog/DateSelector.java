/*
 * Wraps a year-month-day wheel picker that reports the chosen date to a listener as a yyyy-MM-dd
 * string. The constructor stores the context and listener, then buildPicker creates the picker
 * with finish and cancel buttons from a custom layout. showPicker only displays that already-built
 * picker. A date is delivered only when finish is tapped, which asks the picker to return its data
 * and then closes it.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.ResourceUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelector {

    public TimePickerView picker;
    public Context context;
    public OnDateSelectListener listener;

    /**
     * -1 marks unset. These fields are read only in buildPicker, which runs inside the constructor,
     * so values set later take effect only if buildPicker is called again.
     */
    public int day = -1;
    public int month = -1;
    public int year = -1;

    public DateSelector(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;

        buildPicker();
    }


    /**
     * Starts the wheels at the current time unless year, month and day are all positive, and
     * allows a range from a minimum set in 1900 up to the current moment, so no future date can be
     * picked. The boolean array given to setType shows only the year, month and day wheels and
     * hides hour, minute and second.
     */
    public final void buildPicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.set(1900, 1, 1);

        // month is 1-based here while Calendar months start at 0, hence month - 1: a month of 3
        // becomes index 2, which is March.
        if (year > 0 && month > 0 && day > 0) {
            selectedDate.set(year, month - 1, day);
        }


        //时间选择器
        picker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Gives a four-digit year, a two-digit month and a two-digit day joined by dashes,
                // formatted with the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);//这是 Date -> String
                listener.onDateSelected(time);
            }
        })
                .setDate(selectedDate)
                .setRangDate(minDate, maxDate)
                .setLayoutRes(R.layout.pickerview_custom_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // picker is already assigned when this runs, because clicks arrive
                                // after build has returned. returnData makes the picker call
                                // onTimeSelect with the current wheel values, and dismiss then
                                // closes it.
                                picker.returnData();
                                picker.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                picker.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("YY ", "MM  ", "DD  ", "", "", "")
                .setTextXOffset(-20, 0, 20, 0, 0, 0)
                .isCenterLabel(true)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setItemVisibleCount(7)
                .setTextColorCenter(ResourceUtils.getColor2(R.color.c_1f242b))
                .setDividerColor(ResourceUtils.getColor2(R.color.c_ffffff))
                .setBgColor(ResourceUtils.getColor2(R.color.c_e7e7e7))
                .build();

    }

    public void showPicker(){
        picker.show();
    }

    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }
}
