/*
 * Buys and pays for one item before each test, then walks from the Account tab's reviews entry to
 * the write screen for the goods waiting for a review. The tests fill in rating, fit, title and
 * text, submit, and check the outcome. A review with neither title nor text is refused with a
 * toast and nothing reaches the server. A review with a picked photo reaches the server carrying
 * the uploaded photo, and a chosen fit reads the same in the reviewed tab, the product preview and
 * all reviews. The reviews activity and the Intent that started the write screen are kept in
 * fields because reviewedTab later hands the write screen's OK back to that activity.
 */
package com.jalravel.soulmia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.cart.Shopper;
import com.jalravel.soulmia.moudel.order.activity.GoodsAllReviewsActivity;
import com.jalravel.soulmia.moudel.order.activity.MyGoodsReviewActivity;
import com.jalravel.soulmia.moudel.order.activity.OrderResultActivity;
import com.jalravel.soulmia.moudel.order.fragment.AllReviewsFragment;
import com.jalravel.soulmia.moudel.order.fragment.GoodReviewedFragment;
import com.jalravel.soulmia.moudel.order.fragment.GoodReviewsFragment;
import com.jalravel.soulmia.moudel.product.ProductDetailActivity;
import com.jalravel.soulmia.moudel.product.ProductDetailsFragment;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.user.ChoosePhotoActivity;
import com.jalravel.soulmia.view.activity.user.WriteReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.ShopServer;

