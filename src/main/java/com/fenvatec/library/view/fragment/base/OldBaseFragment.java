/*
 * Provides an abstract fragment base that inflates a subclass layout only when no root view is
 * held, attaches an injected presenter to that view and detaches it in onDestroyView, and turns
 * presenter view callbacks into overridable hooks. The call order matters. onCreate registers with
 * EventBus and restores the hidden flag. onCreateView runs initViews, attaches the presenter, then
 * calls initLoadingDialog and onViewReady. onDestroyView empties the handler queue, dismisses the
 * dialog and drops rootView so the next onCreateView inflates again. A loading request flows from
 * showState through onLoadingChanged to a handler message that onMessage consumes.
 */
package com.fenvatec.library.view.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.event.BaseEvent;
import app.event.ResultEvent;
import app.handler.MessageHandler;
import app.logger.KLog;
import app.mvp.Presenter;
import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import app.util.ToastUtils;

import app.base.view.BaseView;
import lib.common.app.view.contract.FragmentCallback;
import lib.common.app.view.contract.ViewCallback;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.permissions.ActionType;
import com.fenvatec.library.view.dialog.LoadingDialogFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that inflates its layout once per view lifecycle and is registered with EventBus
 * from onCreate until onDestroy. Showing and dismissing the loading dialog always goes through
 * handler messages.
 */
