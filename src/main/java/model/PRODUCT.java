/*
 * One scrip's rate under a company: the name, the rate text and the flag that
 * CityPartyWiseRateAdapter.flagColor maps to an up, down or plain colour.
 */
package model;

public class PRODUCT {
    private String scripName;
    private String rate;
    private String flag;

    public PRODUCT(String scripName, String rate, String flag) {
        this.scripName = scripName;
        this.rate = rate;
        this.flag = flag;
    }

    public String getScripName() {
        return scripName;
    }

    public String getRate() {
        return rate;
    }

    public String getFlag() {
        return flag;
    }
}
