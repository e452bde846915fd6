/*
 * Shows a home screen of live gold, silver, MCX and COMEX rates, a news line and an auto-scrolling
 * advertisement pager, each loaded by an HttpPostRequest started on its own thread that reports
 * back through onResponse with a numeric request id. onCreate starts every fetch once, and while
 * the activity is resumed refreshRunnable repeats the four rate fetches every second through the
 * shared handler until onPause removes it. The news, message and product buttons and the jewellery
 * image show an interstitial ad first when one is loaded, and that ad's close callback reloads it
 * and opens the target screen. The options menu opens other screens, or stores a toggled font
 * style and restarts the activity.
 */
package com.pelnovan;

import adapter.CityPartyWiseRateAdapter;
import adapter.HighLowChangeAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import autoscrollvp.AutoScrollViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import http.HttpCallback;
import http.HttpPostRequest;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;

import listview.ExpandableListViewScroll;
import listview.ListViewScroll;

import model.COMPANY;
import model.HighLowChange;
import model.PRODUCT;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SharedPreferenceUtil;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

public class HomeActivity extends AppCompatActivity implements HttpCallback, View.OnClickListener {
    /**
     * Holds this activity so anonymous listeners and runnables can pass it as a Context, where a
     * bare this would mean the listener itself.
     */
    private Activity activity = this;
    private CTextView newsLine, poweredBy;
    private ExpandableListViewScroll goldList;
    private ExpandableListViewScroll silverList;
    private ListViewScroll mcxList, comexList;
    private ImageView jewelleryImage;
    private CityPartyWiseRateAdapter rateAdapter;
    /**
     * Each list is cleared at the start of its onResponse case and refilled from the JSON before
     * binding, so a refresh replaces the previous rows instead of appending to them.
     */
    private ArrayList<COMPANY> goldCompanies = new ArrayList<>();
    private ArrayList<COMPANY> silverCompanies = new ArrayList<>();
    private ArrayList<HighLowChange> mcxItems = new ArrayList<>();
    private ArrayList<HighLowChange> comexItems = new ArrayList<>();
    /**
     * Created with the activity, so it posts to the main thread's looper; onResume schedules
     * refreshRunnable on it and onPause removes it.
     */
    private Handler handler = new Handler();
    private AdView adView;
    /**
     * Created in initToolbar and shown by fetchAdvertisements and by the gold and silver fetches
     * when needProgress is true; every onResponse call dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Each interstitial is created, given its listener and loaded for the first time in initViews.
     */
    private InterstitialAd newsAd, messageAd, productAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // initViews must run before the fetches because the response handlers write into the views
        // it looks up, and initToolbar creates the progressDialog that the fetches below show.
        initViews();
        initToolbar();

