/*
 * Recycler-list fragment that supplies the empty view and maps loading status codes to view
 * visibility. The header, footer and lifecycle overrides simply delegate to the library base
 * class. The parent class calls updateViewVisibility with a status. Depending on the status, it
 * either shows the loading view together with the list or hides only the loading view.
 */
package com.jalravel.soulmia.view.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.recycler.BaseRecyclerAdapter;
import app.mvp.Presenter;

import com.fenvatec.library.view.widget.SmartRecyclerView;

public abstract class OldBaseRefreshAndLoadMoreRecyclerViewFragment<ADAPTER extends BaseRecyclerAdapter,ENTITY,PRESENTER extends Presenter,RESPONSE>
        extends com.fenvatec.library.view.fragment.base.OldBaseRefreshAndLoadMoreRecyclerViewFragment<ADAPTER,ENTITY,PRESENTER,RESPONSE> {


    @Override
    public View createHeaderView(LayoutInflater inflater) {
        return super.createHeaderView(inflater);
    }

    @Override
    public View createFooterView(LayoutInflater inflater) {
        return super.createFooterView(inflater);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        // Inflating with a null root means the layout root's XML layout params are not applied
        // until the parent container adds the view.
        View emptyView = inflater.inflate(2131558569, null);
        return emptyView;
    }

    @Override
    public void updateViewVisibility(View loadingView, int status) {
        // Statuses 16, 19, 20 and 23 show both the loading view and the list, and 17 and 18 hide
        // only the loading view. Any other status leaves visibility unchanged. The cast assumes
        // listView is a SmartRecyclerView, otherwise it throws ClassCastException.
        switch (status) {
            case 16:
            case 19:
            case 23:
                loadingView.setVisibility(View.VISIBLE);
                SmartRecyclerView smartRecyclerView = (SmartRecyclerView)listView;
                smartRecyclerView.setVisibility(View.VISIBLE);
                break;
            case 17:
                loadingView.setVisibility(View.GONE);
                break;
            case 18:
                loadingView.setVisibility(View.GONE);
                break;
            case 20:
                loadingView.setVisibility(View.VISIBLE);
                smartRecyclerView = (SmartRecyclerView)listView;
                smartRecyclerView.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);

    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
    }
}
