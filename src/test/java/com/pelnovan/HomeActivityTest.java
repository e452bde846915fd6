/*
 * Opens HomeActivity on the rates server before each test and checks its rate lists, news line and
 * timed refresh. It also checks the ad pager, toolbar images, menu items, back dialog and the rows
 * that open other screens. Most checks read the next started intent, and waits pump the main
 * looper until the server's replies have been applied.
 */
package com.pelnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import autoscrollvp.AutoScrollViewPager;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import storage.SharedPreferenceUtil;

import utils.K;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The controller is kept so a test can move the activity through pause and later lifecycle
     * steps.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private ExpandableListView gold;

    @BeforeClass
    public static void server() throws Exception {
        RatesServer.start();
    }

    /**
     * Every test starts once the first company list has arrived, so the gold list has an adapter
     * to read.
     */
    @Before
    public void openHome() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        gold = home.findViewById(R.id.lvGoldRate);
        RatesServer.waitFor(() -> gold.getExpandableListAdapter() != null);
    }

    /**
     * Consumes the next started intent and returns its class name; it throws when nothing was
     * started.
     */
    private String started() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsRatesOfEveryCompanyExpanded() throws Exception {
        ExpandableListView silver = home.findViewById(R.id.lvSilverRate);
        ListView mcx = home.findViewById(R.id.lvMCXRate);
        ListView comex = home.findViewById(R.id.lvComexLiveRate);
        TextView news = home.findViewById(R.id.txtNewsLine);
        // Each list and the news line are filled by their own request, so all four must be set
        // before any count is read.
        RatesServer.waitFor(() -> silver.getExpandableListAdapter() != null && mcx.getAdapter() != null
                && comex.getAdapter() != null && news.getText().length() > 0);
        ExpandableListAdapter rates = gold.getExpandableListAdapter();
        // Two companies, both groups expanded, with two products under the first; MCX shows 2 rows
        // and Comex 3.
        assertEquals(2, rates.getGroupCount());
        assertTrue(gold.isGroupExpanded(0) && gold.isGroupExpanded(1));
        assertEquals(2, rates.getChildrenCount(0));
        assertEquals(2, mcx.getAdapter().getCount());
        assertEquals(3, comex.getAdapter().getCount());
        assertEquals("Gold opens firm on steady demand; silver flat.", news.getText().toString());

        GraphActivityTest.layOutAtPhoneSize(home);
        // The pager's grandparent is the scroll view that holds the home content, and it must get
        // a real height once laid out.
        View scroll = (View) home.findViewById(R.id.pager).getParent().getParent();
        assertTrue(scroll instanceof ScrollView && scroll.getHeight() > 0);
        assertEquals(0, home.findViewById(R.id.adView).getHeight());
    }

    @Test
    public void refreshesEverySecondOnlyWhileResumed() throws Exception {
        ExpandableListAdapter first = gold.getExpandableListAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time triggers a refresh, which installs a new adapter rather than
        // updating the old one, so reference inequality detects it.
        RatesServer.waitFor(() -> gold.getExpandableListAdapter() != first);

        controller.pause();
        // Real sleeps let a request already sent before the pause finish on its network thread,
        // and the idle then delivers it, so the adapter read as paused is final.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListAdapter paused = gold.getExpandableListAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Three more looper seconds plus a drained reply leave the same adapter, so no refresh is
        // scheduled while the activity is paused.
        assertSame(paused, gold.getExpandableListAdapter());
    }

    @Test
    public void companyWithoutLiveRatesIsListedWithNoProducts() throws Exception {
        // A company with no live-rate list still becomes a group, with zero children.
        home.onResponse("{\"Status\":\"1\",\"CompanyA\":[{\"CompanyName\":\"Empty Co\"}]}", 1);
        assertEquals("Empty Co", ((model.COMPANY) gold.getExpandableListAdapter().getGroup(0)).getName());
        assertEquals(0, gold.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void advertisementsScrollInThePager() throws Exception {
        AutoScrollViewPager pager = home.findViewById(R.id.pager);
        RatesServer.waitFor(() -> pager.getAdapter() != null);
        // Two ads give two pages; the wait for a drawable makes sure an image has loaded before
        // timing starts.
        assertEquals(2, pager.getAdapter().getCount());
        RatesServer.waitFor(() -> pager.findViewById(R.id.ivAdvertisment) != null
                && ((ImageView) pager.findViewById(R.id.ivAdvertisment)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten looper seconds move the pager to the next page, and ten more wrap it from the last
        // page back to 0.
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void toolbarAndImagesOpenTheirScreensAfterTheAd() {
        home.findViewById(R.id.ivNews).performClick();
        assertEquals(CatalogActivity.class.getName(), started());
        // Opening the catalog from the news image also stores product id 2343 for CatalogActivity
        // to read. A second click must open it again.
        assertEquals("2343", SharedPreferenceUtil.getString(K.productIdLower, null));
        home.findViewById(R.id.ivNews).performClick();
        assertEquals(CatalogActivity.class.getName(), started());
        home.findViewById(R.id.ivMessage).performClick();
        assertEquals(NotificationActivity.class.getName(), started());
        home.findViewById(R.id.ivProducts).performClick();
        assertEquals(ProductActivity.class.getName(), started());
        home.findViewById(R.id.ivJewellery).performClick();
        assertEquals(ProductActivity.class.getName(), started());
        home.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text sits in the intent wrapped by the chooser and ends with the app's package
        // id.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.pelnovan"));
        home.findViewById(R.id.tvPoweredBy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        int[] items = {R.id.action_aboutus, R.id.action_contact_us, R.id.action_enquiry, R.id.action_bankdetail, R.id.action_feedback};
        Class<?>[] screens = {AboutUsActivity.class, CompanyContactUsActivity.class, EnquiryActivity.class, BankDetailActivity.class, FeedBackActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each menu id must start its own screen; the arrays are read by the same index.
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), started());
        }
        // A name stored beforehand shows that action_about_us, unlike action_aboutus, resets the
        // stored product name to K.defaultCompanyName.
        SharedPreferenceUtil.putString(K.productNameLower, "Kavya Bullion");
        shadowOf(home).clickMenuItem(R.id.action_about_us);
        assertEquals(AboutUsActivity.class.getName(), started());
        assertEquals(K.defaultCompanyName, SharedPreferenceUtil.getString(K.productNameLower, null));
        shadowOf(home).clickMenuItem(R.id.action_moreapps);
        assertEquals(K.developerStoreUrl, shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.action_signin);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void backShowsTheRateDialogAndNoThanksStays() {
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The neutral button closes the dialog and keeps home open; the positive button, after a
        // second back, finishes home.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void targetRowsOpenTheGraphOfTheirScrip() {
        home.findViewById(R.id.linearCityGOLDTarget).performClick();
        assertEquals("GOLD 1ST", shadowOf(home).getNextStartedActivity().getStringExtra("scripname"));
        home.findViewById(R.id.linearCitySILVERTarget).performClick();
        Intent graph = shadowOf(home).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), graph.getComponent().getClassName());
        assertEquals("SILVER 1ST", graph.getStringExtra("scripname"));
    }

    @Test
    public void tappingACompanyOpensItsDetails() {
        // The row view of group 1 is built straight from the adapter and clicked. That stores the
        // company name and opens its details.
        gold.getExpandableListAdapter().getGroupView(1, true, null, gold).performClick();
        assertEquals(CompanyDetailActivity.class.getName(), started());
        assertEquals("Shree Gold House", SharedPreferenceUtil.getString(K.COMPANY_NAME, null));
    }
}
