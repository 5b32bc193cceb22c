/*
 * A countdown strip with an optional prefix and an optional flash-sale icon. It has day, hour,
 * minute and second fields with separators, plus a separate millisecond field. bindData applies
 * server-supplied position and colors. The timer then calls the six-value refresh, which acts only
 * when the timer is orderTag, and onFinish, which is passed on to the listener. showDay decides
 * whether days get their own field or are folded into the hour count.
 */
package com.jalravel.soulmia.moudel.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.util.DensityUtils;
import app.util.StringUtils2;
import app.util2.DayCountdownTimer;
import app.util2.LocaleUtil;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.user.OrderTimerBean;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;

public class HomeCountDownTimerView extends LinearLayout implements OrderTimerBean.OnRefreshView {

    public TextView prefixText;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView msecText;

    public DayCountdownTimer orderTag;//订单修改计时器
    public OnFinishListener listener;
    public boolean showDay = true;    //是否显示天（比如如果总时长为两个小时，有些地方天就不要显示）


    public TextView firstSeparator;
    public TextView secondSeparator;
    public TextView thirdSeparator;
    public TextView fourthSeparator;

    public ImageView flashIcon;

    public HomeCountDownTimerView(Context context) {
        this(context, null);
    }

    public HomeCountDownTimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCountDownTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A null bean does nothing. Each color is applied only when its string is non-blank and
     * contains '#'; otherwise the current color stays. The catch keeps a failing value from
     * reaching the caller. posotion follows setViewGravity, where unknown values center the
     * content.
     */
    public void bindData(IndexDataResponse.VenuesCountDownDataBean data) {
        if (data == null) return;

        try {
            setViewGravity(data.posotion);

            if (!StringUtils2.isNullOrBlank(data.front_color_one) && data.front_color_one.contains("#")) { //数字颜色
                setTextColor(data.front_color_one);
            }

            if (!StringUtils2.isNullOrBlank(data.front_color_two) && data.front_color_two.contains("#")) { //毫秒颜色
                setMSecTextColor(data.front_color_two);
            }

            if (!StringUtils2.isNullOrBlank(data.backgroup_color_one) && data.backgroup_color_one.contains("#")) { //背景颜色
                setTextBackgroundColor(data.backgroup_color_one);
            }

            if (!StringUtils2.isNullOrBlank(data.backgroup_color_two) && data.backgroup_color_two.contains("#")) { //毫秒背景颜色
                setMSecTextBackgroundColor(data.backgroup_color_two);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final void initView() {
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.include_middle_countdown, this);
        prefixText = findViewById(R.id.tv_prefix);
        firstText = findViewById(R.id.flash_day);
        secondText = findViewById(R.id.flash_third);
        thirdText = findViewById(R.id.flash_forth);
        fourthText = findViewById(R.id.flash_five);
        msecText = findViewById(R.id.flash_five_msec);
        firstSeparator = findViewById(R.id.flash_first_time_separator);
        secondSeparator = findViewById(R.id.flash_second_time_separator);
        thirdSeparator = findViewById(R.id.flash_third_time_separator);
        fourthSeparator = findViewById(R.id.flash_fourth_time_separator);
        flashIcon = findViewById(R.id.flash_is_flash);
        // A default black rounded background for the millisecond field, replaced if bindData
        // supplies backgroup_color_two.
        setMSecTextBackgroundColor("#000000");
    }

    private void setMSecTextBackgroundColor(String color) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(color));
            // setCornerRadii takes eight values, an x and y radius for each corner in turn, so all
            // four corners get a 3 dp rounding.
            drawable.setCornerRadii(new float[]{DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3),
                    DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3), DensityUtils.dp2pxInt(3)});
            msecText.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMSecTextColor(String color) {
        try {
            msecText.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the background on the four time fields only; the millisecond field uses its own rounded
     * drawable.
     */
    private void setTextBackgroundColor(String color) {
        try {
            firstText.setBackgroundColor(Color.parseColor(color));
            secondText.setBackgroundColor(Color.parseColor(color));
            thirdText.setBackgroundColor(Color.parseColor(color));
            fourthText.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One color covers the four time fields, their separators, the prefix and a tint on the
     * flash-sale icon. parseColor runs inside each call, so a bad string throws at the first one
     * and nothing changes. Setting the icon drawable leaves its visibility to setIsFlashSale.
     */
    private void setTextColor(String color) {
        try {
            firstText.setTextColor(Color.parseColor(color));
            secondText.setTextColor(Color.parseColor(color));
            thirdText.setTextColor(Color.parseColor(color));
            fourthText.setTextColor(Color.parseColor(color));

            firstSeparator.setTextColor(Color.parseColor(color));
            secondSeparator.setTextColor(Color.parseColor(color));
            thirdSeparator.setTextColor(Color.parseColor(color));
            fourthSeparator.setTextColor(Color.parseColor(color));

            prefixText.setTextColor(Color.parseColor(color));

            VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_flash_sale, null);
            drawableCompat.setTint(Color.parseColor(color));
            flashIcon.setImageDrawable(drawableCompat);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed on only if setListener has supplied a listener; otherwise the finish is dropped.
     */
    @Override
    public void onFinish(DayCountdownTimer timer) {
        if (listener != null) {
            listener.onFinish(timer);
        }
    }

    @Override
    public void refresh(DayCountdownTimer timer, String hour, String minute, String second) {

    }

    @Override
    public void refresh(DayCountdownTimer timer, String day, String hour, String minute, String second) {

    }

    /**
     * Worked left-to-right case with showDay true: day "02", hour "05", minute "30" and second
     * "09" fill firstText through fourthText in that order, and msec goes to msecText.
     */
    @Override
    public void refresh(DayCountdownTimer timer, String day, String hour, String minute, String second, String msec) {
        if (timer == orderTag) {
            // The day field hides when day is empty, when it is "00", or when showDay is false. In
            // RTL the day sits in fourthText with fourthSeparator, so which pair hides depends on
            // layout direction.
            if (TextUtils.isEmpty(day) || "00".equalsIgnoreCase(day) || !showDay) {
                if (LocaleUtil.isRtlLayout()) {
                    fourthText.setVisibility(GONE);
                    fourthSeparator.setVisibility(GONE);
                } else {
                    firstText.setVisibility(GONE);
                    firstSeparator.setVisibility(GONE);
                }
            } else {
                if (LocaleUtil.isRtlLayout()) {
                    fourthText.setVisibility(VISIBLE);
                    fourthSeparator.setVisibility(VISIBLE);
                } else {
                    firstText.setVisibility(VISIBLE);
                    firstSeparator.setVisibility(VISIBLE);
                }
            }

            // RTL layouts show the fields in reverse order
            if (LocaleUtil.isRtlLayout()) {
                firstText.setText(second);
                secondText.setText(minute);
                if (!showDay) {
                    if (StringUtils2.isEmpty(day)) {
                        day = "0";
                    }
                    // With days hidden, days are folded into hours as an int. Day "1" with hour
                    // "05" gives 29, and day "0" with hour "05" gives "5" without the leading
                    // zero.
                    int hours = Integer.parseInt(day) * 24 + Integer.parseInt(hour);
                    thirdText.setText(hours + "");
                } else {
                    thirdText.setText(hour);
                }
                fourthText.setText(day);
                msecText.setText(msec);
            } else {
                firstText.setText(day);
                if (!showDay) {
                    if (StringUtils2.isEmpty(day)) {
                        day = "0";
                    }
                    // The same folding as the RTL branch, written to secondText, which is the hour
                    // field in left-to-right order.
                    int hours = Integer.parseInt(day) * 24 + Integer.parseInt(hour);
                    secondText.setText(hours + "");
                } else {
                    secondText.setText(hour);
                }
                thirdText.setText(minute);
                fourthText.setText(second);
                msecText.setText(msec);
            }
        }
    }


    public void setIsFlashSale(boolean isFlashSale) {
        flashIcon.setVisibility(isFlashSale ? VISIBLE : GONE);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setPrefixText(String prefixText) {
        this.prefixText.setText(prefixText);
    }

    /**
     * Takes effect only at the next refresh; fields already shown or hidden stay so until then.
     */
    public void setTvDayIsShow(boolean isShow) {
        showDay = isShow;
    }

    /**
     * @param positon 1、start 2、center 3、end
     */
    public void setViewGravity(int positon) {
        // Any value other than 1, 2 or 3 falls back to center, matching initView.
        switch (positon) {
            case 1:
                this.setGravity(Gravity.START);
                break;
            case 2:
                this.setGravity(Gravity.CENTER);
                break;
            case 3:
                this.setGravity(Gravity.END);
                break;
            default:
                this.setGravity(Gravity.CENTER);
                break;
        }
    }

    public interface OnFinishListener {
        void onFinish(DayCountdownTimer timer);
    }
}
