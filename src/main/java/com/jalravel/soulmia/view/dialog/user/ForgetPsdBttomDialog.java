/*
 * Shows a bottom dialog that takes an email address, asks the server to send a password reset for
 * it, and then switches to a "sent" panel with a 60 second resend countdown. A confirm click
 * validates the address and checks the network before requestPasswordReset calls UserRepository. A
 * successful NetResult triggers startCountdown, which swaps the panels once and starts an Rx
 * interval that drives the countdown button's label. countdownDisposable is the state shared by
 * startCountdown and dismiss, which disposes it; AutoDispose also ends it when the host activity
 * is destroyed. bindViews must run, as onCreateDialog does, before any member that touches the
 * view fields.
 */
package com.jalravel.soulmia.view.dialog.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.FindPasswordEmailResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.http.callback.ApiSubscriber;
import app.net.api.UserRepository;
import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;
import app.util.ValidatorUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 忘记密码 dialog
 */
public class ForgetPsdBttomDialog extends BaseDialogFragment implements View.OnClickListener {
    public RelativeLayout doneLayout;
    public AppCompatButton countdownButton;
    public TextView messageText;
    public RelativeLayout sendLayout;
    public TextInputLayout emailLayout;
    public TextInputEditText emailInput;
    /**
     * Context passed to the repository call; when the no-arg constructor was used it is filled
     * from getActivity() in onCreateDialog.
     */
    public FragmentActivity activity;
    /**
     * Holds the running countdown subscription; it is reassigned each time startCountdown runs and
     * is disposed in dismiss.
     */
    public Disposable countdownDisposable;//倒计时

    /**
     * No-arg form used when the framework re-creates the fragment; activity then stays null until
     * onCreateDialog.
     */
    public ForgetPsdBttomDialog() {
    }

    public ForgetPsdBttomDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Passing true clears the window animation (0), and false restores app_dialog_animation_style;
     * it does nothing while the dialog or its window does not exist yet.
     */
    public final void setWindowAnimationsEnabled(boolean enable) {
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                window.setWindowAnimations(enable ? 0 : R.style.app_dialog_animation_style);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the window animation once the fragment stops, by passing true.
        setWindowAnimationsEnabled(true);
    }

    public String getEmailText() {
        // Trimmed so that surrounding spaces neither fail validation nor get sent; emailInput is
        // null until bindViews has run.
        return emailInput.getText().toString().trim();
    }

    /**
     * Registers this dialog as the click listener on the close, confirm, countdown, send panel,
     * done panel and cancel views, so that onClick can dispatch by view id.
     */
    public final void bindViews(View view) {
        //设置点击事件
        view.findViewById(R.id.close_action).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        doneLayout = view.findViewById(R.id.done_layout);
        countdownButton = view.findViewById(R.id.countdown);
        messageText = view.findViewById(R.id.message);
        countdownButton.setOnClickListener(this);
        sendLayout = view.findViewById(R.id.send_layout);
        sendLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        emailLayout = view.findViewById(R.id.email_layout);
        emailInput = view.findViewById(R.id.email);
        view.findViewById(R.id.cancel_action).setOnClickListener(this);
    }

