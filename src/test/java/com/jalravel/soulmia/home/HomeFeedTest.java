/*
 * Checks the home feed against what the same server answers when ServerCalls asks it directly.
 * After start-up the test waits for the discover fragment's entities. It compares the adapter's
 * item types with a list built from api/index/get-data: 7 first, then each venue's module type in
 * server order, then 8 last. It scrolls to the end so the tab pager builds its pages, and checks
 * that the first tab shows exactly the server's first page. It also forces a page size of 5 on the
 * second tab to test appending, then clicks a goods tile and a marquee entry and checks the
 * intents they start.
 */
package com.jalravel.soulmia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.categroy.activity.CategoryDetailActivity;
import com.jalravel.soulmia.moudel.home.HomeFragment;
import com.jalravel.soulmia.moudel.home.NewDiscoverFragment;
import com.jalravel.soulmia.moudel.home.adapter.DiscoverAdapterEntity;
import com.jalravel.soulmia.moudel.home.adapter.NewDiscoverAdapter;
import com.jalravel.soulmia.moudel.home.widget.IndexTabListView;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.widget.MarqueeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * The home tab shows the server's feed: its marquee, venue modules in the server's order and the
 * channel tabs, whose pages list the server's tab goods and load the next page at the list's end;
 * a goods tile opens its detail and a marquee entry its category.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFeedTest {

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
    public void feedShowsServerModulesAndTabGoodsPage() {
        MainActivity main = AppTestSupport.startApp();
        HomeFragment home = (HomeFragment) main.fragments.get(0);
        // discoverFragment is checked for null before its entities, because it is read while the
        // feed may still be loading.
        assertTrue("feed", AppTestSupport.runUntil(() -> home.discoverFragment != null
                && !home.discoverFragment.entities.isEmpty(), 15000));
        NewDiscoverFragment feed = home.discoverFragment;
        NewDiscoverAdapter adapter = feed.adapter;

        // marquee first, then the server's venues in its order, the channel tabs last
        JsonObject index = ServerCalls.post(server, "api/index/get-data", null).getAsJsonObject("result");
        List<Integer> expected = new ArrayList<>();
        expected.add(7);
        for (JsonElement v : index.getAsJsonArray("venues")) {
            expected.add(v.getAsJsonObject().get("venues_module_type").getAsInt());
        }
        expected.add(8);
        List<Integer> shown = new ArrayList<>();
        for (DiscoverAdapterEntity e : adapter.getData()) {
            shown.add(e.itemType);
        }
        assertEquals(expected, shown);
        // Index 1 is the first venue because index 0 is the marquee. Only the banner count and the
        // first banner_title are compared.
        IndexDataResponse.VenuesBean banners = (IndexDataResponse.VenuesBean) adapter.getData().get(1).data;
        JsonArray serverBanners = index.getAsJsonArray("venues").get(0).getAsJsonObject().getAsJsonArray("venues_module_data");
        assertEquals(serverBanners.size(), banners.venues_module_data.size());
        assertEquals(serverBanners.get(0).getAsJsonObject().get("banner_title").getAsString(),
                banners.venues_module_data.get(0).banner_title);

        // the channel tabs at the feed's end: the first page lists the server's first tab goods
        feed.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue("tab goods", AppTestSupport.runUntil(() -> adapter.tabPagerAdapter != null
                && adapter.tabPagerAdapter.cachedViews.get(0) != null
                && !adapter.tabPagerAdapter.cachedViews.get(0).adapter.getData().isEmpty(), 15000));
        IndexTabListView first = (IndexTabListView) adapter.tabPagerAdapter.cachedViews.get(0);
        String firstTab = index.getAsJsonArray("tab_list").get(0).getAsJsonObject().get("tab_id").getAsString();
        // The list equality covers order as well as content: page 1 of size 20 must match what the
        // first tab shows, item for item.
        assertEquals(ServerCalls.tabGoodsIds(server, firstTab, 1, 20), ids(first.adapter.getData()));

        // paging on the second tab: with pages of 5 the list's end asks for page 2 and appends it
        IndexTabListView second = (IndexTabListView) adapter.tabPagerAdapter.cachedViews.get(1);
        // pageSize is set before reload, so the first request asks for 5 items. onLoadMore must
        // then bring the total to 10, and the combined list must equal page 1 followed by page 2.
        second.pageSize = 5;
        second.reload();
        assertTrue("page 1", AppTestSupport.runUntil(() -> second.adapter.getData().size() == 5, 15000));
        // onLoadMore is called directly instead of scrolling the list to its end.
        second.onLoadMore();
        assertTrue("page 2", AppTestSupport.runUntil(() -> second.adapter.getData().size() == 10, 15000));
        List<String> twoPages = new ArrayList<>(ServerCalls.tabGoodsIds(server, second.tabId, 1, 5));
        twoPages.addAll(ServerCalls.tabGoodsIds(server, second.tabId, 2, 5));
        assertEquals(twoPages, ids(second.adapter.getData()));

        // a goods tile opens its detail
        first.recyclerView.getChildAt(0).findViewById(R.id.discover_item_view).performClick();
        Intent detail = AppTestSupport.nextStarted(main, ProductDetailActivity.class);
        // The clicked tile is the first laid-out row, so its goods_id must match the first item in
        // the data.
        assertEquals(first.adapter.getData().get(0).goods_id, detail.getStringExtra("productId"));

        // a marquee entry opens the category its link names
        feed.recyclerView.scrollToPosition(0);
        // The wait's result is not asserted; the lookup is repeated after it.
        AppTestSupport.runUntil(() -> feed.recyclerView.findViewById(R.id.marquee) != null, 5000);
        MarqueeView marquee = feed.recyclerView.findViewById(R.id.marquee);
        marquee.getChildAt(1).performClick();
        Intent category = AppTestSupport.nextStarted(main, CategoryDetailActivity.class);
        String link = index.getAsJsonArray("marquee").get(1).getAsJsonObject().get("jump_url").getAsString();
        // The trailing "&" pins the whole id: id 10 matches "url=10&" but not "url=100&".
        assertTrue(link, link.contains("url=" + category.getStringExtra(CategoryDetailActivity.CATEGORY_ID) + "&"));
    }

    /**
     * Keeps the goods order, so the list comparisons above check order too.
     */
    private static List<String> ids(List<CommonGoodsBean> goods) {
        List<String> out = new ArrayList<>();
        for (CommonGoodsBean g : goods) {
            out.add(g.goods_id);
        }
        return out;
    }
}
