/*
 * Wraps a single-column wheel picker over a list of strings and reports the chosen index and
 * string to a listener. The constructor stores the list and listener and calls buildPicker, which
 * creates the picker with custom finish and cancel buttons and hands it the list. showPicker then
 * displays it. A choice is delivered only when finish is tapped.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.util2.StringUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {

    public Context context;
    public OptionsPickerView<String> picker;
    public List<String> options = new ArrayList<>();
    public OnOptionSelectListener listener;

    /**
     * options is kept by reference, and buildPicker runs before the constructor returns.
     */
    public OptionPicker(Context context, List<String> options, OnOptionSelectListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;

        buildPicker();
    }

    public final void buildPicker() {

        // With a null or empty list only a toast appears and picker stays null. showPicker
        // needs a built picker, so call it only after a non-empty list.
        if (StringUtils.isListEmpty(options)){
            ToastUtils.showToast("Oops, There`s no data");
            return;
        }
        //条件选择器
        picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex, View v) {
                // Only the first column is used, so secondIndex and thirdIndex are ignored. The
                // string is looked up in the same list that was given to the picker, so index and
                // value match as long as that list is not changed in between.
                String option = options.get(firstIndex);
                listener.onOptionSelected(firstIndex, option);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView ok = (TextView) v.findViewById(R.id.tv_finish);
                TextView no = (TextView) v.findViewById(R.id.tv_cancel);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // picker is assigned by the time a click arrives. returnData makes the
                        // picker call onOptionsSelect with the current wheel position, and dismiss
                        // then closes it.
                        picker.returnData();
                        picker.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Cancel closes the picker without calling the listener.
                        picker.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setItemVisibleCount(7)
                .setTextColorCenter(ResourceUtils.getColor2(R.color.c_1f242b))
                .setDividerColor(ResourceUtils.getColor2(R.color.c_ffffff))
                .setBgColor(ResourceUtils.getColor2(R.color.c_e7e7e7))
                .build();

        // Runs after build so the wheel shows the list entries in their given order.
        picker.setPicker(this.options);//添加数据源

    }


    public void showPicker(){
        picker.show();
    }


    public interface OnOptionSelectListener {
        void onOptionSelected(int position, String option);
    }
}
