/*
 * Feeds an expandable list with one group row per company and one child row per product, reading
 * both straight from the list passed in, so that list must not change without the adapter being
 * notified. Group rows show the company name and, on tap, store it in preferences before opening
 * the company detail screen. Child rows show the scrip name and a rate tinted by flagColor, which
 * HighLowChangeAdapter reuses.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnovan.CompanyDetailActivity;
import com.pelnovan.R;

import java.util.ArrayList;

import model.COMPANY;
import model.PRODUCT;

import storage.SharedPreferenceUtil;

import utils.K;

/**
 * Companies as groups, their products as children. Tapping a company opens its details.
 */
public class CityPartyWiseRateAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private ArrayList<COMPANY> companies;

    public CityPartyWiseRateAdapter(Activity activity, ArrayList<COMPANY> companies) {
        this.activity = activity;
        this.companies = companies;
    }

    /**
     * The colour of a rate by its flag: "up" green, "down" red, anything else plain.
     */
    static int flagColor(Context context, String flag) {
        // Matching is case-insensitive. A null or unknown flag falls to the plain colour because
        // equalsIgnoreCase returns false for null: "UP" gives rateUp, while "" gives ratePlain.
        int color = "up".equalsIgnoreCase(flag) ? R.color.rateUp : "down".equalsIgnoreCase(flag) ? R.color.rateDown : R.color.ratePlain;
        return context.getResources().getColor(color);
    }

    @Override
    public int getGroupCount() {
        return companies.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come from the same lists that getChild and getChildView read, so all of them
        // agree on which positions exist.
        return companies.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return companies.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return companies.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, and hasStableIds is false, so the list does not rely on them
        // surviving a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_company, parent, false);
        }
        final String companyName = companies.get(groupPosition).getName();
        ((TextView) convertView.findViewById(R.id.txtCompanyName)).setText(companyName);
        // The listener is set on every bind, not only on inflate, because a recycled row must open
        // the company it shows now rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is written before the activity starts, so it is already in preferences
                // when the detail screen opens.
                SharedPreferenceUtil.putString(K.COMPANY_NAME, companyName);
                activity.startActivity(new Intent(activity, CompanyDetailActivity.class));
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_rate, parent, false);
        }
        PRODUCT product = companies.get(groupPosition).getProducts().get(childPosition);
        ((TextView) convertView.findViewById(R.id.txtScripName)).setText(product.getScripName());
        TextView rate = (TextView) convertView.findViewById(R.id.txtRate);
        rate.setText(product.getRate());
        // The colour is set on every bind as well, since a recycled row would otherwise keep the
        // colour of its previous product.
        rate.setTextColor(flagColor(activity, product.getFlag()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Product rows take no selection; only group rows react to taps.
        return false;
    }
}
