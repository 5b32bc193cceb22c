/*
 * Hosts the product search screen: a text box with clear, back and search buttons above one
 * container holding a hot-and-history fragment and a suggestions fragment, toggled by show and
 * hide. Searches come from the search button, the keyboard search action or a history event, and
 * each with a non-blank keyword opens CategoryDetailActivity in search mode and saves the keyword
 * through the presenter. Recommendation and suggestion clicks arrive as events and go to
 * DeepLinkRouter instead. onCreate runs initViews before switchFragment because the fragments and
 * views switchFragment uses are created there.
 */
package com.jalravel.soulmia.moudel.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.event.ResultEvent;
import app.presenter.HistoryPresenter;
import app.ui.popup.history.LookedProductView;
import app.util.KeyboardUtils;
import app.util.NumberUtils;
import app.util.StringUtils2;
import app.util2.DeepLinkRouter;
import app.util2.EventTracker;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.SearchHistoryBean;
import com.jalravel.soulmia.event.SearchAssociatedClickEvent;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity;
import com.jalravel.soulmia.view.fragment.product.SearchHotAndHistoryFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductSearchActivity extends OldBaseActivity<HistoryPresenter, Void> implements  LookedProductView {

    public AppCompatImageView clearButton;
    public AppCompatEditText searchEditText;
    public FragmentManager fragmentManager2;
    public SearchHotAndHistoryFragment hotHistoryFragment;
    public SearchAssociatedFragment associatedFragment;
    public AppCompatTextView searchButton;

    public static final void launch(@NonNull final Context context) {
        launchWithCategory(context, null);
    }

    /**
     * The optional category id is nested in a Bundle stored under the BUNDLE extra; an empty or
     * null id leaves the key out, so initViews gets null for categoryId.
     */
    public static final void launchWithCategory(@NonNull final Context context, final String categoryId) {
        final Intent sIntent = new Intent(context, ProductSearchActivity.class);

        final Bundle sBundle = new Bundle();

        if (!TextUtils.isEmpty(categoryId)) {
            sBundle.putString("categoryId", categoryId);
        }

        sIntent.putExtra("BUNDLE", sBundle);

        context.startActivity(sIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search;
    }

    @Override
    public int getToolbarId() {
        return -1;
    }

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectProductSearch(this);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        switchFragment(0);
    }

    /**
     * Adds each fragment once, then shows one and hides the other so both keep their state; type
     * above 0 shows suggestions, 0 or below shows hot and history and focuses the input.
     * commitAllowingStateLoss lets this run after state is saved, though such a change can be lost
     * on restore.
     */
    public final void switchFragment(int type) {
        if (fragmentManager2 == null) {
            fragmentManager2 = getSupportFragmentManager();
        }

        int containerId = R.id.search_fragment_container;
        FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
        // The isAdded checks keep repeated calls, such as one per keystroke, from adding a second
        // copy to the container.
        if (!hotHistoryFragment.isAdded()) {
            fragmentTransaction.add(containerId, hotHistoryFragment, "hotHistory");
        }
        if (!associatedFragment.isAdded()) {
            fragmentTransaction.add(containerId, associatedFragment, "associated");
        }
        if (type > 0) {
            fragmentTransaction.show(associatedFragment).hide(hotHistoryFragment);
        } else {
            fragmentTransaction.show(hotHistoryFragment).hide(associatedFragment);
            focusSearchInput();
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    public final void initViews() {
        String categoryId = getDefaultIntentBundle().getString("categoryId");

        presenter.attachView(this);

        // Fragments restored after recreation are found by the same tags switchFragment adds them
        // under, so a new instance is made only when none exists.
        hotHistoryFragment = (SearchHotAndHistoryFragment) getSupportFragmentManager().findFragmentByTag("hotHistory");
        if (hotHistoryFragment == null) {
            hotHistoryFragment = SearchHotAndHistoryFragment.newInstance(categoryId);
        }
        associatedFragment = (SearchAssociatedFragment) getSupportFragmentManager().findFragmentByTag("associated");
        if (associatedFragment == null) {
            associatedFragment = SearchAssociatedFragment.newInstance();
        }

        clearButton = findViewById(R.id.search_product_clear);
        clearButton.setOnClickListener(v -> onClearClick(v));

        searchEditText = findViewById(R.id.search_product_edit_text);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible only while the box has any text.
                boolean shouldVisible = !TextUtils.isEmpty(searchEditText.getText().toString());
                clearButton.setVisibility(
                        shouldVisible ? View.VISIBLE : View.GONE
                );
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text of 2 or fewer characters returns to hot and history: "ab" switches
                // back, "abc" does not switch here; each such keystroke also refocuses and shows
                // the keyboard through switchFragment(0).
                String key = getSearchText();
                if (TextUtils.isEmpty(key) || key.length() <= 2) {
                    switchFragment(0);
                }

                // The search button color depends on whether trimmed text exists, so
                // whitespace-only input gets the same color as empty.
                if (TextUtils.isEmpty(key)) {
                    searchButton.setTextColor(Color.parseColor("#BFBFBF"));
                } else {
                    searchButton.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        AppCompatImageView backButton = findViewById(R.id.toolbar_back_image);
        backButton.setOnClickListener(v -> onBackClick(v));

        searchButton = findViewById(R.id.search_product_search_button);
        searchButton.setOnClickListener(v -> onSearchClick(v));
    }


    /**
     * Trimmed, so whitespace-only input counts as blank for every search path.
     */
    public final String getSearchText() {
        return searchEditText.getText().toString().trim();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent event) {
        super.onMessageEvent(event);
        final int code = event.code;

        // Code 14 carries a history keyword and runs a normal search tagged history; code 15
        // carries a link string that is routed as a deep link and tracked as a recommend search;
        // other codes get only the base handling.
        if (code == 14 || code == 15) {
            String string = NumberUtils.valueOf(event.data);

            if (code == 14) {
                jumpToResults(string, "history");

                EventTracker.getInstance().trackSearchInitiate(string, "history", null, null);

            } else if (code == 15) {
                //搜索推荐
                DeepLinkRouter.handleDeepLink(this, string);

                EventTracker.getInstance().trackSearchInitiate(null, "recommend", null, string);
            }
        }
    }


    //搜索联想词点击事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchAssociatedClickEvent(SearchAssociatedClickEvent event) {
        // Suggestion rows post this event; the uri is routed as a deep link rather than run as a
        // keyword search.
        DeepLinkRouter.handleDeepLink(this, event.uri);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A blank key does nothing, with no navigation and no history entry; otherwise the keyboard is
     * hidden, results open with the keyword and its source type, and the keyword is saved as
     * history.
     */
    public final void jumpToResults(String key, String type) {
        if (!StringUtils2.isBlank(key)) {
            KeyboardUtils.hideKeyboardForView(searchEditText);

            Intent intent = new Intent(context, CategoryDetailActivity.class);
            intent.putExtra("ACTION_TYPE", "search");
            intent.putExtra("keyword", key);
            intent.putExtra("key_word_type", type);
            context.startActivity(intent);

            //保存搜索历史
            SearchHistoryBean history = new SearchHistoryBean();
            history.setKeyword(key);
            presenter.saveSearchHistory(history);

        }
    }

    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        String keyword = getSearchText();
        jumpToResults(keyword, "custom");
        // The initiate event is tracked even when the text is blank and jumpToResults did nothing.
        EventTracker.getInstance().trackSearchInitiate(getSearchText(), "custom", null, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles the IME search action and IME_NULL, which a hardware Enter produces along with a
     * KeyEvent; for key events only ACTION_UP searches, so one press does not search on both down
     * and up, and true is returned so the editor does not handle the action further.
     */
    private boolean onEditorAction(TextView v, int pos, KeyEvent event) {
        if (pos == EditorInfo.IME_ACTION_SEARCH || pos == EditorInfo.IME_NULL) {
            if (null != event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    jumpToResults(getSearchText(), "custom");
                    EventTracker.getInstance().trackSearchInitiate(getSearchText(), "custom", null, null);
                }
            } else {
                jumpToResults(getSearchText(), "custom");
                EventTracker.getInstance().trackSearchInitiate(getSearchText(), "custom", null, null);
            }
            return true;
        }

        return false;
    }


    @SensorsDataInstrumented
    private void onClearClick(View v) {
        // Clearing fires the text watcher, which already switches back to hot and history;
        // focusing again keeps the caret in the box.
        searchEditText.setText("");

        focusSearchInput();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void focusSearchInput() {

        // The null check lets this be called before initViews has assigned the field.
        if (searchEditText != null) {
            searchEditText.requestFocus();
            KeyboardUtils.showKeyboard(this, searchEditText);
        }
    }
}
