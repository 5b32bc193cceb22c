/*
 * Base fragment whose root view is a MultiStatusView. It holds the subclass layout in status slot
 * 0 and a default layout in slot 2, and views are looked up across all slots through findView.
 * After inflating, it wires the retry and settings buttons if they exist; retry calls retryLoad,
 * which by default only shows the error status. It can register with the default EventBus, and it
 * logs and reports resume, pause, hidden, visibility-hint and view-creation changes to analytics.
 */
package com.jalravel.soulmia.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.logger.KLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.widget.MultiStatusView;

import org.greenrobot.eventbus.EventBus;

public abstract class AbsBaseFragment extends Fragment {
    /**
     * Layout inflated into status slot 0 of statusView.
     */
    public abstract @LayoutRes int getLayoutId();
    @LayoutRes
    public int getDefaultLayoutId() {
        return R.layout.support_simple_spinner_dropdown_item;
    }


    public MultiStatusView statusView;

    public final StatusBarHelper statusBar = new StatusBarHelper(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both statuses must be inflated before setupRetryButtons, or the button lookups find
        // nothing. The returned statusView is the view later passed to onViewCreated.
        statusView = new MultiStatusView(getActivity());
        int layoutId = getLayoutId();
        statusView.inflateStatusView(0, layoutId);
        statusView.inflateStatusView(2, getDefaultLayoutId());
        setupRetryButtons();
        return statusView;
    }
    /**
     * find View in Statuses
     */
    public final <VIEW extends View> VIEW findView(@IdRes int id) {
        // Searches every inflated status, and the result type is inferred at the call site.
        return statusView.findViewInStatuses(id);
    }

    public final void setupRetryButtons() {
        // statusView is null before onCreateView; a layout without either button id simply gets no
        // listener for it.
        if(statusView == null) return;
        View error = statusView.findViewInStatuses(R.id.actvity_reload_button);
        if(error != null) {
            error.setOnClickListener(this::onRetryClick);
        }
        View network = statusView.findViewInStatuses(R.id.setting_open_network);
        if(network != null) {
            network.setOnClickListener(this::onSettingsClick);
        }
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        retryLoad();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Subclasses override this to reload data.
     */
    public void retryLoad() {
        statusView.showError();
    }
    @SensorsDataInstrumented
    private void onSettingsClick(View view) {
        // Opens the general system settings screen.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    public boolean isEventBusEnabled() {
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister errors are printed and swallowed.
        try {
            if (isEventBusEnabled()) {
                EventBus.getDefault().unregister(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Posts to the default bus whether or not this fragment is registered.
     */
    public final <EVENT> void postEvent(@NonNull EVENT event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            try{
                EventBus.getDefault().register(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    @CallSuper
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        KLog.debug("Lock:"+getClass().getSimpleName() + ">>>>>onResume>>>>>>>");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        KLog.debug("Lock:"+getClass().getSimpleName() + ">>>>>onPause>>>>>>>");
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
