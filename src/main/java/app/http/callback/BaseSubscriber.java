/*
 * Wraps a request in an optional non-dismissible loading dialog. The dialog is created up front
 * when showProgress is true, shown from onRequestStart and dismissed from onRequestEnd, each after
 * the BaseObserver hook runs. Failures while showing or dismissing are printed and otherwise
 * ignored.
 */
package app.http.callback;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvatec.library.view.dialog.LoadingDialogFragment;

import lib.observer.BaseObserver;

public abstract class BaseSubscriber<T> extends BaseObserver<T> {

    public Context context;
    public LoadingDialogFragment loadingDialog;

    public boolean showLoading = false;

    public BaseSubscriber(Context context, boolean showProgress) {
        this.context = context;
        this.showLoading = showProgress;
        if (showProgress) {
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.setDismissible(false);
        }
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        try {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
            // Activity has saved its state.
            if (null != loadingDialog) loadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestStart() {
        super.onRequestStart();

        try {
            if (showLoading) showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
            loadingDialog.setDismissible(false);
        }

        try {
            // A context that is not an AppCompatActivity throws ClassCastException here, which is
            // caught, so no dialog appears; the show itself is posted to the UI thread.
            final AppCompatActivity activity = (AppCompatActivity) context;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    loadingDialog.show(activity.getSupportFragmentManager(), "loading_fragment");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