    /**
     * 开始倒计时
     */
    @SuppressLint("StringFormatInvalid")
    public final void startCountdown() {
        // The visibility check limits the panel swap and the message to the first successful send;
        // a later resend from the countdown button skips this block and only restarts the timer.
        if (sendLayout.getVisibility() == View.VISIBLE) {
            sendLayout.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);//显示已发送界面
            sendLayout.setAnimation(AnimationUtils.makeOutAnimation(getActivity(), true));//和隐藏发送界面有动画
            doneLayout.setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));//和隐藏发送界面有动画
            // Formats forget_password_success with the trimmed address under Locale.US.
            String email = String.format(Locale.US, getResources().getString(R.string.forget_password_success), getEmailText());
            messageText.setText(email);
        }
        // The button stays disabled while the count runs, so no second request or overlapping
        // interval can start from it; it is re-enabled only on the final tick.
        countdownButton.setEnabled(false);
        countdownButton.setTextColor(Color.parseColor("#C2BEBE"));
        // The interval emits 0, 1, 2 and so on, take(60) stops after index 59, and map turns index
        // n into 60 - n. The label therefore shows 60, 59 … 2, and the last value delivered is 1.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)//延迟0，间隔时间1s
                .take(60)//总共发送60个事件出来
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // apply中是每1s发送一个事件，并且消费，take（N），只消费N个事件出来，根据事件的个数，倒数时间10s为例，就是10-0到10-9，
                        // 实现倒数的效果
                        return 60 - aLong;
                    }
                }).subscribeOn(Schedulers.io())//在io线程中实现，数据的产生和改变
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity) context, Lifecycle.Event.ON_DESTROY)))//监听生命周期，正常的销毁
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A value of 1 comes from index 59, the 60th and final emission, so the
                        // button is restored here rather than in a completion handler.
                        if (aLong == 1) {//倒计时结束，恢复按钮
                            countdownButton.setEnabled(true);
                            countdownButton.setTextColor(Color.parseColor("#333333"));
                            countdownButton.setText(context.getString(R.string.resend));
                        } else {
                            // For example, index 5 maps to 55 and the label reads the resend text,
                            // two spaces, then "55s".
                            countdownButton.setText(context.getString(R.string.resend) + "  " + aLong + "s");
                        }
                    }
                });
    }

    public final void requestPasswordReset() {
        // Sends the trimmed address from the field, so the resend path reuses whatever the field
        // holds at click time.
        UserRepository.getInstance().requestEmailCode(activity, getEmailText(),
                new ApiSubscriber<NetResult<FindPasswordEmailResponse>>(getActivity(), true) {
                    @Override
                    public void onSuccess(NetResult<FindPasswordEmailResponse> response) {
                        // Only a successful result starts the countdown; on failure the send panel
                        // stays up, so the user can correct the address and retry.
                        if (response.isSuccess()) {
                            startCountdown();
                        } else {
                            // Status 201 maps to the user_register_not_exist string; any other
                            // failure shows the server's own message.
                            if (response.statusCode == 201) {
                                ToastUtils.showToastById(R.string.user_register_not_exist);
                            } else {
                                ToastUtils.showToast(response.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Only the ApiSubscriber base handling runs; no countdown starts and no
                        // panel changes.
                        super.onError(ex);

                    }
                });
    }

    public boolean isEmailValid() {
        return ValidatorUtils.isEmail(getEmailText());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops pending ticks from updating the button once the dialog is closed; the null check
        // covers closing before any send succeeded.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {//倒计时
            countdownDisposable.dispose();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Covers the no-arg constructor path, so the repository call has a context.
        if (activity == null) {
            activity = getActivity();
        }
        Dialog dialog = new Dialog(context);
        // Inflated with a null root; size and position come from the window attributes set below.
        View view = LayoutInflater.from(context).inflate(R.layout.forget_password_layout, null);
        bindViews(view);
        dialog.setContentView(view);
        // Routes the dialog's dismissal back to this fragment.
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Pins the dialog to the bottom at full width with a fixed 400dp height; the
            // transparent background leaves only the inflated layout visible.
            lp.height = DensityUtils.dp2pxInt(400);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.app_dialog_animation_style);
        }
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // A resend skips validation and the network check because the address was already
            // accepted; the button can only be tapped after the countdown ends.
            case R.id.countdown://再次发送
                requestPasswordReset();
                break;
            case R.id.confirm:
                // An invalid address shows helper text under the field and stops here; a valid one
                // clears that text before the request goes out.
                if (!isEmailValid()) {//验证邮箱
                    emailLayout.setHelperText(ResourceUtils.getString2(R.string.user_email_invalid));
                    emailLayout.setHelperTextEnabled(true);
                    break;
                }
                emailLayout.setHelperText(null);
                emailLayout.setHelperTextEnabled(false);
                // The request is sent only when a connection is reported.
                if (NetworkUtils.isNetworkConnected(getActivity(), true)) {//检查网络
                    requestPasswordReset();
                }
                break;
            case R.id.cancel_action:
                dismiss();
                break;
            case R.id.close_action:
                dismiss();
                break;
            default:
                break;
        }
        // Every click, including the views that fall through to default, is reported to Sensors
        // Analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
