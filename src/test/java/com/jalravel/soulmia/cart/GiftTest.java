package com.jalravel.soulmia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.cart.CartFragment;
import com.jalravel.soulmia.moudel.cart.CartGiftGoodsListActivity;
import com.jalravel.soulmia.moudel.cart.CartGiftGoodsListFragment;
import com.jalravel.soulmia.moudel.cart.bean.CartAdapterEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * A gift with purchase: clothing over the promotion's threshold offers its gifts in the cart, and
 * the promotion's gift list opens from there with the gifts the server offers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftTest {
    private ShopServer server;
    private Shopper shopper;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        shopper = Shopper.signUp(server, "gift@example.com");
        shopper.addToCart(1001, 1);
        shopper.addToCart(1002, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void giftListOpensFromTheCart() {
        CartFragment cart = CartTest.openCartTab();
        int row = -1;
        for (int i = 0; i < cart.cartEntities.size() && row < 0; i++) {
            if (((CartAdapterEntity) cart.cartEntities.get(i)).type == CartAdapterEntity.ITEM_CART_GIFT_GOODS) row = i;
        }
        assertTrue("no gift row in the cart", row >= 0);
        RecyclerView gifts = (RecyclerView) CartTest.rowView(cart, row, R.id.rv_cart_follow_gift_list);
        gifts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 1080, 2000);
        gifts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.change_tv).performClick();
        Intent[] next = new Intent[1];
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(cart.getActivity()).getNextStartedActivity()) != null, 3000);
        assertNotNull(next[0]);
        assertEquals(CartGiftGoodsListActivity.class.getName(), next[0].getComponent().getClassName());

        FragmentActivity list = AppTestSupport.launch(next[0]);
        CartGiftGoodsListFragment[] page = new CartGiftGoodsListFragment[1];
        AppTestSupport.runUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof CartGiftGoodsListFragment) page[0] = (CartGiftGoodsListFragment) f;
            }
            return page[0] != null && !page[0].entities.isEmpty();
        }, 5000);
        assertNotNull(page[0]);
        // the list holds the promotion's gifts from the server
        int offered = 0;
        for (int i = 0; i < page[0].entities.size(); i++) if (page[0].entities.get(i).type == 2) offered++;
        assertEquals(3, offered); // level 1: one gift, level 2: two
        RecyclerView rv = page[0].recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        assertTrue(rv.getChildCount() > 0);
    }
}