/**
 * Reviews of bought goods, from the Account tab: a review with a rating, text and a photo is
 * posted and then listed; one without its text is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReviewTest {
    private ShopServer server;
    private Shopper shopper;
    /**
     * Reviews activity opened by openWriteReview; reviewedTab delivers the write screen's result
     * to it.
     */
    private FragmentActivity reviews;
    /**
     * The Intent that started the write screen, needed to pair the result that reviewedTab hands
     * back to reviews.
     */
    private Intent writeIntent;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        shopper = Shopper.signUp(server, "review@example.com");
        shopper.addToCart(1003, 1);
        // Paying the order gives the shopper bought goods, which the waiting tab is then expected
        // to list.
        shopper.testCall("pay", shopper.placeOrder(shopper.addAddress()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Account tab -> reviews -> Write on the goods waiting for a review. */
    private WriteReviewActivity openWriteReview() {
        MainActivity main = AppTestSupport.startApp();
        main.bottomNavigation.setSelectedItemId(R.id.menu_mine);
        // Idling lets the Account tab's views, including the reviews entry, exist before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.goods_review).performClick();
        Intent next = OrderDetailTest.nextStarted(main);
        assertEquals(MyGoodsReviewActivity.class.getName(), next.getComponent().getClassName());
        reviews = AppTestSupport.launch(next);
        // The title check confirms that the reviews screen opened under its own title.
        assertEquals(reviews.getString(R.string.my_good_reviews), ((Toolbar) reviews.findViewById(R.id.toolbar)).getTitle().toString());

        GoodReviewsFragment[] waiting = new GoodReviewsFragment[1];
        // The waiting page is a child of one of the activity's fragments. It must be resumed and
        // hold at least one review before its first row is tapped.
        AppTestSupport.runUntil(() -> {
            for (Fragment f : reviews.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof GoodReviewsFragment && c.isResumed()) waiting[0] = (GoodReviewsFragment) c;
                }
            }
            return waiting[0] != null && !waiting[0].reviews.isEmpty();
        }, 5000);
        assertNotNull(waiting[0]);
        // The first goods row sits after the adapter's header rows, and its status view is the tap
        // that opens the write screen.
        OrderDetailTest.rowView(waiting[0].recyclerView, waiting[0].adapter.getHeaderLayoutCount(), R.id.tv_good_status).performClick();
        writeIntent = OrderDetailTest.nextStarted(reviews);
        assertEquals(WriteReviewActivity.class.getName(), writeIntent.getComponent().getClassName());
        return AppTestSupport.launch(writeIntent);
    }

    /**
     * Both the refused test and the photo test set the fit this way before submitting.
     */
    private static void pickFit(WriteReviewActivity write) {
        RadioGroup fit = write.findViewById(R.id.fit_group);
        ((RadioButton) fit.getChildAt(0)).setChecked(true);
    }

    @Test
    public void reviewWithoutTextIsRefused() {
        WriteReviewActivity write = openWriteReview();
        pickFit(write);
        write.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text signals the refusal. No next activity was started and the server holds no
        // review for this shopper, so nothing was sent.
        assertEquals(write.getString(R.string.pls_input_title_message), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(write).getNextStartedActivity());
        assertEquals(0, myReviews().size());
    }

    @Test
    public void reviewWithAPhotoIsPostedAndListed() throws Exception {
        WriteReviewActivity write = openWriteReview();
        ((RatingBar) write.findViewById(R.id.rating_bar)).setRating(5);
        pickFit(write);
        ((EditText) write.findViewById(R.id.title)).setText("Lovely");
        ((EditText) write.findViewById(R.id.content)).setText("Fits well and the colour is bright.");

        // add a photo: the picker opens and hands back one picture
        shadowOf(write.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The photo entry opens a choice dialog, and item 1 of that dialog leads to the photo
        // picker, as the next assertion checks.
        write.addPhotoView.performClick();
        // Idling lets the choice dialog show, so getLatestAlertDialog can return it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = OrderDetailTest.nextStarted(write);
        assertEquals(ChoosePhotoActivity.class.getName(), pick.getComponent().getClassName());
        // Writes a 40 by 60 PNG into the app's cache dir, so the path handed back points at a
        // readable image file.
        File photo = new File(write.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The picker's answer is delivered as RESULT_OK, with the file path under the photos
        // extra.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
        // uploadedPictures holds one entry once the upload ends, and that entry is later expected
        // inside the posted review's JSON.
        AppTestSupport.runUntil(() -> write.uploadedPictures.size() == 1, 5000);
        assertEquals(1, write.uploadedPictures.size());

        write.findViewById(R.id.submit).performClick();
        Intent result = OrderDetailTest.nextStarted(write);
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());

        // back on the reviews screen, listed under its reviewed tab
        GoodReviewedFragment reviewed = reviewedTab();
        // Exactly one review is listed under the reviewed tab: the one just posted.
        assertEquals(1, reviewed.reviews.size());

        JsonArray mine = myReviews();
        assertEquals(1, mine.size());
        JsonObject review = mine.get(0).getAsJsonObject();
        // The review's JSON is passed as the failure message, so a failed check shows what the
        // server stored.
        assertTrue(review.toString(), review.toString().contains("Fits well"));
        assertTrue(review.toString(), review.toString().contains(write.uploadedPictures.get(0)));
    }

    /** After the write screen's OK, the reviews screen's reviewed tab, once it lists something. */
    private GoodReviewedFragment reviewedTab() {
        // Hands the reviews screen RESULT_OK for the write screen's start, as if that screen had
        // finished, before the reviewed tab is selected.
        shadowOf(reviews).receiveResult(writeIntent, Activity.RESULT_OK, null);
        TabLayout tabs = reviews.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        GoodReviewedFragment[] reviewed = new GoodReviewedFragment[1];
        // The reviewed page is found the same way as the waiting page, and it must be resumed and
        // non-empty before it is returned.
        AppTestSupport.runUntil(() -> {
            for (Fragment f : reviews.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof GoodReviewedFragment && c.isResumed()) reviewed[0] = (GoodReviewedFragment) c;
                }
            }
            return reviewed[0] != null && !reviewed[0].reviews.isEmpty();
        }, 5000);
        assertNotNull(reviewed[0]);
        return reviewed[0];
    }

    /**
     * A review written with "Small" reads as small in My reviews, in the product page's preview
     * and in all reviews, whose small share counts it (the goods' other reviews: one small, one
     * true to size).
     */
    @Test
    public void chosenFitReadsTheSameEverywhere() {
        WriteReviewActivity write = openWriteReview();
        ((RatingBar) write.findViewById(R.id.rating_bar)).setRating(4);
        ((RadioButton) write.findViewById(R.id.fit_small)).setChecked(true);
        ((EditText) write.findViewById(R.id.title)).setText("Snug");
        ((EditText) write.findViewById(R.id.content)).setText("Size up, it is tight.");
        write.findViewById(R.id.submit).performClick();
        OrderDetailTest.nextStarted(write);
        // The expected fit line is the fit label, a colon and a space, then the runs-small text.
        // Both list rows showing this review are compared with it.
        String runsSmall = write.getString(R.string.fit_feel) + ": " + write.getString(R.string.fit_feel_runs_sm);

        GoodReviewedFragment reviewed = reviewedTab();
        // The first row after the headers is this shopper's only review.
        TextView mine = (TextView) OrderDetailTest.rowView(reviewed.recyclerView, reviewed.adapter.getHeaderLayoutCount(), R.id.text_sizing_help);
        assertEquals(runsSmall, mine.getText().toString());

        // Opens the product page straight from the write screen's productId, so the preview covers
        // the goods that were just reviewed.
        ProductDetailActivity product = AppTestSupport.launch(new Intent(write, ProductDetailActivity.class).putExtra("productId", write.productId));
        ProductDetailsFragment detail = product.detailsFragment;
        // Both the reviews answer and the laid-out preview view are needed before the preview's
        // text is read.
        assertTrue("reviews preview", AppTestSupport.runUntil(() -> detail.reviewsResponse != null
                && detail.getView().findViewById(R.id.goods_item_tv_review_size) != null, 15000));
        TextView preview = detail.getView().findViewById(R.id.goods_item_tv_review_size);
        // The preview only has to start with the fit label and the small size text.
        assertTrue(preview.getText().toString(), preview.getText().toString()
                .startsWith(write.getString(R.string.fill_in_choiceness) + ": " + write.getString(R.string.size_small)));

        detail.getView().findViewById(R.id.tvViewAll).performClick();
        GoodsAllReviewsActivity page = AppTestSupport.launch(AppTestSupport.nextStarted(product, GoodsAllReviewsActivity.class));
        // The all-reviews screen's first fragment is taken to be its list.
        AllReviewsFragment all = (AllReviewsFragment) page.getSupportFragmentManager().getFragments().get(0);
        // Three reviews are expected: the goods' two earlier reviews plus this one. More than one
        // child must also be laid out, so that a review row exists beside the header.
        assertTrue("all reviews", AppTestSupport.runUntil(() -> all.reviews.size() == 3 && all.recyclerView.getChildCount() > 1, 15000));
        // Two of the three reviews read small, the earlier small one and this one, and two thirds
        // is shown as 67%.
        assertEquals("67%", ((TextView) all.headerView.findViewById(R.id.goods_all_size_ratio_small)).getText().toString());
        // The first review row after the header is expected to be the new review.
        TextView first = (TextView) OrderDetailTest.rowView(all.recyclerView, all.reviewAdapter.getHeaderLayoutCount(), R.id.text_sizing_help);
        assertEquals(runsSmall, first.getText().toString());
    }

    private JsonArray myReviews() {
        // Reads this shopper's reviews from the server; the tests count the array under
        // result.review_list.
        return shopper.post("api/reviews/mine", new JsonObject()).getAsJsonObject("result").getAsJsonArray("review_list");
    }
}
