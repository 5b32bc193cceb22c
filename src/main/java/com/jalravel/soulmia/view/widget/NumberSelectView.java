/*
 * A quantity stepper that keeps a number between minNumber and maxNumber through minus and plus
 * buttons next to a number field that cannot take focus. Its maximum is capped at 99 each time
 * setCurNumber runs. The constructor reads the attributes, builds the views, then binds throttled
 * clicks that lead to decrease or increase. The listener is told the value and the direction. With
 * zeroActive set, a plus click changes nothing itself and only notifies the listener, which can
 * then call setCurNumber.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.view.clicks.ViewClicks;
import app.util.NumberUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class NumberSelectView extends LinearLayout implements View.OnClickListener {

    public Context context;
    public int curNumber;
    public int maxNumber;
    public int minNumber;
    /**
     * False by default, so plus clicks normally increase the value directly.
     */
    public boolean zeroActive = false;
    public int editWidth, editHeight, minusMinWidth, minusMinHeight, plusMinWidth, plusMinHeight;

    public EditText numberEditText;
    public ImageView minusView, plusView;

    public OnNumChangeListener numChangeListener;

    public NumberSelectView(Context context) {
        this(context, null);
    }

    public NumberSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberSelectView);
        // Attributes are read by index from the NumberSelectView styleable. Unset values default
        // to a current value of 1, a maximum of 1000 and a minimum of 1.
        curNumber = typedArray.getInteger(0, 1);
        maxNumber = typedArray.getInteger(3, 1000);
        minNumber = typedArray.getInteger(4, 1);

        // Sizes default to -1, which initViews treats as unset because it applies only values
        // above zero.
        editWidth = typedArray.getDimensionPixelSize(2, -1);
        editHeight = typedArray.getDimensionPixelSize(1, -1);
        minusMinWidth = typedArray.getDimensionPixelSize(6, -1);
        minusMinHeight = typedArray.getDimensionPixelSize(5, -1);
        plusMinWidth = typedArray.getDimensionPixelSize(8, -1);
        plusMinHeight = typedArray.getDimensionPixelSize(7, -1);
        typedArray.recycle();

        initViews();
        initExtras();
        bindClicks();
    }

    public final void initExtras() {
    }

    public final void initViews() {
        View view = View.inflate(context, 2131558861, null);
        minusView = view.findViewById(R.id.minusView);
        plusView = view.findViewById(R.id.plusView);

        numberEditText = view.findViewById(R.id.numberEditText);
        numberEditText.setText(String.valueOf(curNumber));

        // Sets only the first icons; the buttons stay clickable and enabled, and the 99 cap is not
        // applied, until setCurNumber first runs.
        if(curNumber == minNumber){
            minusView.setImageResource(2131689518);
        }else if (curNumber==maxNumber){
            plusView.setImageResource(2131689517);
        }


        if (editWidth > 0)
            numberEditText.setWidth(editWidth);
        if (editHeight > 0)
            numberEditText.setHeight(editHeight);

        if (minusMinWidth > 0)
            minusView.setMinimumWidth(minusMinWidth);
        if (minusMinHeight > 0)
            minusView.setMinimumHeight(minusMinHeight);
        if (plusMinWidth > 0)
            plusView.setMinimumWidth(plusMinWidth);
        if (plusMinHeight > 0)
            plusView.setMinimumHeight(plusMinHeight);

        addView(view);
    }

    public final void bindClicks() {
        // The field cannot take focus, so the value changes only through the buttons or
        // setCurNumber.
        numberEditText.setFocusable(false);
        // throttleFirst passes the first click in each 500 ms window and drops later ones.
        // Exceptions from decrease are printed, and stream errors are ignored.
        ViewClicks.clicks(minusView).throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    try {
                        triggerMinus(NumberSelectView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                });
        ViewClicks.clicks(plusView).throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    try {
                        triggerPlus(NumberSelectView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                });
    }

    public static void triggerMinus(NumberSelectView view) {
        view.decrease();
    }

    public static void triggerPlus(NumberSelectView view) {
        view.increase();
    }

    public final void decrease() {
        numberEditText.clearFocus();
        int num = curNumber;
        // With curNumber 3 and minNumber 1 the value becomes 2 and the listener gets (2, false).
        // At minNumber the click is ignored without notifying the listener.
        if (num - 1 >= minNumber) {
            --num;
            curNumber = num;
            setCurNumber(num);
            if (numChangeListener != null) {
                numChangeListener.onNumChanged(this, curNumber, false);
            }
        }
    }

    public final void increase() {
        numberEditText.clearFocus();
        int num = curNumber;
        // The bound check runs even with zeroActive, so at the maximum the listener is not called.
        // Otherwise it gets the current value, unchanged when zeroActive is set, with increase
        // true.
        if (num + 1 <= maxNumber) {
            // With zeroActive the listener decides whether the number grows
            if (!zeroActive) {
                ++num;
                curNumber = num;
                setCurNumber(num);
            }
            if (numChangeListener != null) {
                numChangeListener.onNumChanged(this, curNumber, true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the focused EditText's on-screen rectangle clears its focus. The
        // event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = findFocus();
            if (v != null && v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurNumber() {
        // Reads the displayed text, so it reflects whatever setCurNumber or other code last wrote
        // to the field.
        return NumberUtils.parseInt(numberEditText.getText().toString().trim());
    }

    public EditText getEditText() {
        // Exposes the inner field to callers that need to change it directly.
        return numberEditText;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Sends a minus or plus click to the matching step by view id, then reports the click to
        // analytics.
        switch (v.getId()) {
            case R.id.minusView:
                decrease();
                break;
            case R.id.plusView:
                increase();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCurNumber(int curNumber) {
        this.curNumber = curNumber;
        // Disabling as well as making the button unclickable turns off both touch handling and the
        // enabled visual state at the limit.
        if(this.curNumber==minNumber){
            minusView.setImageResource(2131231062);
            minusView.setClickable(false);
            minusView.setEnabled(false);
        }else {
            minusView.setClickable(true);
            minusView.setEnabled(true);
            minusView.setImageResource(2131231143);
        }
        // With the default maximum of 1000, the first call lowers maxNumber to 99. A later setMax
        // above 99 stays in force until the next call here.
        if (maxNumber > 99) {
            //数量最多99
            this.maxNumber = 99;
        }
        // Uses >= rather than equality, so any value at or above the capped maximum disables plus.
        // For example, 99 with a maximum of 99 shows the limit icon.
        if (this.curNumber >= maxNumber) {
            plusView.setImageResource(2131231041);
            plusView.setClickable(false);
            plusView.setEnabled(false);
        } else {
            plusView.setClickable(true);
            plusView.setEnabled(true);
            plusView.setImageResource(2131231142);
        }

        numberEditText.setText(String.valueOf(curNumber));
        numberEditText.clearFocus();
    }

    public void setMax(int maxNumber) {
        // No cap is applied here; the 99 limit and the refreshed button state come only with the
        // next setCurNumber.
        this.maxNumber = maxNumber;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        numChangeListener = listener;
    }

    public void setZeroActive(boolean zeroActive) {
        // When true, increase leaves the number to the listener, which sees increase = true with
        // the old value.
        this.zeroActive = zeroActive;
    }

    public interface OnNumChangeListener {
        void onNumChanged(View view, int curNum, boolean increase);
    }
}
