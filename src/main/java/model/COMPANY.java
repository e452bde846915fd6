/*
 * One company with its product rates, used as a group and its children in
 * CityPartyWiseRateAdapter; the product list is returned as held, not copied.
 */
package model;

import java.util.ArrayList;

public class COMPANY {
    private String name;
    private ArrayList<PRODUCT> products;

    public COMPANY(String name, ArrayList<PRODUCT> products) {
        this.name = name;
        this.products = products;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PRODUCT> getProducts() {
        return products;
    }
}
