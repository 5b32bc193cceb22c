/*
 * Signs in through SettingsSteps, opens the Account tab and launches the FeedbackActivity started
 * from its feedback row. The test submits once empty and once filled in. It checks the server's
 * recorded feedback and the latest toast after each submit.
 */
package com.jalravel.soulmia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.jalravel.soulmia.AppTestSupport;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.MainActivity;
import com.jalravel.soulmia.view.activity.system.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/**
 * Feedback from the Account tab: topics come from api/feedback/question; an empty message is
 * refused on the phone; a filled one reaches api/feedback.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackTest {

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
    public void sendFeedback() {
        SettingsSteps.signIn(server, "asker@example.com");
        MainActivity main = SettingsSteps.openAccountTab();
        main.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = AppTestSupport.launch(AppTestSupport.nextStarted(main, FeedbackActivity.class));
        // The reason row is tapped later, so the test waits until reasonPicker is set.
        assertTrue(AppTestSupport.runUntil(() -> feedback.reasonPicker != null, 10000));

        // With no content, the latest toast must ask for it and the server must have recorded no
        // feedback.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.should_fill_content), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.feedback().size());

        feedback.findViewById(R.id.tv_reason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tv_finish in the latest dialog confirms the reason picked there.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The parcel came without its belt.");
        ((EditText) feedback.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("asker@example.com");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Waits until exactly one feedback is recorded, then compares its content with the text
        // typed above.
        assertTrue(AppTestSupport.runUntil(() -> server.feedback().size() == 1, 10000));
        assertEquals("The parcel came without its belt.", server.feedback().get(0).get("content"));
        // The success toast follows the server's answer, so it is polled, not read at once.
        assertTrue(AppTestSupport.runUntil(() -> feedback.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
    }
}
