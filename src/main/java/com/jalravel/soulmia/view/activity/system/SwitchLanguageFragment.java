/*
 * Lists the languages of the current site station, marks the stored one, and switches language on
 * tap. A click stores the chosen name through LaunchPresenter and sets the application locale. It
 * posts ResultEvent(16) when the name differs from the one read at setup, and then finishes the
 * host activity. Injection in onViewCreated must come before initViews, which reads the stored
 * language.
 */
package com.jalravel.soulmia.view.activity.system;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ResultEvent;
import app.logger.KLog;
import app.locale.LocaleConfig;
import app.presenter.LaunchPresenter;
import app.recycler.BaseRecyclerAdapter;
import app.ui.adapter.LanguageAdapter;
import app.util2.EventTracker;
import app.util2.SiteManager;

import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.common.LaunchResponse;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SwitchLanguageFragment extends AbsBaseFragment implements BaseRecyclerAdapter.ItemClickListener {

    public RecyclerView recyclerView;

    public LanguageAdapter languageAdapter;

    public List<LaunchResponse.LangBean> languages;

    public Activity activity;

    public String currentLanguage;


    @Override
    public int getLayoutId() {
        return 2131558599;
    }

    @Inject
    public LaunchPresenter languageStore;

    public final List<LaunchResponse.LangBean> getLanguages() {
        // Returns null when no station is current, so the list gets no data and clicks are
        // ignored.
        LaunchResponse.NationalStationBean currentStation = SiteManager.getCurrentStation();
        if (currentStation != null) {
            return currentStation.lang;
        }

        return null;
    }

    public void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        languageAdapter = new LanguageAdapter(activity);
        languages = getLanguages();
        languageAdapter.setData(languages);
        // The language read here is the baseline that finishIfLanguageChanged compares against.
        currentLanguage = languageStore.getLanguage();
        languageAdapter.setSelectedName(currentLanguage);
        languageAdapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(languageAdapter);
        ViewUtils.refresh();
    }

    public final void finishIfLanguageChanged(String language) {
        // The comparison ignores case, so switching from "en" to "EN" posts no event; the host
        // activity is finished either way while it is still attached.
        if (!language.equalsIgnoreCase(currentLanguage)) {
            EventBus.getDefault().post(new ResultEvent(16));
        }
        if (activity != null) activity.finish();
    }


    /**
     * Steps run in this order: store, apply the locale, notify and finish, then re-register
     * tracking properties. An exception stops the remaining steps and is only logged, and an empty
     * name does nothing.
     */
    public final void applyLanguage(String language) {
        if (TextUtils.isEmpty(language)) return;
        try {
            languageStore.setLanguage(language);
            MyApplication.getInstance2().setLanguage(LocaleConfig.forLanguage(language));
            finishIfLanguageChanged(language);
            EventTracker.getInstance().registerCommonProperties();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Clicks at a position at or past the end of the list, or when there is no list, are
        // ignored; the selection is redrawn before the language is applied.
        if (languages != null && languages.size() > position) {
            LaunchResponse.LangBean language = languages.get(position);
            String name = language.name;
            KLog.debug("切换语言至:" + name);
            languageAdapter.setSelectedName(language.name);
            languageAdapter.notifyDataSetChanged();
            applyLanguage(name);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public void onDetach() {
        // Clearing the reference means finishIfLanguageChanged skips finishing once the fragment
        // is detached.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before initViews, which calls languageStore.
        MyApplication.getFragmentComponent(this).inject(this);
        try {
            getArguments().getString("language_action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusView.showContent();
        initViews();
    }
}
