package com.jalravel.soulmia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util2.SiteManager;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.moudel.product.ProductDetailsFragment;
import com.jalravel.soulmia.moudel.product.SizeChartActivity;
import com.jalravel.soulmia.moudel.product.SizeChartFragment;
import com.jalravel.soulmia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The size chart link of a dress (a clothing chart, cat_type 1) opens the native size chart, which
 * shows the chart's table.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SizeChartTest {

    private ShopServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // the site's domain is cached in memory by an earlier test of the same run
        SiteManager.siteDomains.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sizeChartLinkShowsTheTable() {
        ProductDetailsFragment detail = ProductDetailTest.openTile(ProductDetailTest.openDresses(), 0);
        detail.getView().findViewById(R.id.tv_size).performClick();
        Intent intent = shadowOf(detail.getActivity()).getNextStartedActivity();
        assertEquals(SizeChartActivity.class.getName(), intent.getComponent().getClassName());
        SizeChartActivity page = AppTestSupport.launch(intent);
        SizeChartFragment chart = (SizeChartFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertTrue("chart", AppTestSupport.runUntil(() -> chart.sizeChartResult != null && chart.fixedSizeAdapter.getItemCount() > 0, 15000));
        assertTrue(chart.tableScrollView.isShown());
        assertTrue(chart.flexSizeAdapter.getItemCount() > 0);
    }
}
