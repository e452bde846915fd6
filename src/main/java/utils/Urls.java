/*
 * Builds every endpoint by appending a path to BASE_URL. The base ends with a slash, so no
 * separator is added: ABOUT_US is the base followed by "AboutUs".
 */
package utils;

/**
 * Endpoints of the rates server, all under one base URL. The base is the system property
 * "rates.server" when set, else the rates server on this machine.
 */
public class Urls {
    /**
     * The property is read once, when the class loads, so setting it later changes none of these
     * constants.
     */
    public static final String BASE_URL = System.getProperty("rates.server", "http://localhost:8089/");

    /**
     * Every endpoint is a static final fixed at class load from the base above.
     */
    public static final String registrationUrl = BASE_URL + "Registration";
    public static final String partyGoldRateUrl = BASE_URL + "PartyGoldRate";
    public static final String partySilverRateUrl = BASE_URL + "PartySilverRate";
    public static final String partyNewsLineUrl = BASE_URL + "PartyNewsLine";
    public static final String partyAdvertiseUrl = BASE_URL + "PartyAdvertise";
    public static final String firstTargetUrl = BASE_URL + "FirstTarget";
    public static final String liveRateUrl = BASE_URL + "LiveRate";
    public static final String BULLION_FIRST_GRAPH_URL = BASE_URL + "BullionFirstGraph";
    public static final String COMPANY_DETAIL = BASE_URL + "CompanyDetail";
    public static final String COMPANY_PRODUCTS = BASE_URL + "CompanyProducts";
    public static final String ENQUIRY = BASE_URL + "Enquiry";
    public static final String FEEDBACK = BASE_URL + "Feedback";
    public static final String CATALOG = BASE_URL + "Catalog";
    public static final String NOTIFICATION = BASE_URL + "Notification";
    public static final String ABOUT_US = BASE_URL + "AboutUs";
    public static final String BANK_DETAIL = BASE_URL + "BankDetail";
}
