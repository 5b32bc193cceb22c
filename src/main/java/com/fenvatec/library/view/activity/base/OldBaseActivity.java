/*
 * Base activity that wires together an injected presenter, EventBus registration, permission
 * requests, a loading dialog and a fragment switcher. onCreate registers with EventBus, sets the
 * layout, calls initView, attaches the presenter, creates the loading dialog and leaves the
 * default fragment for the first onStart. onDestroy undoes the registration, clears pending
 * messages and detaches the presenter. The loading dialog is not shown or hidden directly:
 * requests are queued as messages on handler and carried out in onMessage. For fragments,
 * setFragments stores the list, reusing restored instances after recreation, and showFragment adds
 * and shows one index while hiding the rest in a single transaction.
 */
package com.fenvatec.library.view.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.event.BaseEvent;
import app.event.ResultEvent;
import app.handler.MessageHandler;
import app.logger.KLog;
import app.mvp.Presenter;
import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import app.permission.PermissionRequest;
import lib.common.app.ui.activity.base.ActivityView;
import app.base.view.BaseView;
import app.util.ToastUtils;

import com.fenvatec.library.permissions.ActionType;
import com.fenvatec.library.view.dialog.LoadingDialogFragment;
import com.fenvatec.library.view.dialog.base.BaseDialogFragment;
import com.fenvatec.library.view.fragment.base.OldBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 基类Activity
 */
