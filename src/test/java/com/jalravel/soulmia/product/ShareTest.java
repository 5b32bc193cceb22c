/*
 * Opens the first Dresses product through ProductDetailTest's helpers and taps share. It finds the
 * AppShareDialog among the fragments of the detail's parent manager, then checks the copy link row
 * and the Facebook row on the same sheet.
 */
package com.jalravel.soulmia.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;

import androidx.fragment.app.Fragment;


import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.moudel.product.ProductDetailsFragment;
import com.jalravel.soulmia.view.dialog.AppShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.server.ShopServer;

/**
 * The product detail's share button opens the share sheet: copy link puts the goods' share link
 * with its channel on the clipboard, and Facebook (the stand-in reports the share cancelled)
 * closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShareTest {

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
    public void shareSheetCopiesTheLinkAndFacebookClosesIt() {
        ProductDetailsFragment detail = ProductDetailTest.openTile(ProductDetailTest.openDresses(), 0);
        detail.getView().findViewById(R.id.btn_share).performClick();
        // A one-element array lets the lambda keep the found sheet. The wait also needs
        // getDialog() to be non-null, because the rows are looked up inside it.
        AppShareDialog[] sheet = new AppShareDialog[1];
        assertTrue("share sheet", AppTestSupport.runUntil(() -> (sheet[0] = findSheet(detail)) != null && sheet[0].getDialog() != null, 10000));

        sheet[0].getDialog().findViewById(R.id.copyLinkLayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy link row must already have set the primary clip when performClick returns,
        // since no idle runs in between.
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link is share_url followed by "?params=" and an encoded rest.
        String prefix = detail.detailsResponse.share_url + "?params=";
        assertTrue(link, link.startsWith(prefix));
        // The rest is Base64 decoded with NO_WRAP, and the decoded text must carry the Copylink
        // channel.
        String params = new String(Base64.decode(link.substring(prefix.length()), Base64.NO_WRAP));
        assertTrue(params, params.contains("&channel=Copylink"));

        sheet[0].getDialog().findViewById(R.id.facebookLayout).performClick();
        // The wait's result is ignored, and the assertFalse below gives the failure instead.
        AppTestSupport.runUntil(() -> !sheet[0].isAdded(), 5000);
        assertFalse(sheet[0].isAdded());
    }

    /**
     * Returns the first AppShareDialog the manager holds, or null while none is added yet, which
     * keeps the wait polling.
     */
    private static AppShareDialog findSheet(ProductDetailsFragment detail) {
        for (Fragment f : detail.getParentFragmentManager().getFragments()) {
            if (f instanceof AppShareDialog) {
                return (AppShareDialog) f;
            }
        }
        return null;
    }
}
