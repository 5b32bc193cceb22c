/*
 * Decides whether to save a new recent-view entry or replace an existing one. It receives the
 * result of the product_sn lookup made in recordRecentView. A non-empty result is deleted first
 * and RecentViewsSaveCallback saves afterwards, while an empty result is saved straight away.
 */
package com.jalravel.soulmia.moudel.product;

import app.data.store.ResultCallback;

import com.jalravel.soulmia.bean.db.RecentViewsBean;

import java.util.List;

public class RecentViewsCheckCallback implements ResultCallback<List<RecentViewsBean>> {
    public final ResultCallback callback;
    public final RecentViewsBean bean;
    public final ProductDetailsFragment fragment;

    public RecentViewsCheckCallback(ProductDetailsFragment productDetailsFragment, RecentViewsBean recentViewsBean, ResultCallback resultCallback) {
        this.fragment=productDetailsFragment;
        this.bean = recentViewsBean;
        this.callback = resultCallback;
    }

    @Override
    public void onSuccess(List<RecentViewsBean> data) {
        if (data != null && data.size() > 0) {
            fragment.recentViewsStore.deleteRecentViewsByGoodsId(fragment.detailsResponse.product_sn, new RecentViewsSaveCallback(this));
        }else {
            fragment.recentViewsStore.saveRecentView(bean, callback);
        }
    }

    @Override
    public void onFailure(String message) {
        // A failure whose message is "null" counts as no match and saves the entry.
        if ("null".equalsIgnoreCase(message)) {
            fragment.recentViewsStore.saveRecentView(bean, callback);
        }
    }
}
