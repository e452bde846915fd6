/*
 * Fills and submits the registration form, which talks to the rates server. It checks that local
 * validation marks the first empty field and sends nothing. A good registration must store the
 * profile and open home, and a failed or unreadable reply must show its toast.
 */
package com.pelnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private RegistrationActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        RatesServer.start();
    }

    /**
     * Each call builds a fresh activity, so the fields and error state of the previous test do not
     * carry over.
     */
    private void register(String name, String mobile, String company, String city) {
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtName)).setText(name);
        ((EditText) activity.findViewById(R.id.edtMobileNumber)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edtCompanyName)).setText(company);
        ((EditText) activity.findViewById(R.id.edtCity)).setText(city);
        activity.findViewById(R.id.btnRegister).performClick();
    }

    @Test
    public void firstEmptyFieldGetsTheErrorAndNothingIsPosted() {
        // A mobile number of one space counts as empty, so it gets the error. The empty company
        // field gets none because checking stops at the first empty field.
        register("Asha", " ", "", "Pune");
        assertNull(((EditText) activity.findViewById(R.id.edtName)).getError());
        assertEquals("Please enter your mobile number", ((EditText) activity.findViewById(R.id.edtMobileNumber)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.edtCompanyName)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registersStoresTheProfileAndOpensHome() throws Exception {
        register("Asha", "9800000001", "Asha Jewellers", "Pune");
        // peek leaves the intent in place so the next line can still read it.
        RatesServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The mobile number is read back through K while company and address come straight from
        // the stored preferences.
        assertEquals("9800000001", K.getMobileNo());
        assertEquals("Asha Jewellers", SharedPreferenceUtil.getString(K.companyNameKey, null));
        assertEquals("Pune", SharedPreferenceUtil.getString(K.addressKey, null));
    }

    @Test
    public void failureStatusShowsTheServersMessage() throws Exception {
        // "12" passes the local empty-field check, so the request is sent and the server's
        // rejection message shows as the toast.
        register("Asha", "12", "Asha Jewellers", "Pune");
        RatesServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedRequestShowsTheRequestFailedMessage() throws Exception {
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // A reply that is not JSON at all gives Utility.serverErrorMessage.
        activity.onResponse("NO", 1);
        assertEquals(Utility.serverErrorMessage, ShadowToast.getTextOfLatestToast());
    }
}
