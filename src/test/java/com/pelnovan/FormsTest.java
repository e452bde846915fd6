/*
 * Drives the enquiry and feedback activities against the rates server: it fills their EditTexts,
 * clicks submit and checks the toast the reply leaves. Validation failures have to stop before any
 * request, and successful posts have to finish the form. The back, rate and share actions have to
 * start the expected intents.
 */
package com.pelnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.K;

/**
 * The enquiry and feedback forms.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    /**
     * The server is started once per class; start() returns at once when a server already answers,
     * so every test class can call it.
     */
    @BeforeClass
    public static void server() throws Exception {
        RatesServer.start();
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * The form finishes only after the server reply arrives on the main looper, so waitFor keeps
     * idling the looper until isFinishing turns true, or fails after ten seconds.
     */
    private static void submitAndWaitForClose(Activity form) throws Exception {
        form.findViewById(R.id.btnSubmit).performClick();
        RatesServer.waitFor(() -> form.isFinishing());
    }

    /**
     * Back from a menu-opened form must start home with FROM set to K.FROM_MENU and
     * FLAG_ACTIVITY_CLEAR_TOP, so the existing home is reused and the screens above it are closed.
     */
    private static void assertBackGoesHomeFromMenu(Activity form) {
        form.onBackPressed();
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(K.FROM_MENU, home.getStringExtra("FROM"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void enquiryReportsTheFirstEmptyFieldAndPostsNothing() {
        Activity enquiry = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
        fill(enquiry, R.id.edtName, "Ravi");
        fill(enquiry, R.id.edtContactNo, "9800000002");
        enquiry.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter company name", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(enquiry.isFinishing());
    }

    @Test
    public void enquiryPostsClosesAndShowsTheServersMessage() throws Exception {
        Activity enquiry = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
        fill(enquiry, R.id.edtName, "Ravi");
        fill(enquiry, R.id.edtContactNo, "9800000002");
        fill(enquiry, R.id.edtCompanyName, "Ravi Gold");
        fill(enquiry, R.id.edtCityStateCountry, "Surat, Gujarat, India");
        submitAndWaitForClose(enquiry);
        // The toast text is the message the server returned, not one built by the form.
        assertEquals("Thank you Ravi, we will contact you about: Buy Gold Coin with your Logo", ShadowToast.getTextOfLatestToast());
        // A fresh enquiry is built because the submitted one is already finishing.
        assertBackGoesHomeFromMenu(Robolectric.buildActivity(EnquiryActivity.class).setup().get());
    }

    @Test
    public void feedbackPostsAndCloses() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        fill(feedback, R.id.edtName, "Meera");
        fill(feedback, R.id.edtContactNo, "9800000003");
        fill(feedback, R.id.edtFeedBack, "Rates load quickly");
        submitAndWaitForClose(feedback);
        assertEquals("Thank you Meera for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRatesSharesAndGoesBackHome() {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.ivRateUs).performClick();
        // Rate-us opens the Play Store page of the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.pelnovan", shadowOf(feedback).getNextStartedActivity().getDataString());
        feedback.findViewById(R.id.ivShareApp).performClick();
        // Share goes through a chooser rather than to a single app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(feedback).getNextStartedActivity().getAction());
        assertBackGoesHomeFromMenu(feedback);
    }
}
