/*
 * Drives the Category tab end to end against a ShopServer that setUp starts and tearDown stops for
 * each test. The test selects the category item, waits for the tab group to hold exactly two
 * channel buttons, and clicks the second one. It then walks two nested child fragment managers to
 * that channel's page and waits for its grid to show a known group title. Finally it clicks the
 * first goods row, which has view type 3, and expects a ProductDetailActivity intent with a
 * non-empty productId. In paused looper mode, main-thread work runs only when the test idles or
 * waits.
 */
package com.jalravel.soulmia.category;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The Category tab lists the channels of api/channels as tabs; the second tab shows that channel's
 * groups, and one of its recommended goods opens the product detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CategoryTabTest {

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
    public void secondChannelShowsItsGroupsAndGoods() {
        MainActivity main = AppTestSupport.startApp();
        main.bottomNavigation.setSelectedItemId(R.id.menu_category);
        Fragment category = main.fragments.get(1);
        // A one-slot array lets the lambda below store the view it finds, because a lambda cannot
        // assign a local variable.
        RadioGroup[] tabs = new RadioGroup[1];
        // The condition both finds the RadioGroup and requires exactly two children, so the click
        // on index 1 below always has a target.
        assertTrue("channels", AppTestSupport.runUntil(() -> (tabs[0] = category.getView().findViewById(R.id.rgCategoryTabs)) != null
                && tabs[0].getChildCount() == 2, 15000));
        tabs[0].getChildAt(1).performClick();
        // The click's fragment switch is posted to the paused main looper, and idling runs it
        // before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tabFragment = category.getChildFragmentManager().getFragments().get(0);
        // The channel pages are found by tag in the first child fragment; the check below requires
        // the second page to be visible and the first to be hidden.
        Fragment second = tabFragment.getChildFragmentManager().findFragmentByTag("POSITION_1");
        assertNotNull(second);
        assertTrue(second.isVisible() && !tabFragment.getChildFragmentManager().findFragmentByTag("POSITION_0").isVisible());
        RecyclerView grid = second.getView().findViewById(R.id.category_content_list);
        assertTrue("groups", AppTestSupport.runUntil(() -> AppTestSupport.childWithText(grid, R.id.tv_category_title, "Bags & Jewelry") != null, 10000));

        // The first recommended goods of the channel (the row after the inspiration header).
        View guide = null;
        // Only laid-out children are scanned, and the loop stops at the first match.
        for (int i = 0; guide == null && i < grid.getChildCount(); i++) {
            if (grid.getChildViewHolder(grid.getChildAt(i)).getItemViewType() == 3) {
                guide = grid.getChildAt(i);
            }
        }
        guide.performClick();
        Intent intent = AppTestSupport.nextStarted(main, ProductDetailActivity.class);
        assertTrue(intent.getStringExtra("productId").length() > 0);
    }
}