public abstract class OldBaseFragment<PRESENTER extends Presenter, RESPONSE> extends Fragment implements ViewCallback, MessageHandler.MessageListener,
        BaseView<RESPONSE>, PermissionCallback {
    /**
     * Built with this fragment as its MessageListener, so the show (4097) and dismiss (4098)
     * messages sent by showLoadingDialog and dismissLoadingDialog end up in onMessage.
     */
    public final MessageHandler handler = new MessageHandler(this);
    /**
     * A non-null value makes onCreateView return the held view without inflating or initializing
     * again; onDestroyView resets it to null.
     */
    public View rootView;
    public Context context;
    /**
     * Null until initLoadingDialog runs during inflation, so show or dismiss messages handled
     * before then do nothing.
     */
    public LoadingDialogFragment loadingDialog;
    /**
     * May be null when nothing was injected; every use below checks for null first.
     */
    @Inject
    public PRESENTER presenter;
    /**
     * Stays null when the host context does not implement FragmentCallback.
     */
    public FragmentCallback callback;
    public LayoutInflater layoutInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Only a host that implements the contract is kept as callback; any other host leaves the
        // field unchanged.
        if (context instanceof FragmentCallback) {
            this.callback = (FragmentCallback) context;
        }
    }


    /**
     * Final, so subclasses cannot hook here; it only logs and reports the view to the analytics
     * helper, and per-view setup belongs in onViewReady instead.
     */
    @Override
    @SensorsDataInstrumented
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onViewCreated>>>>>>>");
        FragmentTrackHelper.onFragmentViewCreated(OldBaseFragment.this, view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onActivityCreated>>>>>>>");
    }

    /**
     * Returns null before onCreateView and again after onDestroyView.
     */
    public final View getRootView() {
        return rootView;
    }

    /**
     * 发布事件
     *
     * @param event 事件
     */
    public final <EVENT extends BaseEvent> void postEvent(@NonNull EVENT event) {
        // Posts to the default bus, the same one this fragment registers with in onCreate.
        EventBus.getDefault().post(event);
    }

    /**
     * 发布数据
     *
     * @param data 数据
     */
    public <EVENT> void postEventData(@NonNull EVENT data) {
        // Unlike postEvent, this accepts any object type, not only BaseEvent subclasses.
        EventBus.getDefault().post(data);
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @CallSuper
    public void onMessageEvent(ResultEvent event) {

    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onSaveInstanceState>>>>>>>");
        //保存显示与隐藏的状态
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @CallSuper
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onResume>>>>>>>");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onPause>>>>>>>");
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onDetach>>>>>>>");
    }

    @CallSuper
    @Override
    public void onStart() {
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onStart>>>>>>>");
        super.onStart();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onStop>>>>>>>");
    }

    /**
     * 当内存不足时的调用,请使用简单轻量级释放资源的处理方法，一些耗性能的操作，请停止之
     */
    @CallSuper
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onLowMemory>>>>>>>");
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the root view out of its parent container before the reference is dropped below.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        KLog.debug("Lock" + ">>>onDestroyView>>>>rootView:" + rootView);
        //销毁消息并且清除消息队列
        this.handler.removeCallbacksAndMessages(null);
        if (this.loadingDialog != null) {
            //Loading视图释放
            this.loadingDialog.dismissAllowingStateLoss();
        }
        // Clearing the reference makes the next onCreateView inflate a fresh layout and rerun
        // initViews, initLoadingDialog and onViewReady.
        rootView = null;
        if (this.presenter != null) {
            // Paired with attachView in onCreateView, so the presenter is attached once per
            // inflated view.
            this.presenter.detachView();
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        KLog.debug("Lock:" + getClass().getSimpleName() + ">>>>>onDestroy>>>>>>>");
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw results to PermissionManager so it can process this fragment's
        // permission request.
        PermissionManager.getInstance().onFragmentRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //判断是恢复状态
        if (savedInstanceState != null) {
            //获取onSaveInstanceState保存的状态
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            // Re-applies the hidden flag saved by onSaveInstanceState; commitAllowingStateLoss
            // lets the commit proceed even after the manager's state has been saved.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            //获取显示与隐藏的状态
            if (isHidden) {
                ft.hide(this).commitAllowingStateLoss();
            } else {
                ft.show(this).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A repeated call while rootView is still held returns the same view and skips every
        // initialization step.
        if (rootView == null) {
            int layoutId = getLayoutId();
            // A zero or negative layout id from getLayoutId throws here.
            if (layoutId <= 0) {
                throw new IllegalArgumentException("必须有布局文件");
            }
            this.layoutInflater = inflater;
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            this.rootView = inflater.inflate(layoutId, container, false);
            // Returning true consumes every touch on the root view, so touches do not fall through
            // to views behind this fragment.
            this.rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //阻断事件传递
                    return true;
                }
            });
            // Order matters: views first, then the presenter, then the dialog, and onViewReady
            // last, so onViewReady can use everything set up before it.
            initViews();
            if (this.presenter != null) {
                this.presenter.attachView(this);
            }
            //初始化 Dialog
            initLoadingDialog(savedInstanceState);
            //视图准备好
            onViewReady(rootView, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onSuccess(@NonNull RESPONSE data) {

    }

    @Override
    public void showState(int code) {
        // A code of 14 shows the loading dialog in the default onLoadingChanged; other codes do
        // nothing there.
        onLoadingChanged(code);
    }

    @Override
    public void updateState(int code) {
        // Any code dismisses the dialog in the default onLoadingFinished.
        onLoadingFinished(code);
    }

    @Override
    public void showMessageRes(@StringRes int resId) {
        showToast(resId);
    }

    @Override
    public void showError(int code, String message) {
        // The code and message go to onFailure, which is empty unless a subclass overrides it.
        onFailure(code, message);
    }

    public void onFailure(int code, String message) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Shows text directly, while showMessageRes goes through showToast with a string resource
        // id.
        ToastUtils.showText(message);
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.showResource(resId);
    }

    @Override
    public void onGranted(int requestCode) {

    }

    @Override
    public void onResult(int requestCode, ActionType actionType, String[] deniedPermissions) {

    }

    @Override
    public void onShowRationale(int requestCode, String[] showRationalePermissions) {

    }

    @CallSuper
    @Override
    public void onMessage(Message msg) {
        // Any exception from showing or dismissing the dialog is printed and swallowed, so one
        // failed message does not break later ones.
        try {
            switch (msg.what) {
                case 4097:
                    if (this.loadingDialog != null) {
                        // The dialog is shown through the child fragment manager under the tag
                        // "loading_dialog".
                        this.loadingDialog.show(getChildFragmentManager(), "loading_dialog");
                    }
                    break;
                case 4098:
                    if (this.loadingDialog != null) {
                        this.loadingDialog.dismissAllowingStateLoss();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要懒加载
     */
    public boolean shouldLazyLoad() {
        return false;
    }

    public void onLoadingChanged(int code) {
        // Example trace: showState(14) calls onLoadingChanged(14), which calls showLoadingDialog;
        // that sends 4097, and onMessage then shows the dialog.
        if (code == 14) {
            showLoadingDialog();
        }
    }

    /**
     * 显示 LoadingDialog
     */
    public final void showLoadingDialog() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(4097);
        }
    }

    public void onLoadingFinished(int code) {
        // The code is ignored here; every call queues a dismiss message.
        dismissLoadingDialog();
    }

    /**
     * 窗口消失
     */
    public final void dismissLoadingDialog() {
        //Loading视图释放
        if (this.handler != null) {
            this.handler.sendEmptyMessage(4098);
        }
    }

    @CallSuper
    public void initLoadingDialog(Bundle savedInstanceState) {
        // A new dialog is created for each inflated view and made non-dismissible; subclasses must
        // call super because list subclasses create their adapter in this same step.
        this.loadingDialog = new LoadingDialogFragment();
        this.loadingDialog.setDismissible(false);
    }

    /**
     * 视图控件初始化
     */
    public void initViews() {
    }

    /**
     * 依赖注入，由需要注入的子类实现
     */
    public void injectComponent() {
    }

    /**
     * view准备完成
     *
     * @param rootView           根视图
     * @param savedInstanceState 保存数据对象
     */
    @CallSuper
    public void onViewReady(View rootView, Bundle savedInstanceState) {
    }

    /**
     * 通过id 找到 视图
     *
     * @param id 控件id
     */
    public final <VIEW extends View> VIEW findView(@IdRes int id) {
        // Usable only while rootView is set, which is from onViewReady until onDestroyView; at any
        // other time rootView is null.
        return rootView.findViewById(id);
    }
}
