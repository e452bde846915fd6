/*
 * Shows each COMPANYPRODUCT as a row with its image, name and detail; ServerListActivity builds
 * the list from a server reply and hands it in. The texts are set directly, while images are
 * fetched by Picasso from the product's image string.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.COMPANYPRODUCT;

/**
 * Products with their image, name and detail.
 */
public class ProductAdapter extends ArrayAdapter<COMPANYPRODUCT> {
    private Activity activity;

    public ProductAdapter(Activity activity, ArrayList<COMPANYPRODUCT> products) {
        super(activity, 0, products);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_product, parent, false);
        }
        COMPANYPRODUCT product = getItem(position);
        // Picasso loads the image off the main thread and sets it when ready; calling into() again
        // on a recycled ImageView replaces the earlier request for that view.
        Picasso.with(activity).load(product.getImage()).into((ImageView) convertView.findViewById(R.id.ivProduct));
        ((TextView) convertView.findViewById(R.id.txtProductName)).setText(product.getName());
        ((TextView) convertView.findViewById(R.id.txtProductDetail)).setText(product.getDetail());
        return convertView;
    }
}
