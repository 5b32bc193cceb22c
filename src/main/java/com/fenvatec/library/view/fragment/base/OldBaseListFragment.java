/*
 * Adds list state on top of the view fragment base: an adapter created through createAdapter
 * during dialog initialization, a 1-based page counter, a loading flag and the list view for
 * subclasses to fill.
 */
package com.fenvatec.library.view.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.mvp.Presenter;

import lib.common.app.view.contract.ListCallback;

import java.util.Objects;

/**
 * 列表页面基础类
 */
public abstract class OldBaseListFragment<LISTVIEW extends ViewGroup, ADAPTER, ENTITY,
        PRESENTER extends Presenter, RESPONSE>
        extends OldBaseViewFragment<PRESENTER, RESPONSE>
        implements ListCallback<ADAPTER,ENTITY> {
    public ADAPTER adapter;
    /**
     * Starts at 1; subclasses reset it for a refresh and advance it for each further page.
     */
    public    int  page      = 1;
    public boolean isLoading = false;
    public LISTVIEW listView;

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
        //adapter
        this.adapter = createAdapter();
        // A null adapter fails here during onCreateView, before onViewReady tries to bind it.
        Objects.requireNonNull(adapter, "recyclerView adapter not be empty!");
    }

    /**
     * item条目单击事件
     *
     * @param view     点击的视图
     * @param entity   数据 实体类
     * @param position 位置
     */
    public void onItemClick(@NonNull View view, @NonNull ENTITY entity, int position) {
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        super.onViewReady(rootView, savedInstanceState);
    }
}