public abstract class OldBaseActivity<PRESENTER extends Presenter, RESPONSE>
        extends AppCompatActivity
        implements ActivityView, MessageHandler.MessageListener,
        BaseView<RESPONSE>,
        PermissionCallback {
    /**
     * Messages sent through this handler are delivered to onMessage, which is how the loading
     * dialog is shown and hidden.
     */
    public final MessageHandler handler = new MessageHandler(this);
    /**
     * Kept from onCreate; setFragments treats a non-null value as a recreated activity whose
     * FragmentManager may already hold restored fragments.
     */
    public Bundle savedState;
    public FragmentManager fragmentManager;
    public List<Fragment> fragments;
    /**
     * -1 means nothing is shown yet, so the first showFragment(0) is not skipped as a repeat.
     */
    public int currentFragmentIndex = -1;
    /**
     * Set in onCreate and cleared in onStart, so the default fragment is installed only on the
     * first onStart after creation.
     */
    public boolean pendingFragmentSetup;
    /**
     * Updated only when the shown fragment is an OldBaseFragment; otherwise it keeps the previous
     * value.
     */
    public OldBaseFragment currentFragment;

    /**
     * May be null when nothing is injected, which is why onCreate and onDestroy check it before
     * use.
     */
    @Inject
    public PRESENTER presenter;
    public Context context;

    /**
     * Created in onCreate and set to null in onDestroy, so onMessage checks it before use.
     */
    public LoadingDialogFragment loadingDialog;
    /**
     * 获取默认数据
     *
     * @return
     */
    public final Bundle getDefaultIntentBundle() {
        return getIntentBundle("BUNDLE");
    }

    /**
     * 获得intent 的 bundle ，如果不存在则自行创建一个
     *
     * @param data
     * @return
     */
    public final Bundle getIntentBundle(String data) {
        Intent mAcIntent = getIntent();
        Bundle b = null;
        // Tries the named bundle extra first, then all extras, then a new empty Bundle, so the
        // result is never null; for example, an intent with only an "id" extra returns its extras
        // bundle holding "id".
        if (mAcIntent != null) {
            b = mAcIntent.getBundleExtra(data);
            if (b == null) {
                b = mAcIntent.getExtras();
            }
        }

        // This new Bundle is not attached to the intent, so values put into it are not kept.
        if (b == null)
            b = new Bundle();

        return b;
    }

    public final boolean isCurrentFragmentHandlingBack() {
        // True only when a current OldBaseFragment exists and its shouldLazyLoad returns true;
        // onKeyDown and the toolbar navigation click then swallow the back action.
        return currentFragment != null && currentFragment.shouldLazyLoad();
    }

    public final void requestPermissions(int requestCode, String[] permissions) {
        // Passes this activity as the callback.
        requestPermissions(requestCode, permissions, this);
    }

    @Override
    @CallSuper
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public final void requestPermissions(int requestCode, String[] permissions, @Nullable PermissionCallback callback) {
        // The variants that take a request code go through requestPermissions; the variants
        // without one go through checkPermissions with code -1.
        PermissionManager.getInstance().requestPermissions(requestCode, this, permissions, callback);
    }

    public final void requestPermissions(String[] permissions) {
        requestPermissions(permissions, this);
    }

    public final void requestPermissions(String[] permissions, @Nullable PermissionCallback callback) {
        PermissionManager.getInstance().checkPermissions(this, permissions, new PermissionRequest(-1, callback));
    }

    public final <EVENT extends BaseEvent> void postEvent(@NonNull EVENT event) {
        // Restricted to BaseEvent types, while postAnyEvent accepts any object; both post on the
        // default bus.
        EventBus.getDefault().post(event);
    }

    public final <EVENT> void postAnyEvent(@NonNull EVENT event) {
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus 主线程事件回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @CallSuper
    public void onMessageEvent(ResultEvent event) {

    }

    /**
     * 显示指定位置的Fragment，隐藏其余Fragment
     *
     * @param fragmentPosition fragmentPosition
     */
    @SuppressLint("ResourceType")
    public final void showFragment(int fragmentPosition) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Calling again with the index already shown does nothing; the index is recorded before
        // the list is checked.
        if (fragmentPosition == currentFragmentIndex) {
            return;
        }
        currentFragmentIndex = fragmentPosition;
        if (fragments == null) {
            return;
        }
        // Every fragment in the list is visited: the selected one is shown and all others hidden,
        // in one transaction.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragmentPosition == i) {
                // Adding happens only once; later calls for an added fragment just toggle
                // visibility.
                if (!fragment.isAdded()) {
                    // With a positive container id the fragment goes into that view; otherwise it
                    // is added without a container under getFragmentTag, or under "fragment_" plus
                    // its index, e.g. "fragment_2" for position 2.
                    if (getFragmentContainerId() > 0) {
                        fragmentTransaction.add(getFragmentContainerId(), fragment);
                    }else if(getFragmentContainerId() > 0 && getFragmentTag() != null){
                        //从该填充容器及其标签确定
                        fragmentTransaction.add(getFragmentContainerId(), fragment, getFragmentTag());
                    }else if (getFragmentTag() != null) {
                        //请开发者确保标签的唯一性
                        fragmentTransaction.add(fragment, getFragmentTag());
                    } else {
                        fragmentTransaction.add(fragment, "fragment_" + i);
                    }
                }

                KLog.debug("selectItem show:fragment_" + i + ",fragmentName:" + fragment.getClass().getSimpleName());
                if(fragment instanceof OldBaseFragment)
                    currentFragment = (OldBaseFragment)fragment;
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        // Does not throw when called after state is saved, but the change may then be lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showToast(@NonNull String toast) {
        ToastUtils.show(toast);
    }

    @Override
    public void showState(int code) {
        handleErrorCode(code);
    }

    @Override
    public void updateState(int code) {
        onLoadingDismissed(code);
    }

    @Override
    public void showMessageRes(@StringRes int resId) {
        showToastById(resId);
    }

    @Override
    public void showError(int code, String message) {
        onErrorMessage(code, message);
    }

    /**
     * Code 14 is the only code acted on, and it shows the loading dialog; all other codes are
     * ignored unless a subclass overrides this.
     */
    public void handleErrorCode(int code) {
        switch (code) {
            case 14:
                showLoadingDialog();
                break;
        }
    }

    public void showToastById(@StringRes int stringRes) {
        ToastUtils.showRes(stringRes);
    }

    @CallSuper
    @Override
    public void onMessage(Message msg) {
        // 4113 shows the dialog under the tag "loading_dialog" and 4114 dismisses it allowing
        // state loss; other messages fall through for subclasses.
        switch (msg.what) {
            // 显示加载对话框
            case 4113:
                if(loadingDialog != null)
                    loadingDialog.show(this.getSupportFragmentManager(), "loading_dialog");
                break;
            // 隐藏加载对话框
            case 4114:
                if (loadingDialog != null)
                    loadingDialog.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    public void showLoadingDialog() {
        // Queued rather than shown at once, so shows and hides run in the order they were
        // requested.
        if(handler != null ) handler.sendEmptyMessage(4113);
    }

    @Override
    @CallSuper
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        //注册EventBus
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        KLog.debugWithTag("OldBaseActivity-activity", getComponentName().getClassName());
        this.context = this;
        // The layout is set only when getLayoutId is positive, and before initView so that views
        // exist there.
        if (getLayoutId() > 0) setContentView(getLayoutId());
        savedState = savedInstanceState;
        initView();
        if (this.presenter != null) {
            KLog.debug("attachView to presenter");
            // The presenter is attached after initView, so views created there are ready when it
            // starts using this view.
            this.presenter.attachView(this);
        }
        //在onStart中加载默认Fragment
        pendingFragmentSetup = true;
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setDismissible(false);
        // fragmentManager is assigned last, so setFragments and showFragment must not run during
        // initView.
        fragmentManager = getSupportFragmentManager();
    }
    /**
     * 子类在此初始化视图
     */
    public void initView() {}


    public final void navigateTo(@NonNull Class<?> clazz) {
        // Explicit intent with no extras.
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        fragmentManager.isDestroyed();
        // After this, showFragment and setFragments can no longer be used.
        fragmentManager = null;
        // Drops queued dialog messages so none run after destruction.
        handler.removeCallbacksAndMessages(null);
        if(loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
        if (this.presenter != null) this.presenter.detachView();
    }
    @CallSuper
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is consumed (returns true) when the current fragment handles back;
        // otherwise normal handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isCurrentFragmentHandlingBack()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @CallSuper
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
    }

    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionManager after the framework's own handling.
        PermissionManager.getInstance().onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    public void onResult(int requestCode, ActionType actionType, String[] deniedPermissions) {

    }

    @Override
    @CallSuper
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        if (pendingFragmentSetup) {
            // If getFragment returns null, setDefaultFragment does nothing and no fragment is
            // shown.
            setDefaultFragment(getFragment());
            pendingFragmentSetup = false;
        }
    }

    @Override
    public void onGranted(int requestCode) {

    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showMessage(message);
    }

    public void onLoadingDismissed(int requestCode) {
        hideLoadingDialog();
    }

    public void onErrorMessage(int requestCode, String message) {

    }

    @Override
    public void onSuccess(@NonNull RESPONSE data) {

    }

    @Override
    public void onShowRationale(int requestCode, String[] deniedPermissions) {

    }

    /**
     * 返回默认显示的Fragment，为null时不显示
     */
    public Fragment getFragment() {
        return null;
    }

    public final void setDefaultFragment(@NonNull Fragment content) {
        if (content != null) {
            // Wraps the single fragment in a one-item list and shows it at index 0.
            this.setFragments(new Fragment[]{content});
            this.showFragment(0);
        }
    }

    public final void switchFragment(int index, Fragment... fragments) {
        // Replaces the whole list, then shows the given index.
        this.setFragments(fragments);
        this.showFragment(index);
    }

    /**
     * -1 means no container, which sends showFragment down the tag-based add paths.
     */
    public int getFragmentContainerId(){return -1;}

    public String getFragmentTag(){return null;}

    public final void setFragments(Fragment... fragments) {
        // After recreation, each restored fragment replaces the first passed fragment of the same
        // class, so the restored instance is reused; the passed array is changed in place.
        if( savedState != null){
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if(fragmentList != null && fragmentList.size()>0){
                for(Fragment fragment : fragmentList){
                    if(fragment != null) {
                        for(int i = 0 ; i < fragments.length ; i ++){
                            Fragment f = fragments[i];
                            if(f != null && f.getClass().getName().equals(fragment.getClass().getName())){
                                KLog.debug("LockChangeLanguage>>>"+f.getArguments());
                                Bundle bundle = fragment.getArguments();
                                if(bundle != null){
                                    if(f.getArguments() != null)
                                    bundle.putAll(f.getArguments());
                                }else{
                                    // With no restored arguments, the passed fragment's arguments
                                    // are used, which may be null.
                                    bundle = f.getArguments();
                                }
                                fragments[i] = fragment;
                                fragments[i].setArguments(bundle);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Copied into a new ArrayList, so later changes to the passed array do not affect the
        // stored list.
        this.fragments = new ArrayList<>(Arrays.asList(fragments));
    }

    public void hideLoadingDialog() {
        // Queues message 4114, which onMessage handles by dismissing the dialog.
        if(handler != null ) handler.sendEmptyMessage(4114);
    }
}
