/*
 * Shows a drop-down with three sort options under an anchor view and reports the tapped option as
 * 1, 2 or 3. The constructor inflates the layout, registers the window itself as the click handler
 * for all three options and makes the popup close on outside touches. toggle opens or closes it,
 * and onClick closes it before notifying the listener.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DensityUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

public class SortPopupWindow extends PopupWindow implements View.OnClickListener {

    public OptionSelectListener listener;
    public View contentView;
    public TextView tvOption1;
    public TextView tvOption2;
    public TextView tvOption3;
    public LinearLayout container;

    public SortPopupWindow(Activity activity, OptionSelectListener listener) {
        this.listener = listener;
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_column_sort_popup, null);
        tvOption1 = contentView.findViewById(R.id.tv_option_1);
        tvOption2 = contentView.findViewById(R.id.tv_option_2);
        tvOption3 = contentView.findViewById(R.id.tv_option_3);
        container = contentView.findViewById(R.id.ll_container);


        tvOption1.setOnClickListener(this);
        tvOption2.setOnClickListener(this);
        tvOption3.setOnClickListener(this);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a transparent background lets taps outside the
        // popup reach it as ACTION_OUTSIDE events.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimPreview);


        // The cast assumes the container's layout params are ConstraintLayout params. Its end
        // margin is set to 10 dp converted to pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMarginEnd(DensityUtils.dp2pxInt(10));
        container.setLayoutParams(layoutParams);

        setTouchInterceptor(new View.OnTouchListener() {
            // Outside touches close the popup if it is showing and are consumed. All other events
            // return false, so the window handles them as usual.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果是外部区域，菜单就消失
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (isShowing()) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // Opens directly below the anchor with no offset.
            showAsDropDown(anchor, 0, 0, Gravity.NO_GRAVITY);
        } else {
            dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismisses first, so the popup closes on every path that follows. Tracking runs exactly
        // once on each path.
        dismiss();
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // A view id other than the three option ids gives no listener callback.
        switch (v.getId()) {
            case R.id.tv_option_1:
                listener.onSelect(1);
                break;
            case R.id.tv_option_2:
                listener.onSelect(2);
                break;
            case R.id.tv_option_3:
                listener.onSelect(3);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface OptionSelectListener {
        void onSelect(int sort);
    }
}
