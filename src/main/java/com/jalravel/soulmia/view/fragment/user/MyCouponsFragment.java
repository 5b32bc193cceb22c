/*
 * Shows one list of the user's coupons for a single status flag, with refresh and load-more
 * handled by the base list fragment. newInstance stores the flag and title as arguments.
 * initLoadingDialog reads them back and binds this fragment to UserPresenter, and sendRequest asks
 * the presenter for coupons with that flag. Results come back through showCoupons or
 * showCouponError, and login or result events from EventBus request the list again.
 */
package com.jalravel.soulmia.view.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ResultEvent;
import app.events.RefreshUserInfoEvent;
import app.logger.KLog;
import app.model.user.UserEvent;
import app.presenter.UserPresenter;
import app.ui.adapter3.CouponAdapter;
import app.ui.popup.view.contract.CouponView;
import app.util.ResourceUtils;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.model.bean.user.MyCouponsResponse;
import com.jalravel.soulmia.view.fragment.base.OldBaseRefreshAndLoadMoreRecyclerViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCouponsFragment extends OldBaseRefreshAndLoadMoreRecyclerViewFragment<CouponAdapter, MyCouponsResponse.CouponBean, UserPresenter, Void>
        implements CouponView {
    public String flag;
    public String title;

    public static MyCouponsFragment newInstance(String flag, String title) {
        Bundle args = new Bundle();
        // These keys must match the ones read in initLoadingDialog. The flag is later passed to
        // the presenter and to the adapter.
        args.putString("args_page", flag);
        args.putString("args_title", title);
        MyCouponsFragment fragment = new MyCouponsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectComponent() {
        MyApplication.getFragmentComponent(this).inject(this);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the layout is not attached to any container here.
        return layoutInflater.inflate(2131558559, null);
    }

    @Override
    public void showCouponError(int action) {
        // Error 201 is treated as an empty result and shown as an empty first page. Any other code
        // shows a message and ends the load as failed.
        if (action == 201) {
            setPageData(null, 1);
        } else {
            showMessage(ResourceUtils.getString2(2131821031));
            finishLoadFailure();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    @NonNull
    public CouponAdapter createAdapter() {
        return new CouponAdapter(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.debug("onDestroyView>>>>>mFlag:" + flag + ",mTitle:" + title);
    }

    /**
     * Runs on the main thread; any UserEvent reloads this list with request type 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(UserEvent event) {
        requestData(18);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyMessageEvent(ResultEvent myResponse) {
        // Only code 10 reloads the list; every other code is ignored.
        switch (myResponse.code) {
            case 10: {
                requestData(18);
                break;
            }
            default:
        }
    }

    @Override
    public boolean sendRequest() {
        // Returns true after handing the flag to the presenter. Results arrive through showCoupons
        // or showCouponError.
        presenter.loadCoupons(context, flag);
        return true;
    }

    @Override
    public void showCoupons(MyCouponsResponse bean) {
        // Always passes page 1, so each response is handed to the base as the first page of data.
        setPageData(bean.list, 1);
    }

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
        // Reads back the values stored by newInstance. flag must be set here before sendRequest
        // and onViewReady use it.
        flag = getArguments().getString("args_page");
        title = getArguments().getString("args_title");
        presenter.bindCouponView(this);
        // Each time this fragment initialises, it posts a RefreshUserInfoEvent.
        postEventData(new RefreshUserInfoEvent());
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // The adapter receives the same flag that is used for the request.
        adapter.setStatus(flag);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }
}