        // Set as the process-wide default before any request thread starts, so connections that
        // consult the default CookieHandler keep cookies across the requests started below.
        CookieHandler.setDefault(new CookieManager());
        fetchNewsLine(K.defaultCompanyName);
        // true shows the progress dialog for the first gold and silver loads; the periodic refresh
        // passes false so the dialog does not reappear every second.
        fetchGoldRates(true);
        fetchSilverRates(true);
        fetchMcxRates();
        fetchComexRates();
        fetchAdvertisements();
    }

    // Refreshes mcx, comex, gold and silver rates every second
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            fetchMcxRates();
            fetchComexRates();
            fetchGoldRates(false);
            fetchSilverRates(false);
            // Re-posting itself one second after each pass keeps the loop going until onPause
            // removes the pending callback; each pass starts four new request threads without
            // waiting for earlier ones to finish.
            handler.postDelayed(refreshRunnable, 1000);
        }
    };

    private void initToolbar() {
        // progressDialog is created here, which is why onCreate calls initToolbar before any fetch
        // that shows it.
        progressDialog = Utility.createProgressDialog(activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar just installed by setSupportActionBar, so the
        // three display flags below apply to it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView ivLOGO = (ImageView) toolbar.findViewById(R.id.ivLOGO);
        ivLOGO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ImageView ivNews = (ImageView) findViewById(R.id.ivNews);
        ivNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When newsAd.isLoaded() is true, newsAd.show() runs instead of opening the catalog, and the
                // onAdClosed() callback set in initViews then reloads and opens it. Unlike the message and
                // product buttons, the other branch also requests a fresh news ad.
                if (newsAd.isLoaded()) {
                    newsAd.show();
                } else {
                    loadNewsAd();
                    openCatalog();
                }
            }
        });

        ImageView ivShare = (ImageView) toolbar.findViewById(R.id.ivShare);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.shareApp(activity);

            }
        });

        View ivMessage = findViewById(R.id.ivMessage);
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifications open in exactly one place per tap: here when no ad is ready, or in
                // the message ad's onAdClosed after the ad has been shown and closed.
                if (messageAd.isLoaded()) {
                    messageAd.show();
                } else {
                    openNotifications();
                }

            }
        });

        View ivProducts = findViewById(R.id.ivProducts);
        ivProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product ad's onAdClosed callback in initViews opens the products screen and
                // requests the next ad.
                if (productAd.isLoaded()) {
                    productAd.show();
                } else {
                    openProducts();
                }


            }
        });

    }

    private void openCatalog() {
        // The id is written to shared preferences before startActivity, so it is already stored
        // when CatalogActivity starts.
        SharedPreferenceUtil.putString(K.productIdLower, "2343");
        startActivity(new Intent(activity, CatalogActivity.class));
    }

    private void loadNewsAd() {
        // Each load builds a fresh default AdRequest; it runs once in initViews and again in
        // onAdClosed, so a shown ad is replaced by a new one.
        AdRequest adRequest = new AdRequest.Builder().build();
        newsAd.loadAd(adRequest);
    }

    private void loadMessageAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        messageAd.loadAd(adRequest);
    }

    private void loadProductAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        productAd.loadAd(adRequest);
    }

    /**
     * Builds an alert with a centered custom title view and a body of tappable contact links;
     * setCancelable(false) means only the OK button closes it.
     */
    private void showPoweredByDialog(Activity activity) {
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(20, 20, 20, 20);
        title.setText("Example Softworks");

        TextView contactView = new TextView(activity);
        contactView.setGravity(Gravity.CENTER);
        final SpannableString contactString = new SpannableString("sales@examplesoftworks.example\nrates@ratesportal.example\nWup. India No- +91 0000000000");
        // Linkify.ALL turns the email addresses and phone number in the text into link spans, and
        // LinkMovementMethod below makes those spans respond to taps.
        Linkify.addLinks(contactString, Linkify.ALL);
        contactView.setText(contactString);
        contactView.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setCustomTitle(title);

        alertDialogBuilder.setView(contactView)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Called after show() because an AlertDialog's views, such as its buttons, only exist once
        // it has been shown.
        Utility.customizeDialog(alertDialog);
    }

    private void openContactUs() {
        startActivity(new Intent(activity, CompanyContactUsActivity.class));
    }

    private void openNotifications() {
        startActivity(new Intent(activity, NotificationActivity.class));
    }

    private void openProducts() {
        startActivity(new Intent(activity, ProductActivity.class));
    }

    private void updateTextStyleItem(Menu menu) {
        MenuItem textStyleItem = menu.findItem(R.id.action_textstyle);
        // The title names the style the user would switch to: when the stored style equals
        // boldStyle ignoring case it reads "Normal Style", otherwise "Bold Style", matching the
        // toggle in onOptionsItemSelected.
        textStyleItem.setTitle(K.getFontStyle().equalsIgnoreCase(K.boldStyle) ? "Normal Style" : "Bold Style");
    }

    private void fetchGoldRates(boolean needProgress) {
        // With no network only a message is shown, so no request starts and the progress dialog is
        // never opened for this call.
        if (Utility.isNetworkAvailable(activity)) {
            if (needProgress)
                Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            params.put(K.cityKey, K.defaultCityName);
            params.put(K.companyNameLower, K.defaultCompanyName);
            // Request id 1 routes the reply to the gold case of onResponse; this activity is
            // passed as the callback.
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partyGoldRateUrl, params, 1, HomeActivity.this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }

    private void fetchNewsLine(String companyName) {
        if (Utility.isNetworkAvailable(activity)) {
            HashMap<String, String> params = new HashMap<>();
            // Concatenating with "" turns a null company name into the text "null" instead of
            // putting a null value into the map.
            params.put(K.companyNameLower, "" + companyName);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partyNewsLineUrl, params, 4, HomeActivity.this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }

    private void fetchSilverRates(boolean needProgress) {
        if (Utility.isNetworkAvailable(activity)) {
            if (needProgress)
                Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            // Same concatenation as in fetchNewsLine, so a null city name is sent as the text
            // "null".
            params.put(K.cityKey, "" + K.defaultCityName);
            params.put(K.companyNameLower, K.defaultCompanyName);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partySilverRateUrl, params, 2, HomeActivity.this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }

    private void setupPager() {
        // The pager is set up only when at least one advertisement exists; onResponse calls this
        // after case 7 has stored the advertisement array.
        if (K.getAdvertiseList().size() > 0) {
            MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
            AutoScrollViewPager pager = (AutoScrollViewPager) findViewById(R.id.pager);
            pager.setAdapter(adapter);
            pager.startAutoScroll();
            pager.setAutoScrollDurationFactor(1);
            // 10000 ms means the pager waits ten seconds between automatic page changes.
            pager.setInterval(10000);
            pager.setCycle(true);
        }
    }

    /**
     * Serves one FirstFragment per advertisement. FragmentPagerAdapter keeps created fragments in
     * the FragmentManager, so getItem is called once per position and later visits reuse that
     * fragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the list size each time it is asked, so the page count follows the current
            // advertisement list.
            return K.getAdvertiseList().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, e.g. "Page 0" for the first advertisement.
            return "Page " + position;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1.
            return FirstFragment.newInstance(position, K.getAdvertiseList().get(position).getImageUrl());
        }

    }

    /**
     * A new adapter is built on each response because goldCompanies has just been cleared and
     * refilled; expanding every group shows each company's products without a tap, e.g. three
     * companies expand groups 0, 1 and 2.
     */
    private void bindGoldRates() {
        rateAdapter = new CityPartyWiseRateAdapter(activity, goldCompanies);
        goldList.setAdapter(rateAdapter);
        for (int i = 0; i < goldCompanies.size(); i++)
            goldList.expandGroup(i);
    }

    private void bindSilverRates() {
        // rateAdapter is shared with bindGoldRates, so the field refers to whichever list was
        // bound most recently.
        rateAdapter = new CityPartyWiseRateAdapter(activity, silverCompanies);
        silverList.setAdapter(rateAdapter);
        for (int i = 0; i < silverCompanies.size(); i++)
            silverList.expandGroup(i);
    }

    private void initViews() {
        newsLine = (CTextView) findViewById(R.id.txtNewsLine);
        poweredBy = (CTextView) findViewById(R.id.tvPoweredBy);
        // poweredBy and the jewellery image send clicks to this activity's onClick, which switches
        // on the view id.
        poweredBy.setOnClickListener(this);

        comexList = (ListViewScroll) findViewById(R.id.lvComexLiveRate);
        mcxList = (ListViewScroll) findViewById(R.id.lvMCXRate);
        jewelleryImage = (ImageView) findViewById(R.id.ivJewellery);
        jewelleryImage.setOnClickListener(this);
        goldList = (ExpandableListViewScroll) findViewById(R.id.lvGoldRate);
        silverList = (ExpandableListViewScroll) findViewById(R.id.lvSilverRate);

        // Initialized before any ad request below is built. All three interstitials share one ad
        // unit id, and each one reloads itself in its onAdClosed() callback.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The banner gets one default request here; onPause and onResume pause and resume it.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        newsAd = new InterstitialAd(activity);
        newsAd.setAdUnitId(getString(R.string.interstitial_app_id));
        loadNewsAd();
        newsAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                loadNewsAd();
                openCatalog();
            }
        });

        messageAd = new InterstitialAd(HomeActivity.this);
        messageAd.setAdUnitId(getString(R.string.interstitial_app_id));
        messageAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                loadMessageAd();
                openNotifications();
            }
        });
        loadMessageAd();


        productAd = new InterstitialAd(HomeActivity.this);
        productAd.setAdUnitId(getString(R.string.interstitial_app_id));
        productAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                loadProductAd();
                openProducts();
            }
        });
        loadProductAd();

    }

    /**
     * Unlike the rate fetches this one always shows the progress dialog, since it runs only from
     * onCreate.
     */
    private void fetchAdvertisements() {
        if (Utility.isNetworkAvailable(activity)) {
            Utility.showProgressDialog(activity, progressDialog);
            HashMap<String, String> params = new HashMap<>();
            params.put(K.companyNameLower, K.defaultCompanyName);
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.partyAdvertiseUrl, params, 7, HomeActivity.this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }

    private void fetchMcxRates() {
        if (Utility.isNetworkAvailable(activity)) {
            // null parameters mean the MCX request carries no form fields, unlike the gold,
            // silver, news and advertisement requests.
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.firstTargetUrl, null, 5, HomeActivity.this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }

    private void fetchComexRates() {
        if (Utility.isNetworkAvailable(activity)) {
            // Request id 6 routes the reply to the COMEX case of onResponse; like the MCX request
            // it sends no parameters.
            HttpPostRequest httpPostRequest = new HttpPostRequest(Urls.liveRateUrl, null, 6, HomeActivity.this, activity);
            new Thread(httpPostRequest).start();
        } else {
            Utility.showMessage(activity, Utility.noInternetMessage);
        }
    }

    // Request ids: 1 gold, 2 silver, 4 news line, 5 mcx, 6 comex, 7 advertisements
    @Override
    public void onResponse(String response, int requestID) throws JSONException {
        // Shared as the loop index by the MCX and COMEX cases.
        int i;
        // Dismissed on every reply, so when several requests are in flight the dialog closes as
        // soon as the first one answers.
        Utility.dismissProgressDialog(activity, progressDialog);
        // A reply equal to "NO" in any letter case counts as a server error and is not parsed; any
        // other text that is not a JSON object makes the constructor below throw JSONException out
        // of this method.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showMessage(activity, Utility.serverErrorMessage);
        } else {
            String message;
            JSONObject jsonObectMain = new JSONObject(response);
            switch (requestID) {
                case 1:
                    goldCompanies.clear();
                    Utility.log("Response " + response);
                    // Status must equal K.SUCCESS exactly; a missing status key makes getString
                    // throw JSONException.
                    if (jsonObectMain.getString(K.statusKey).equals(K.SUCCESS)) {
                        if (jsonObectMain.has(K.companyKey)) {
                            JSONArray companyA = jsonObectMain.getJSONArray(K.companyKey);
                            // Example: companies [A with two liveRate entries, B with no liveRate
                            // key] give goldCompanies A with two products and B with an empty
                            // product list, and both become expanded groups.
                            for (int k = 0; k < companyA.length(); k++) {
                                JSONObject companyO = companyA.getJSONObject(k);
                                ArrayList<PRODUCT> products = new ArrayList<>();
                                if (companyO.has(K.liveRateKey)) {
                                    JSONArray productA = companyO.getJSONArray(K.liveRateKey);
                                    if (productA.length() > 0) {
                                        for (int l = 0; l < productA.length(); l++) {
                                            JSONObject productO = productA.getJSONObject(l);
                                            // Each of the scrip name, rate and flag keys is
                                            // required; one missing key throws JSONException and
                                            // stops the parse of the whole reply.
                                            products.add(new PRODUCT(productO.getString(K.scripNameKey), productO.getString(K.rateKey), productO.getString(K.flagKey)));
                                        }
                                    }
                                }
                                goldCompanies.add(new COMPANY(companyO.getString(K.companyNameKey), products));
                            }
                        }
                        // Runs on success even when the company key is absent, binding the
                        // just-cleared empty list.
                        bindGoldRates();
                    } else {
                        jsonObectMain.getString(K.messageKey);
                    }
                    break;
                case 2:
                    silverCompanies.clear();
                    Utility.log("Response " + response);
                    if (jsonObectMain.getString(K.statusKey).equals(K.SUCCESS)) {
                        if (jsonObectMain.has(K.companyKey)) {
                            JSONArray companyA = jsonObectMain.getJSONArray(K.companyKey);
                            for (int k = 0; k < companyA.length(); k++) {
                                JSONObject companyO = companyA.getJSONObject(k);
                                ArrayList<PRODUCT> products = new ArrayList<>();
                                if (companyO.has(K.liveRateKey)) {
                                    JSONArray productA = companyO.getJSONArray(K.liveRateKey);
                                    if (productA.length() > 0) {
                                        for (int l = 0; l < productA.length(); l++) {
                                            JSONObject productO = productA.getJSONObject(l);
                                            products.add(new PRODUCT(productO.getString(K.scripNameKey), productO.getString(K.rateKey), productO.getString(K.flagKey)));
                                        }
                                    }
                                }
                                // Same company and product parse as the gold case, into
                                // silverCompanies.
                                silverCompanies.add(new COMPANY(companyO.getString(K.companyNameKey), products));
                            }
                        }
                        bindSilverRates();
                    } else {
                        jsonObectMain.getString(K.messageKey);
                    }
                    break;
                case 4:
                    Utility.log("Response " + response);
                    if (jsonObectMain.getString(K.statusKey).equals(K.SUCCESS)) {
                        // optString yields an empty string when the message key is missing, so the
                        // news line is blanked instead of an exception being thrown.
                        newsLine.setText(jsonObectMain.optString(K.messageKey) + "");
                    } else {
                        jsonObectMain.getString(K.messageKey);
                    }
                    break;
                case 5:
                    Utility.log("Response " + response);
                    // Cleared before the status check, so mcxItems is empty whenever this reply is
                    // not a success.
                    mcxItems.clear();
                    if (jsonObectMain.getString(K.statusKey).equals(K.SUCCESS)) {
                        if (jsonObectMain.has(K.firstTargetC)) {
                            JSONArray mcxA = jsonObectMain.getJSONArray(K.firstTargetC);
                            for (i = 0; i < mcxA.length(); i++) {
                                JSONObject mcxO = mcxA.getJSONObject(i);
                                // MCX rows take rate, High, Low and the target value, in that
                                // order.
                                mcxItems.add(new HighLowChange(mcxO.getString(K.nameKey), mcxO.getString(K.rateKey), mcxO.getString("High"), mcxO.getString("Low"), mcxO.getString(K.targetKey), mcxO.getString(K.flagKey)));
                            }
                            // The list view's adapter is replaced only when the response carries
                            // the MCX array.
                            mcxList.setAdapter(new HighLowChangeAdapter(activity, mcxItems, true));
                        }
                    } else {
                        // MCX and COMEX failures show the server's message; since these fetches
                        // repeat every second, each failed refresh shows it again.
                        message = jsonObectMain.getString(K.messageKey);
                        Utility.showMessage(activity, message);
                    }
                    break;
                case 6:
                    Utility.log("Response " + response);
                    comexItems.clear();
                    if (jsonObectMain.getString(K.statusKey).equals(K.SUCCESS)) {
                        if (jsonObectMain.has(K.liveRateC)) {
                            JSONArray comexA = jsonObectMain.getJSONArray(K.liveRateC);
                            for (i = 0; i < comexA.length(); i++) {
                                JSONObject comexO = comexA.getJSONObject(i);
                                // COMEX rows put the ask price where MCX puts the rate and
                                // "Change" where MCX puts the target, and the adapter below gets
                                // false where MCX passes true.
                                comexItems.add(new HighLowChange(comexO.getString(K.nameKey), comexO.getString(K.askKey), comexO.getString("High"), comexO.getString("Low"), comexO.getString("Change"), comexO.getString(K.flagKey)));
                            }
                            comexList.setAdapter(new HighLowChangeAdapter(activity, comexItems, false));
                        }
                    } else {
                        message = jsonObectMain.getString(K.messageKey);
                        Utility.showMessage(activity, message);
                    }
                    break;
                case 7:
                    Utility.log("Response " + response);
                    if (jsonObectMain.getString(K.statusKey).equals(K.SUCCESS)) {
                        if (jsonObectMain.has(K.advertiseA)) {
                            JSONArray advertiseA = jsonObectMain.getJSONArray(K.advertiseA);
                            // Stored as JSON text under the same key before setupPager reads the
                            // list through K.getAdvertiseList().
                            SharedPreferenceUtil.putString(K.advertiseA, advertiseA.toString());
                            setupPager();
                        }
                    } else {
                        jsonObectMain.getString(K.messageKey);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so Back only shows the rate dialog and the activity
        // finishes only through that dialog's buttons.
        showRateDialog();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.linearCityGOLDTarget:
                intent = new Intent(activity, GraphActivity.class);
                // GraphActivity receives the scrip name under the "scripname" extra; the silver
                // case passes "SILVER 1ST".
                intent.putExtra("scripname", "GOLD 1ST");
                startActivity(intent);
                break;
            case R.id.linearCitySILVERTarget:
                intent = new Intent(activity, GraphActivity.class);
                intent.putExtra("scripname", "SILVER 1ST");
                startActivity(intent);
                break;
            case R.id.ivJewellery:
                // Same ad-first pattern as the products toolbar button. The product ad's onAdClosed()
                // callback opens the products screen after the ad.
                if (productAd.isLoaded()) {
                    productAd.show();
                } else {
                    openProducts();
                }
                break;
            case R.id.tvPoweredBy:
                showPoweredByDialog(activity);
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_main, menu);
        updateTextStyleItem(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_aboutus:
                intent = new Intent(activity, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.action_contact_us:
                openContactUs();
                break;
            case R.id.action_enquiry:
                intent = new Intent(activity, EnquiryActivity.class);
                startActivity(intent);
                break;
            // The home button is hidden in initToolbar; if it is pressed, it behaves like Back and
            // shows the rate dialog.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_feedback:
                startActivity(new Intent(activity, FeedBackActivity.class));
                break;
            case R.id.action_bankdetail:
                intent = new Intent(activity, BankDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.action_moreapps:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(K.developerStoreUrl));
                startActivity(intent);
                break;
            case R.id.action_about_us:
                // Unlike action_aboutus, this item first stores the default company name under
                // K.productNameLower and then opens the same AboutUsActivity.
                SharedPreferenceUtil.putString(K.productNameLower, K.defaultCompanyName);
                activity.startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.action_signin:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://admin.ratesportal.example/"));
                activity.startActivity(browserIntent);
                break;
            case R.id.action_textstyle:
                // Toggles the stored style: bold becomes normal, and any other stored value
                // becomes bold.
                SharedPreferenceUtil.putString(K.fontStyleKey, K.getFontStyle().equalsIgnoreCase(K.boldStyle) ? K.normalStyle : K.boldStyle);
                Handler refresh = new Handler();
                // After one second a new instance is started with the same intent and this one
                // finishes, so the screen is rebuilt after the style change.
                refresh.postDelayed(new Runnable() {
                    public void run() {
                        startActivity(getIntent());
                        finish();
                    }
                }, 1000);
                break;
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending callback ends the refresh loop; request threads already started
        // still deliver their replies.
        handler.removeCallbacks(refreshRunnable);
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first refresh runs one second after resume; on first launch this adds to the fetches
        // onCreate already started.
        handler.postDelayed(refreshRunnable, 1000);
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Back-press dialog: "Rate It Now" opens this package's Google Play page and finishes, "Exit"
     * finishes, and "No, thanks" only closes the dialog; setCancelable(false) means Back or an
     * outside tap does not dismiss it.
     */
    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage("If you enjoy using " + activity.getResources().getString(R.string.app_name) + ", would you mind taking a moment to rate it? Thanks for your support!");
        builder.setCancelable(false)
                .setNegativeButton("Rate It Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // getPackageName() supplies the store id, so the link follows the
                        // installed package name.
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                        finish();
                    }
                })
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNeutralButton("No, thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        // An exception from show() is printed and not rethrown, leaving the activity running
        // without the dialog.
        try {
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
