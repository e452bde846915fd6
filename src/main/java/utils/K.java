/*
 * Constant strings for posted form fields, reply keys and preference keys, plus getters that read
 * stored values through SharedPreferenceUtil. Paired names such as NAME and nameKeyLower hold the
 * same string, so either may be used and changing one changes both. getAdvertiseList turns the
 * stored JSON text into AdvertiseModel objects and yields an empty list rather than failing.
 */
package utils;

import java.util.ArrayList;

import model.AdvertiseModel;

import org.json.JSONArray;
import org.json.JSONException;

import storage.SharedPreferenceUtil;

/**
 * Keys of the posted form fields, of the JSON the rates server returns and of the stored
 * preferences, with the app's fixed values. A second name of one meaning is declared from the
 * first.
 */
public class K {
    // The app party: the company this app belongs to and shows by default.
    public static final String APP_PARTY = "Pelnovan Bullion";
    /**
     * The default company and store names follow APP_PARTY, so changing it changes all three.
     */
    public static final String defaultCompanyName = APP_PARTY;
    public static final String storeName = APP_PARTY;
    public static final String defaultCityName = "Mumbai";
    public static final String developerStoreUrl = "https://play.google.com/store/apps/developer?id=Pelnovan";

    // Posted form fields
    public static final String nameKeyLower = "name";
    public static final String companyNameLower = "companyname";
    public static final String userCompanyNameKey = "usercompanyname";
    public static final String mobileNoKey = "mobileno";
    public static final String addressLower = "address";
    public static final String fcmIdKey = "fcmid";
    public static final String cityKey = "city";
    public static final String productIdLower = "productid";
    public static final String productNameLower = "productname";
    public static final String PARTY = "party";
    /**
     * These aliases equal the lowercase keys above; NAME sends "name", exactly as nameKeyLower
     * does.
     */
    public static final String NAME = nameKeyLower;
    public static final String MOBILE = mobileNoKey;
    public static final String CITY = cityKey;
    public static final String COMPANY = userCompanyNameKey;
    public static final String INQUIRY_TYPE = "inquirytype";
    public static final String FEEDBACK = "feedback";

    // Keys of the server's JSON replies
    public static final String statusKey = "Status";
    public static final String messageKey = "Message";
    public static final String STATUS = statusKey;
    /**
     * A reply's Status is compared with this as a string, so only "1" counts as success.
     */
    public static final String SUCCESS = "1";
    public static final String MESSAGE = messageKey;
    public static final String nameKey = "Name";
    public static final String companyNameKey = "CompanyName";
    public static final String addressKey = "Address";
    public static final String companyKey = "CompanyA";
    public static final String liveRateKey = "LiveRateA";
    public static final String scripNameKey = "ScripName";
    public static final String rateKey = "Rate";
    public static final String flagKey = "Flag";
    public static final String targetKey = "Target";
    public static final String askKey = "Ask";
    public static final String firstTargetC = "FirstTargetC";
    public static final String liveRateC = "LiveRateC";
    public static final String advertiseA = "AdvertiseA";
    public static final String COMPANY_DETAIL = "CompanyDetailA";
    /**
     * COMPANY_NAME is both a reply key and the preference key under which CityPartyWiseRateAdapter
     * stores the tapped company.
     */
    public static final String COMPANY_NAME = companyNameKey;
    public static final String PARTY_NAME = "PartyName";
    public static final String CONTACT_NUMBER = "ContactNo";
    public static final String OTHER_CONTACT_NUMBER = "OtherContactNo";
    public static final String EMAIL = "Email";
    public static final String FAX = "Fax";
    public static final String WEBSITE = "Website";
    public static final String ADDRESS = addressKey;
    public static final String PRODUCT_LIST = "ProductA";
    public static final String PRODUCT_ID = "ProductId";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String PRODUCT_DETAIL = "ProductDetail";
    public static final String IMAGE = "Image";
    public static final String NOTIFICATION_LIST = "NotificationA";
    public static final String DATE = "Date";
    public static final String ABOUT_US = "AboutUs";
    public static final String BANK_LIST = "BankA";
    public static final String BANK_NAME = "BankName";
    public static final String ACCOUNT_NAME = "AccountName";
    public static final String ACCOUNT_NUMBER = "AccountNo";
    public static final String IFSC = "IFSC";
    public static final String BRANCH = "Branch";

    // Stored preferences and extras
    public static final String fontStyleKey = "FontStyle";
    public static final String normalStyle = "normal";
    public static final String boldStyle = "bold";
    /**
     * TEXT_STYLE and its two values alias the font style key and its values, so either set of
     * names reads the same stored preference.
     */
    public static final String TEXT_STYLE = fontStyleKey;
    public static final String TEXT_STYLE_PRIMARY = normalStyle;
    public static final String TEXT_STYLE_SECONDARY = boldStyle;
    public static final String FROM_MENU = "menu";

    public static String getMobileNo() {
        // Reads the key "MobileNo" and gives null when nothing was stored under it.
        return SharedPreferenceUtil.getString("MobileNo", null);
    }

    /**
     * Nothing stores an FCM id, so this gives null.
     */
    public static String getFcmId() {
        return SharedPreferenceUtil.getString(fcmIdKey, null);
    }

    public static String getFontStyle() {
        // With no stored style this gives "normal", which CTextView renders as a normal typeface.
        return SharedPreferenceUtil.getString(fontStyleKey, normalStyle);
    }

    public static String getTextStyle() {
        return getFontStyle();
    }

    /**
     * The advertisements HomeActivity stores under advertiseA, or none when nothing valid is
     * stored.
     */
    public static ArrayList<AdvertiseModel> getAdvertiseList() {
        ArrayList<AdvertiseModel> advertisements = new ArrayList<>();
        try {
            // With nothing stored, the default "[]" parses to an empty array.
            JSONArray advertiseArray = new JSONArray(SharedPreferenceUtil.getString(advertiseA, "[]"));
            for (int i = 0; i < advertiseArray.length(); i++) {
                // An item without Image throws, and the catch then returns the advertisements
                // added before it. For three items where the second lacks Image, only the first is
                // returned.
                advertisements.add(new AdvertiseModel(advertiseArray.getJSONObject(i).getString(IMAGE)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return advertisements;
    }
}
