/*
 * Lists exchange rates so the user can choose a display currency. onCreate marks the current
 * currency as selected, attaches the adapter and asks the presenter to load rates, which arrive in
 * onSuccess and replace the adapter data. Tapping an item whose code differs from the current rate
 * name marks the currency changed, saves the item through the presenter and posts ResultEvent(20).
 * Tapping any non-null item closes the screen.
 */
package com.jalravel.soulmia.view.activity.system;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ExchangeAdapter;
import app.session.CurrencyManager;
import app.presenter.LaunchPresenter;
import app.event.ResultEvent;
import app.logger.KLog;
import app.recycler.BaseRecyclerAdapter;
import app.util.ResourceUtils;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.ExchangeBean;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;

import java.util.List;

public class SelectExchangesActivity extends OldToolbarActivity<LaunchPresenter, List<ExchangeBean>> {

    public RecyclerView exchangeList;
    public ExchangeAdapter exchangeAdapter;


    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectSelectExchanges(this);
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.settings_select_exchange);
    }

    @Override
    public void onSuccess(@NonNull List<ExchangeBean> data) {
        exchangeAdapter.setData(data);
        exchangeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorMessage(int code, String errMsg) {
        // A failed rate load is only logged; the list keeps whatever it already shows.
        KLog.debug("获取汇率失败");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_exchanges;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exchangeList = findViewById(R.id.exchangeList);
        exchangeList.setBackgroundColor(ResourceUtils.getColor2(R.color.bg_dialog));
        exchangeAdapter = new ExchangeAdapter(this);
        // The selected item is built from the presenter's current currency, rate, rate name and
        // the currency exponent, so the adapter starts with the current choice.
        exchangeAdapter.setSelectedItem(new ExchangeBean(presenter.getCurrency(), presenter.getRate(), presenter.getRateName(), CurrencyManager.getInstance().getCurrencyExponent()));

        exchangeList.setLayoutManager(new LinearLayoutManager(this));
        exchangeList.setAdapter(exchangeAdapter);
        // The adapter is created before this call, so onSuccess never finds exchangeAdapter unset.
        presenter.loadExchangeRates();
        exchangeAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ExchangeBean exchangeBean = exchangeAdapter.getItem(position);
                // A null item is ignored and the screen stays open.
                if (exchangeBean != null) {
                    // The comparison ignores case, so "usd" against a current "USD" counts as the
                    // same, and nothing is saved or posted before finishing.
                    if (!exchangeBean.getCode().equalsIgnoreCase(presenter.getRateName())) {
                        CurrencyManager.getInstance().markCurrencyChanged();
                        presenter.saveExchange(exchangeBean);
                        CurrencyManager.getInstance().markCurrencyChanged();
                        postEvent(new ResultEvent(20));
                    }
                    finish();
                }
            }
        });
    }
}
