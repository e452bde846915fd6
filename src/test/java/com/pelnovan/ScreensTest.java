/*
 * Opens each content screen against the rates server and checks the texts and list rows built from
 * its reply. Screens that depend on a stored company or product id get that value first through
 * SharedPreferenceUtil. The last test shows a failure status and an unreadable reply each ending
 * in their own toast.
 */
package com.pelnovan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storage.SharedPreferenceUtil;

import utils.K;
import utils.Utility;

/**
 * The screens that show what the rates server returns for them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        RatesServer.start();
    }

    /**
     * Reads a TextView's text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen's reply has set an adapter on the list, then returns the list.
     */
    private static ListView loadedList(Activity activity, int id) throws Exception {
        ListView list = activity.findViewById(id);
        RatesServer.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void contactUsShowsTheAppPartysDetails() throws Exception {
        Activity contact = Robolectric.buildActivity(CompanyContactUsActivity.class).setup().get();
        // The party name is the last text filled by the reply, so the other fields are read after
        // it appears.
        RatesServer.waitFor(() -> text(contact, R.id.txtPartyName).length() > 0);
        assertEquals(K.APP_PARTY, text(contact, R.id.txtCompanyName));
        assertEquals("+91 22 0000 1001", text(contact, R.id.txtContactNumber));
        assertEquals("rates@pelnovan.example", text(contact, R.id.txtEmail));
    }

    @Test
    public void companyDetailShowsTheStoredCompanyAndItsProducts() throws Exception {
        // The detail screen reads the company to show from the stored preference, so the value
        // must be there before the activity is built.
        SharedPreferenceUtil.putString(K.COMPANY_NAME, "Shree Gold House");
        Activity detail = Robolectric.buildActivity(CompanyDetailActivity.class).setup().get();
        RatesServer.waitFor(() -> text(detail, R.id.txtPartyName).length() > 0);
        assertEquals("A. Shah", text(detail, R.id.txtPartyName));
        assertEquals(1, loadedList(detail, R.id.lvProductList).getAdapter().getCount());
    }

    @Test
    public void catalogShowsTheStoredProductIdsItems() throws Exception {
        // The catalog picks its items by the stored product id, and 2343 has two items on the
        // server.
        SharedPreferenceUtil.putString(K.productIdLower, "2343");
        Activity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        assertEquals("Catalog", text(catalog, R.id.tvTitle));
        assertEquals(2, loadedList(catalog, R.id.lvList).getAdapter().getCount());
    }

    @Test
    public void notificationsListTheMessages() throws Exception {
        Activity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Each row joins the date and the message with a newline.
        assertEquals("2026-12-15\nMarket closes at 23:30 on Friday.", loadedList(notifications, R.id.lvList).getAdapter().getItem(0));
    }

    @Test
    public void productsListTheAppPartysProducts() throws Exception {
        Activity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        assertEquals(2, loadedList(products, R.id.lvList).getAdapter().getCount());
    }

    @Test
    public void aboutUsShowsTheStoredCompanysText() throws Exception {
        SharedPreferenceUtil.putString(K.productNameLower, "Kavya Bullion");
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        RatesServer.waitFor(() -> text(about, R.id.txtContent).length() > 0);
        assertEquals("Kavya Bullion trades gold and silver in Ahmedabad.", text(about, R.id.txtContent));
    }

    @Test
    public void bankDetailsListTheAccounts() throws Exception {
        Activity banks = Robolectric.buildActivity(BankDetailActivity.class).setup().get();
        ListView list = loadedList(banks, R.id.lvList);
        assertEquals(2, list.getAdapter().getCount());
        // An account row joins bank, party, account number, IFSC code and branch with newlines;
        // row 1 is the second account.
        assertEquals("HDFC Bank\n" + K.APP_PARTY + "\n50100012345678\nHDFC0000002\nKalbadevi", list.getAdapter().getItem(1));
    }

    @Test
    public void failureStatusAndFailedRequestShowTheirMessages() throws Exception {
        // Product id 9999 has no catalog on the server, so its failure message becomes the toast.
        SharedPreferenceUtil.putString(K.productIdLower, "9999");
        CatalogActivity catalog = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        RatesServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No catalog for 9999", ShadowToast.getTextOfLatestToast());
        // Calling onResponse with "NO" on the same activity then replaces that toast with
        // Utility.SERVER_ERROR_MESSAGE.
        catalog.onResponse("NO", 1);
        assertEquals(Utility.SERVER_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
    }
}
