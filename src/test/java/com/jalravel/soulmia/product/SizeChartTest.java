/*
 * Opens the first Dresses product, taps its size link and launches the SizeChartActivity it
 * starts. The test then waits for the chart data and checks both columns and how a column lays
 * out. It ends by switching units and comparing one measurement before and after. firstMeasure
 * reads the same cell each time, so both reads compare like with like.
 */
package com.jalravel.soulmia.product;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sizeChartLinkShowsTheTable() {
        ProductDetailsFragment detail = ProductDetailTest.openTile(ProductDetailTest.openDresses(), 0);
        detail.getView().findViewById(R.id.tv_size).performClick();
        Intent intent = AppTestSupport.nextStarted(detail.getActivity(), SizeChartActivity.class);
        SizeChartActivity page = AppTestSupport.launch(intent);
        // Assumes the first fragment in the page's manager is the chart; the cast throws
        // otherwise.
        SizeChartFragment chart = (SizeChartFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Waits for the chart answer and for rows in the fixed size column.
        assertTrue("chart", AppTestSupport.runUntil(() -> chart.sizeChartResult != null && chart.fixedSizeAdapter.getItemCount() > 0, 15000));
        assertTrue(chart.tableScrollView.isShown());
        assertTrue(chart.flexSizeAdapter.getItemCount() > 0);
        // Laid out at the screen's size, a column shows several of its cells at once.
        AppTestSupport.layOut(page);
        RecyclerView column = chart.flexSizeList.getChildAt(0).findViewById(R.id.rv_size_chart);
        // The message carries the count, so a failure shows how many cells were on screen.
        assertTrue("cells on screen: " + column.getChildCount(), column.getChildCount() >= 2);

        // A tap on the other unit converts the measurements: the first size's value changes.
        String before = firstMeasure(chart);
        chart.getView().findViewById(R.id.cmUnitButton).performClick();
        // Idled so that the rebinding after the tap has run before the second read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(before, firstMeasure(chart));
    }

    /**
     * Takes row 0 of the flexible list, its inner rv_size_chart column, and the tv_content of that
     * column's row 1.
     */
    private static String firstMeasure(SizeChartFragment chart) {
        RecyclerView column = AppTestSupport.row(chart.flexSizeList, 0).findViewById(R.id.rv_size_chart);
        return ((TextView) AppTestSupport.row(column, 1).findViewById(R.id.tv_content)).getText().toString();
    }
}
