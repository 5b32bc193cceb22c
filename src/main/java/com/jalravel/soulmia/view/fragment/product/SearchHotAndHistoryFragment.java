/*
 * Search screen fragment that shows two tag clouds, recent search history and hot keywords. Each
 * tag is a TextView built by createKeywordView and tagged with its source bean. A single onClick
 * turns the tag into an event, choosing the event by the bean's type. History comes from the
 * injected presenter and is reloaded on every onResume. Hot keywords are fetched through
 * CategoryApi once per onViewReady. The view fields are null until onViewReady looks them up, so
 * both loaders depend on that call having run.
 */
package com.jalravel.soulmia.view.fragment.product;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.ResultEvent;
import app.util.ResourceUtils;
import app.net.api.CategoryApi;
import app.data.store.ResultCallback;
import app.http.callback.ApiSubscriber;
import app.presenter.HistoryPresenter;
import app.util2.StringUtils;
import app.ui.popup.history.SearchHistoryView;

import com.google.android.flexbox.FlexboxLayout;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.SearchHistoryBean;
import com.jalravel.soulmia.model.bean.category.SearchKeywordsResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.dialog.ClearHistoryDialog;
import com.jalravel.soulmia.view.fragment.base.BaseFragment;

import java.util.List;

/**
 * @Description 描述： 搜索历史和热门搜索
 */
public class SearchHotAndHistoryFragment extends BaseFragment<HistoryPresenter, Void> implements SearchHistoryView, View.OnClickListener {

    public FlexboxLayout hotKeywordsLayout;

    public TextView hotTitleView;

    public RelativeLayout historyLayout;

    public FlexboxLayout historyTagsLayout;

