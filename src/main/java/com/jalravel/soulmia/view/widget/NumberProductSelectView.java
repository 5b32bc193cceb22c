/*
 * A quantity stepper made of minus and plus image buttons around a number field that cannot take
 * focus, kept between minNumber and maxNumber. The constructor reads the styled attributes, then
 * builds the views, then binds clicks; that order matters because initViews uses the values just
 * read. Throttled clicks lead to decrease or increase, which move curNumber by one and call
 * setCurNumber to refresh the text, the button icons and clickability. A registered
 * OnNumChangeListener then gets the new value.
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

public class NumberProductSelectView extends LinearLayout implements View.OnClickListener {

    public Context context;
    /**
     * The value last set in code; getCurNumber reads the displayed text instead.
     */
    public int curNumber;
    public int maxNumber;
    public int minNumber;
    /**
     * Pixel sizes from attributes, with -1 when unset; initViews applies only values above zero.
     */
    public int editWidth, editHeight, minusMinWidth, minusMinHeight, plusMinWidth, plusMinHeight;

    public EditText numberEditText;
    public ImageView minusView, plusView;

    public OnNumChangeListener numChangeListener;

    public NumberProductSelectView(Context context) {
        this(context, null);
    }

    public NumberProductSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberSelectView);
        // Attributes are read by index in the NumberSelectView styleable, with defaults of value
        // 1, range 1 to 1000.
        curNumber = typedArray.getInteger(0, 1);
        maxNumber = typedArray.getInteger(3, 1000);
        minNumber = typedArray.getInteger(4, 1);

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

        // Only the initial icons are set here, and because of the else-if a value equal to both
        // limits changes only the minus icon. Clickability is first adjusted by setCurNumber.
        if(curNumber == minNumber){
            minusView.setImageResource(2131689510);
        }else if (curNumber==maxNumber){
            plusView.setImageResource(2131689495);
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
        // Not focusable, so the keyboard does not open and the number changes only through the
        // buttons or in code.
        numberEditText.setFocusable(false);
        // throttleFirst keeps the first click in each 500 ms window and drops the rest, so a fast
        // double tap moves the value by one. Errors inside the handler are printed, and errors
        // from the stream are dropped.
        ViewClicks.clicks(minusView).throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    try {
                        triggerMinus(NumberProductSelectView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                });
        ViewClicks.clicks(plusView).throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    try {
                        triggerPlus(NumberProductSelectView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {
                });
    }

    public static void triggerMinus(NumberProductSelectView view) {
        view.decrease();
    }

    public static void triggerPlus(NumberProductSelectView view) {
        view.increase();
    }

    public final void decrease() {
        numberEditText.clearFocus();
        int num = curNumber;
        // The check runs before the change, so the value never falls below minNumber. For example,
        // with curNumber 2 and minNumber 1 it becomes 1, the minus button goes to its limit state,
        // and the listener gets 1. At 1 nothing happens and the listener is not called.
        if (num - 1 >= minNumber) {
            --num;
            curNumber = num;
            setCurNumber(num);
            if (numChangeListener != null) {
                numChangeListener.onNumChanged(this, curNumber);
            }
        }
    }

    public final void increase() {
        numberEditText.clearFocus();
        int num = curNumber;
        // Mirrors decrease: with maxNumber 1000, a value of 999 rises to 1000, and at 1000 the
        // click does nothing.
        if (num + 1 <= maxNumber) {
            ++num;
            curNumber = num;
            setCurNumber(num);
            if (numChangeListener != null) {
                numChangeListener.onNumChanged(this, curNumber);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch-down outside the visible screen bounds of a focused EditText, that
        // field loses focus. The event is still passed on in every case.
        if (ev.getAction()== MotionEvent.ACTION_DOWN){
            View v = findFocus();
            if (v != null && v instanceof EditText){
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())){
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurNumber() {
        // Parses the displayed text rather than returning the curNumber field.
        return NumberUtils.parseInt(numberEditText.getText().toString().trim());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Chooses between the two buttons by view id and then reports the click to analytics.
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
        // Only an exact match with minNumber or maxNumber puts a button in its limit state; any
        // other value leaves it clickable with the normal icon.
        if(this.curNumber==minNumber){
            minusView.setImageResource(2131231062);
            minusView.setClickable(false);
        }else {
            minusView.setClickable(true);
            minusView.setImageResource(2131231143);
        }
        if(this.curNumber==maxNumber){
            plusView.setImageResource(2131231041);
            plusView.setClickable(false);
        }else {
            plusView.setClickable(true);
            plusView.setImageResource(2131231142);
        }

        // The text is written last, so getCurNumber agrees with curNumber once this returns.
        numberEditText.setText(String.valueOf(curNumber));
        numberEditText.clearFocus();
    }

    public void setMax(int maxNumber) {
        // The new limit is used by increase at once, but the plus button's state is only refreshed
        // by the next setCurNumber call.
        this.maxNumber = maxNumber;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        numChangeListener = listener;
    }

    public interface OnNumChangeListener {
        void onNumChanged(View view, int curNum);
    }

}
