/*
 * Opens search from the home title bar and launches the ProductSearchActivity it starts. It checks
 * the hot keywords, then submits a blank keyword and three real ones, each real one launching a
 * product list. It then reloads and clears the history. The final read goes through the presenter,
 * so the stored history is checked as well as the views.
 */
package com.jalravel.soulmia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.data.store.ResultCallback;

import androidx.fragment.app.DialogFragment;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.db.SearchHistoryBean;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.home.HomeFragment;
import com.jalravel.soulmia.moudel.product.ProductSearchActivity;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.fragment.product.SearchHotAndHistoryFragment;

import com.google.android.flexbox.FlexboxLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.ShopServer;

/**
 * Search from the home title bar: the server's hot keywords show, submitted keywords open the
 * product list with the server's matches and are kept in the history (newest first, no
 * duplicates), a blank keyword opens nothing, and clearing empties the history.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hotKeywordsHistoryAndResults() {
        MainActivity main = AppTestSupport.startApp();
        // Assumes the home fragment is at index 0 of fragments; the cast throws otherwise.
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        home.titleBar.findViewById(R.id.iv_search_icon).performClick();
        Intent open = AppTestSupport.nextStarted(main, ProductSearchActivity.class);
        ProductSearchActivity search = AppTestSupport.launch(open);
        SearchHotAndHistoryFragment hot = search.hotHistoryFragment;

        // the server's hot keywords (nobody has searched yet: the catalogue's own words)
        assertTrue("hot keywords", AppTestSupport.runUntil(() -> hot.hotKeywordsLayout.getChildCount() > 0, 10000));
        // The order must match the server's answer exactly.
        assertEquals(List.of("dress", "sneakers", "necklace", "skirt"), texts(hot.hotKeywordsLayout));

        // a blank keyword opens nothing
        search.searchEditText.setText("   ");
        search.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(search).getNextStartedActivity());

        // two keywords, the first one again: each opens the product list with the server's matches
        for (String key : new String[] {"dress", "skirt", "dress"}) {
            search.searchEditText.setText(key);
            search.searchButton.performClick();
            Intent results = AppTestSupport.nextStarted(search, CategoryDetailActivity.class);
            assertEquals(key, results.getStringExtra("keyword"));
            CategoryDetailActivity list = AppTestSupport.launch(results);
            // Each list must hold exactly 2 goods.
            assertTrue("results for " + key, AppTestSupport.runUntil(() -> list.filterFragment.goodsList.size() == 2, 15000));
            for (CommonGoodsBean g : list.filterFragment.goodsList) {
                // Locale.ROOT keeps the lowercasing free of the default locale, so the contains
                // check matches the lowercase keys.
                assertTrue(g.goods_title, g.goods_title.toLowerCase(Locale.ROOT).contains(key));
            }
        }

        // back on the search screen: the history, newest first, each keyword once
        search.hotHistoryFragment.onResume();
        assertTrue("history", AppTestSupport.runUntil(() -> hot.historyTagsLayout.getChildCount() == 2, 10000));
        // "dress" is newest because it was searched last, and it appears once despite two
        // searches.
        assertEquals(List.of("dress", "skirt"), texts(hot.historyTagsLayout));
        // clearing, confirmed in the dialog, empties the history
        hot.getView().findViewById(R.id.clearHistoryView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is looked up by its tag in the hot fragment's child manager.
        DialogFragment dialog = (DialogFragment) hot.getChildFragmentManager().findFragmentByTag("clearHistoryDialog");
        assertNotNull(dialog);
        // cancel and confirm tell themselves apart by their words
        assertEquals(hot.getString(R.string.cancel), ((TextView) dialog.getDialog().findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals(hot.getString(R.string.confirm), ((TextView) dialog.getDialog().findViewById(R.id.btn_confirm)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hot.historyLayout.getVisibility());
        assertEquals(View.GONE, hot.historyTagsLayout.getVisibility());
        List<SearchHistoryBean> stored = new ArrayList<>();
        // The flag is set on both success and failure so the wait ends either way.
        boolean[] read = new boolean[1];
        hot.presenter.loadSearchHistory(new ResultCallback<List<SearchHistoryBean>>() {
            @Override
            public void onSuccess(List<SearchHistoryBean> list) {
                stored.addAll(list);
                read[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                read[0] = true;
            }
        });
        assertTrue(AppTestSupport.runUntil(() -> read[0], 10000));
        assertTrue(stored.isEmpty());
    }

    /**
     * Reads each child of the flexbox as a TextView, in child order.
     */
    private static List<String> texts(FlexboxLayout layout) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            out.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