    /**
     * Arguments are created only when categoryId is non-null. A fresh fragment has no arguments
     * yet, so a new Bundle is made in that case. A null id leaves the arguments unset.
     */
    public static SearchHotAndHistoryFragment newInstance(String categoryId) {
        SearchHotAndHistoryFragment fragment = new SearchHotAndHistoryFragment();
        if (categoryId != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("categoryId", categoryId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131558596;
    }

    @Override
    public void initViews() {
        // Injection fills fields such as the presenter, which initLoadingDialog and the loaders
        // then dereference.
        MyApplication.getFragmentComponent(this).inject(this);
    }

    /**
     * Returns null when the fragment has no context, for example once it is detached, and every
     * caller skips a null result. Start, end, top and bottom margins all use the same dimension.
     */
    public final TextView createKeywordView(String keywords) {
        if(getContext() != null) {
            int tagHeight = ResourceUtils.getDimenPixelSize(2131165845);
            int tagMargin = ResourceUtils.getDimenPixelSize(2131165988);
            int tagEndMargin = ResourceUtils.getDimenPixelSize(2131165988);
            int tagPadding = ResourceUtils.getDimenPixelSize(2131165467);

            TextView view = new TextView(getContext());
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
            lp.setMarginStart(tagMargin);
            lp.setMarginEnd(tagEndMargin);
            lp.topMargin = tagMargin;
            lp.bottomMargin = tagMargin;
            view.setLayoutParams(lp);
            view.setPaddingRelative(tagPadding, 0, tagPadding, 0);
            view.setText(keywords);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(2131231223);
            view.setTextColor(ResourceUtils.getColor2(2131099678));
            // The size is given in pixels because getDimenPixelSize has already converted the
            // dimension, so it must not be scaled a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimenPixelSize(2131166399));
            return view;
        }
        return null;
    }

    public void loadSearchHistory() {
        presenter.loadSearchHistory(new ResultCallback<List<SearchHistoryBean>>() {
            @Override
            public void onSuccess(List<SearchHistoryBean> searchHistoryBeans) {
                // A null or empty list hides both the history header and the tag area.
                boolean empty = searchHistoryBeans == null || searchHistoryBeans.size() == 0;
                historyLayout.setVisibility(!empty ? View.VISIBLE : View.GONE);
                historyTagsLayout.setVisibility(!empty ? View.VISIBLE : View.GONE);

                if (!empty) {
                    // Existing tags are removed first so a reload does not duplicate them.
                    historyTagsLayout.removeAllViews();
                    //加载使用历史
                    int size = searchHistoryBeans.size();
                    // Walks backwards from the list end and shows at most ten entries, newest-last
                    // order reversed. For size 15, i runs from 14 down to 5, giving ten tags; for
                    // size 4, i runs from 3 down to 0.
                    for (int i = size - 1; i >= (size  > 10 ? size - 10 : 0); i--) {
                        SearchHistoryBean bean = searchHistoryBeans.get(i);
                        TextView view = createKeywordView(bean.getKeyword());
                        if (view != null) {
                            view.setOnClickListener(SearchHotAndHistoryFragment.this);
                            view.setTag(bean);
                            historyTagsLayout.addView(view);
                        }
                    }
                }
            }
            @Override
            public void onFailure(String msg) {
            }
        });
    
    }

    public final void loadHotKeywords() {
        // The false flag is passed to ApiSubscriber's constructor together with the activity.
        CategoryApi.getInstance().getBrandList(getActivity(), new ApiSubscriber<NetResult<SearchKeywordsResponse>>(getActivity(), false) {
            @Override
            public void onSuccess(NetResult<SearchKeywordsResponse> data) {
                // A null response is ignored, so any tags already shown stay in place.
                if (data != null) {
                    renderKeywords(data.result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public final void renderKeywords(SearchKeywordsResponse result) {
        // The layout is cleared before the empty check, so an empty or null result also removes
        // stale hot tags.
        boolean empty = result == null || StringUtils.isListEmptyAny(result.list);
        hotTitleView.setVisibility(!empty ? View.VISIBLE : View.GONE);
        hotKeywordsLayout.setVisibility(!empty ? View.VISIBLE : View.GONE);
        hotKeywordsLayout.removeAllViews();
        if (empty) {
            return;
        }
        for (int i = 0, size = result.list.size(); i < size; i++) {
            SearchKeywordsResponse.ListBean bean = result.list.get(i);
            TextView view = createKeywordView(bean.keywords);
            if (view != null) {
                view.setOnClickListener(this);
                view.setTag(bean);
                hotKeywordsLayout.addView(view);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tag type tells which cloud was tapped. A history tag posts event 14 with its
        // keyword, and a hot tag posts event 15 with its link. Views without either bean type are
        // ignored.
        Object tag = view.getTag();
        if (tag instanceof SearchHistoryBean) {
            SearchHistoryBean bean = (SearchHistoryBean) tag;
            postEvent(new ResultEvent(14, bean.getKeyword()));
        } else if (tag instanceof SearchKeywordsResponse.ListBean) {
            SearchKeywordsResponse.ListBean bean = (SearchKeywordsResponse.ListBean) tag;
            postEvent(new ResultEvent(15, bean.link));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes history each time the fragment becomes visible again, for
        // example after a new search was saved.
        loadSearchHistory();
    }

    @Override
    public void initLoadingDialog(Bundle savedInstanceState) {
        super.initLoadingDialog(savedInstanceState);
        // Attaching after super binds the presenter to this view before any load calls reach it.
        presenter.attachView(this);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        hotKeywordsLayout = findView(R.id.hotKeywordsLayout);
        hotTitleView = findView(R.id.hotTitleView);
        historyLayout = findView(R.id.historyLayout);
        ImageView clearView = findView(R.id.clearHistoryView);
        historyTagsLayout = findView(R.id.historyTagsLayout);

        // On confirm, both history sections are hidden immediately and the presenter clears
        // storage. History is not reloaded here, so the sections stay hidden until the next
        // onResume load.
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClearHistoryDialog dlg = new ClearHistoryDialog();
                dlg.setListener(new ClearHistoryDialog.ClearHistoryListener() {
                    @Override
                    public void onConfirm() {
                        historyLayout.setVisibility(View.GONE);
                        historyTagsLayout.setVisibility(View.GONE);
                        presenter.clearSearchHistory();
                    }
                });
                dlg.show(getChildFragmentManager(), "clearHistoryDialog");
            }
        });

        // Hot keywords are requested only here, once per view creation, unlike history, which
        // reloads on every resume.
        loadHotKeywords();
    }
}
