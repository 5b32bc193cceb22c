/*
 * Opens SubjectActivity for topic "1" once the app has started and compares its content with the
 * server's subject endpoints. The expected item types are each header module's module_type in
 * order, followed by 8 for the channel tabs row. The toolbar title must equal the header's title.
 * The test then scrolls to the last entity so the tab adapter builds its first page, and compares
 * that page's ids with a direct api/subject/goods query. That query uses the view's own tabId and
 * pageSize, so the comparison follows whatever page size the view uses.
 */
package com.jalravel.soulmia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.moudel.home.adapter.DiscoverAdapterEntity;
import com.jalravel.soulmia.view.activity.subject.SubjectActivity;
import com.jalravel.soulmia.view.activity.subject.SubjectFragment;
import com.jalravel.soulmia.view.activity.subject.SubjectTabListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ShopServer;

/**
 * A topic page (opened with the topic's id) shows the server's header modules and title, and its
 * first channel tab lists the server's goods of that channel.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubjectPageTest {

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
    public void topicShowsServerHeaderAndChannelGoods() {
        // The returned MainActivity is not used; only the app's start is needed before the topic
        // screen opens.
        AppTestSupport.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class).putExtra("id", "1");
        SubjectActivity activity = AppTestSupport.launch(intent);
        // The page is taken as the first fragment in the activity's fragment manager.
        SubjectFragment page = (SubjectFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue("header", AppTestSupport.runUntil(() -> !page.entities.isEmpty(), 15000));

        JsonObject body = new JsonObject();
        // The same id as the intent extra, so the direct query asks for the same topic.
        body.addProperty("id", "1");
        JsonObject header = ServerCalls.post(server, "api/subject/header", body).getAsJsonObject("result");
        List<Integer> expected = new ArrayList<>();
        for (JsonElement m : header.getAsJsonArray("header")) {
            expected.add(m.getAsJsonObject().get("module_type").getAsInt());
        }
        expected.add(8);
        List<Integer> shown = new ArrayList<>();
        for (DiscoverAdapterEntity e : page.entities) {
            shown.add(e.itemType);
        }
        assertEquals(expected, shown);
        // String.valueOf turns a null title into "null" instead of throwing.
        assertEquals(header.get("title").getAsString(), String.valueOf(activity.toolbar.getTitle()));

        // the channel tabs at the end: the first one lists the server's goods of its channel
        page.recyclerView.scrollToPosition(page.entities.size() - 1);
        // tabAdapter and the cached first view are each checked for null before their data is
        // read.
        assertTrue("channel goods", AppTestSupport.runUntil(() -> page.adapter.tabAdapter != null
                && page.adapter.tabAdapter.cachedViews.get(0) != null
                && !page.adapter.tabAdapter.cachedViews.get(0).adapter.getData().isEmpty(), 15000));
        SubjectTabListView first = (SubjectTabListView) page.adapter.tabAdapter.cachedViews.get(0);
        JsonObject goodsQuery = new JsonObject();
        goodsQuery.addProperty("id", "1");
        goodsQuery.addProperty("channel_id", first.tabId);
        goodsQuery.addProperty("page", 1);
        // Page 1 at the view's own pageSize, so both lists cover the same range of goods.
        goodsQuery.addProperty("size", first.pageSize);
        List<String> serverIds = new ArrayList<>();
        for (JsonElement g : ServerCalls.post(server, "api/subject/goods", goodsQuery).getAsJsonObject("result").getAsJsonArray("goods_list")) {
            serverIds.add(g.getAsJsonObject().get("goods_id").getAsString());
        }
        List<String> shownIds = new ArrayList<>();
        // The adapter's data is read as Object, so each item is cast to CommonGoodsBean for its
        // goods_id.
        for (Object g : first.adapter.getData()) {
            shownIds.add(((CommonGoodsBean) g).goods_id);
        }
        assertEquals(serverIds, shownIds);
    }
}
