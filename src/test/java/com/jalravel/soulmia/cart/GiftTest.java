/*
 * Covers a gift-with-purchase promotion through the cart and its gift list, against a fresh
 * ShopServer and a shopper with goods 1001 and 1002, one each, in the cart. openGiftList goes from
 * the cart's gift header to the list screen and waits for its entities; giftView finds a level's
 * first gift row there and detailsDialog waits for the details dialog. giftOffer and giftRows read
 * the cart's gift entity and the nested list that shows it. Each check of the cart reopens the
 * Cart tab, so it reflects what the list screen did before finishing.
 */
package com.jalravel.soulmia.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.cart.CartFragment;
import com.jalravel.soulmia.moudel.cart.CartGiftGoodsListActivity;
import com.jalravel.soulmia.moudel.cart.CartGiftGoodsListFragment;
import com.jalravel.soulmia.moudel.cart.bean.CartAdapterEntity;
import com.jalravel.soulmia.moudel.cart.bean.CartGiftItemBean;
import com.jalravel.soulmia.view.dialog.GiftDetailsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ShopServer;

/**
 * A gift with purchase: clothing over the promotion's threshold offers its gifts in the cart; the
 * promotion's gift list opens from there, a reached level's gift is picked into the cart and is
 * deleted there again.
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
        // The header text and which levels count as reached are asserted against the total these
        // two lines give, so the quantities must stay at one each.
        shopper.addToCart(1002, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGiftIsPickedFromTheListAndDeletedInTheCart() {
        CartGiftGoodsListFragment page = openGiftList();
        // the list holds the promotion's gifts from the server
        int offered = 0;
        // Only entities of type 2 count as offered gifts; giftView finds rows by the same type.
        for (int i = 0; i < page.entities.size(); i++) if (page.entities.get(i).type == 2) offered++;
        assertEquals(3, offered); // level 1: one gift, level 2: two
        // 84.99 USD of clothing reaches level 1 (over 49): its gift is picked and the list closes
        giftView(page, 1, R.id.ll_check_and_open).performClick();
        // The list screen finishing is the sign the pick went through.
        assertTrue(AppTestSupport.runUntil(page.getActivity()::isFinishing, 5000));

        // the cart now shows the gift; a long press offers its delete button, which removes it
        CartFragment again = CartTest.openCartTab();
        CartGiftItemBean offer = giftOffer(again);
        assertEquals(1, offer.gift_list.size());
        RecyclerView giftList = giftRows(again);
        // Row 0 of the nested list is the header that openGiftList reads, so row 1 is the first
        // gift.
        AppTestSupport.row(giftList, 1).findViewById(R.id.title_frameParent).performLongClick();
        // Idling lets the long press take effect before the delete button is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again so the check sees it as it is after the long press was
        // handled.
        View giftRow = AppTestSupport.row(giftList, 1);
        assertEquals(View.VISIBLE, giftRow.findViewById(R.id.delete_btn).getVisibility());
        // Deleting asks for confirmation; the positive button of the latest AlertDialog confirms
        // it.
        giftRow.findViewById(R.id.iv_cart_product_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A null gift_list and an empty one both count as removed.
        assertTrue(AppTestSupport.runUntil(() -> giftOffer(again).gift_list == null || giftOffer(again).gift_list.isEmpty(), 5000));
    }

    @Test
    public void giftDetailsConfirmOnlyAReachedLevelsGift() {
        CartGiftGoodsListFragment page = openGiftList();
        // level 2 (over 99) is not reached: its details show what is missing and confirm stays off
        giftView(page, 2, R.id.iv_goods_icon).performClick();
        GiftDetailsDialog details = detailsDialog(page);
        // Level 2 needs more than 99 and the cart holds 84.99, so confirm stays off and the tip
        // explains the gap.
        assertFalse(details.confirmButton.isEnabled());
        assertEquals(View.VISIBLE, details.tipText.getVisibility());
        details.dismiss();
        // Idling completes the dismissal before the next dialog is opened under the same tag.
        shadowOf(Looper.getMainLooper()).idle();
        // level 1's gift is confirmed in its details, which puts it in the cart and closes the list
        giftView(page, 1, R.id.ll_check_attri).performClick();
        details = detailsDialog(page);
        assertTrue(details.confirmButton.isEnabled());
        details.confirmButton.performClick();
        assertTrue(AppTestSupport.runUntil(page.getActivity()::isFinishing, 5000));
        // The new Cart tab must hold exactly that one gift.
        assertEquals(1, giftOffer(CartTest.openCartTab()).gift_list.size());
    }

    /** The promotion's gift list, opened from the cart's gift header. */
    private static CartGiftGoodsListFragment openGiftList() {
        CartFragment cart = CartTest.openCartTab();
        // the header reads as plain text: 84.99 USD of clothing, level 2 is over 99
        TextView header = AppTestSupport.row(giftRows(cart), 0).findViewById(R.id.change_tv);
        // 14.01 is 99 − 84.99: the header points to level 2, since level 1 is already reached.
        assertEquals("Add 14.01 USD more to unlock a free gift.", header.getText().toString());
        header.performClick();
        Intent[] next = new Intent[1];
        AppTestSupport.runUntil(() -> (next[0] = shadowOf(cart.getActivity()).getNextStartedActivity()) != null, 3000);
        assertNotNull(next[0]);
        assertEquals(CartGiftGoodsListActivity.class.getName(), next[0].getComponent().getClassName());
        FragmentActivity list = AppTestSupport.launch(next[0]);
        CartGiftGoodsListFragment[] page = new CartGiftGoodsListFragment[1];
        // The fragment is searched on each poll because it is attached after launch, and the wait
        // lasts until its entities have arrived from the server.
        AppTestSupport.runUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof CartGiftGoodsListFragment) page[0] = (CartGiftGoodsListFragment) f;
            }
            return page[0] != null && !page[0].entities.isEmpty();
        }, 5000);
        assertNotNull(page[0]);
        return page[0];
    }

    /** A view of the first gift row of a level in the gift list. */
    private static View giftView(CartGiftGoodsListFragment page, int level, int id) {
        // Stays −1 when the level has no gift row, and row() is then asked for position −1.
        int row = -1;
        for (int i = 0; i < page.entities.size() && row < 0; i++) {
            if (page.entities.get(i).type == 2 && page.entities.get(i).level == level) row = i;
        }
        return AppTestSupport.row(page.recyclerView, row).findViewById(id);
    }

    private static GiftDetailsDialog detailsDialog(CartGiftGoodsListFragment page) {
        AppTestSupport.runUntil(() -> page.getChildFragmentManager().findFragmentByTag("select_attr_dialog") != null, 5000);
        // Both details dialogs are found under the tag select_attr_dialog in the page's child
        // fragment manager.
        GiftDetailsDialog details = (GiftDetailsDialog) page.getChildFragmentManager().findFragmentByTag("select_attr_dialog");
        assertNotNull(details);
        return details;
    }

    private static CartGiftItemBean giftOffer(CartFragment cart) {
        // The first entity of type ITEM_CART_GIFT_GOODS carries the promotion as its value; null
        // when the cart has none.
        for (Object e : cart.cartEntities) {
            if (((CartAdapterEntity) e).type == CartAdapterEntity.ITEM_CART_GIFT_GOODS) return (CartGiftItemBean) ((CartAdapterEntity) e).value;
        }
        return null;
    }

    private static RecyclerView giftRows(CartFragment cart) {
        int row = -1;
        for (int i = 0; i < cart.cartEntities.size() && row < 0; i++) {
            if (((CartAdapterEntity) cart.cartEntities.get(i)).type == CartAdapterEntity.ITEM_CART_GIFT_GOODS) row = i;
        }
        // Fails with a message rather than passing −1 on to rowView.
        assertTrue("no gift row in the cart", row >= 0);
        // The gift rows are a RecyclerView nested inside the cart's own row.
        return (RecyclerView) CartTest.rowView(cart, row, R.id.rv_cart_follow_gift_list);
    }
}
