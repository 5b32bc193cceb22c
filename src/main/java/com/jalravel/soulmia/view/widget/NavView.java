/*
 * Draws a vertical strip of strings, one per equal-height cell, and turns a press or drag over the
 * strip into the string under the finger. onDraw and onTouchEvent divide the height by
 * letters.size() in the same way, so the cell that is drawn is the one that is picked.
 * selectedIndex holds the last reported cell, so a drag reports each cell only once, and it resets
 * when the finger lifts. The optional textView mirrors the current string while the strip is
 * pressed.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母导航条：竖排显示字母，按住滑动时回调选中的字母，并在提示 TextView 中显示该字母
 */
public class NavView extends View {

    public final List<String> letters = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public TextView textView;
    public OnNavSelectListener listener;
    //当前按住的字母位置
    public int selectedIndex = -1;

    public NavView(Context context) {
        this(context, null);
    }

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * 按住时显示当前字母的提示控件
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Copies the entries so later changes to the caller's list do not affect the strip. A null
     * list clears it.
     */
    public void setList(List<String> list) {
        letters.clear();
        if (list != null) {
            letters.addAll(list);
        }
        invalidate();
    }

    public void setListener(OnNavSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Cells split the full height; for example, a height of 520 px with 26 entries gives 20 px
        // per cell.
        float itemHeight = (float) getHeight() / letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // 文字在每格中垂直居中
        float offset = (itemHeight - metrics.bottom - metrics.top) / 2;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + offset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries the strip acts as a plain View and does not claim the touch.
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Uses the same mapping as onDraw. With a height of 520 px and 26 entries, y = 130
                // gives 130 / 520 * 26 = 6.5, which is cast to index 6. A finger dragged above or
                // below the view gives an index out of range, which is ignored, but the event is
                // still consumed.
                int index = (int) (event.getY() / getHeight() * letters.size());
                // The index != selectedIndex check means repeated moves within one cell fire
                // nothing.
                if (index >= 0 && index < letters.size() && index != selectedIndex) {
                    selectedIndex = index;
                    String letter = letters.get(index);
                    if (textView != null) {
                        textView.setText(letter);
                        textView.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.onItemSelected(letter);
                    }
                }
                // Returning true on DOWN keeps the MOVE and UP events of the gesture coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets a new press on the same cell report it again.
                selectedIndex = -1;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 字母选中监听
     */
    public interface OnNavSelectListener {
        void onItemSelected(String letter);
    }
}
