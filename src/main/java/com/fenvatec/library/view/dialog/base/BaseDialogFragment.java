/*
 * Base dialog fragment whose dialog is put together through a Builder. onCreateDialog seeds the
 * Builder with the "TITLE" argument and lets buildDialog fill in the content, button and
 * cancelability. It then hands the Builder's cancelable flag to DialogFragment and creates the
 * dialog. Builder.create chooses a plain AppCompatDialog or an AlertDialog depending on whether a
 * title or button is present. The context saved in onAttach is the one the Builder uses.
 * getCallback finds a listener on the target fragment or the host activity.
 */
package com.fenvatec.library.view.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.util.ToastUtils;

/**
 * 弹窗基类
 * 子类在 buildDialog 中通过 Builder 填充布局、按钮和是否可取消；
 * 不重写 buildDialog 的子类可以自行重写 onCreateDialog / onCreateView。
 * 标题由 DialogFragmentBuilder 写入参数 "TITLE"。
 */
public class BaseDialogFragment extends DialogFragment {

    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for onCreateDialog, which runs after attachment, so the Builder and its inflater
        // get the host context.
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Builder builder = new Builder(context, LayoutInflater.from(context));
        Bundle args = getArguments();
        if (args != null) {
            builder.setTitle(args.getCharSequence("TITLE"));
        }
        // The returned Builder replaces the local one, so whatever instance a subclass returns is
        // the one that gets created.
        builder = buildDialog(builder);
        // 对话框是否可取消由 DialogFragment 决定，Builder 的设置转交给它
        setCancelable(builder.cancelable);
        // The theme only reaches the plain AppCompatDialog; the AlertDialog path builds from the
        // context alone.
        return builder.create(getTheme());
    }

    /**
     * 从未 show 过（没有 FragmentManager）时什么也不做：宿主 Activity 销毁时会无条件关闭它的加载框
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * 构建弹窗内容，子类重写后调用 super 并返回 builder
     */
    public Builder buildDialog(Builder builder) {
        return builder;
    }

    /**
     * 回调对象：优先目标 Fragment，其次宿主 Activity，都未实现时为 null
     */
    @SuppressWarnings("unchecked")
    public <T> T getCallback(Class<T> callbackClass) {
        Fragment target = getTargetFragment();
        // isInstance is false for null, so a missing target fragment simply falls through to the
        // activity check.
        if (callbackClass.isInstance(target)) {
            return (T) target;
        }
        if (callbackClass.isInstance(getActivity())) {
            return (T) getActivity();
        }
        return null;
    }

    public void showToast(String message) {
        ToastUtils.showText(message);
    }

    public void showToastRes(@StringRes int resId) {
        ToastUtils.showResource(resId);
    }

    /**
     * 弹窗构建器
     */
    public static class Builder {
        public final Context context;
        public final LayoutInflater inflater;
        public CharSequence title;
        public View view;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        /**
         * Starts as true; a subclass turns it off through setCancelable inside buildDialog.
         */
        public boolean cancelable = true;

        public Builder(Context context, LayoutInflater inflater) {
            this.context = context;
            this.inflater = inflater;
        }

        public View inflate(@LayoutRes int layoutId) {
            // With no parent and attachToRoot false, the root view comes back unattached so the
            // dialog can adopt it, but the XML root's layout params are not applied.
            return inflater.inflate(layoutId, null, false);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 有标题或按钮时用 AlertDialog，否则只放内容布局
         */
        public Dialog create(int theme) {
            // TextUtils.isEmpty treats an empty title as absent, while a button counts whenever
            // its text is non-null, even if that text is empty.
            if (TextUtils.isEmpty(title) && positiveText == null) {
                Dialog dialog = new AppCompatDialog(context, theme);
                if (view != null) {
                    dialog.setContentView(view);
                }
                return dialog;
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            // This line is reached with a null title when only a button was set.
            alert.setTitle(title);
            if (view != null) {
                alert.setView(view);
            }
            if (positiveText != null) {
                alert.setPositiveButton(positiveText, positiveListener);
            }
            return alert.create();
        }
    }
}
