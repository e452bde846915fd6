package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import model.COMPANYPRODUCT;

/**
 * Products with their image, name and detail.
 */
public class ProductAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<COMPANYPRODUCT> products;

    public ProductAdapter(Activity activity, ArrayList<COMPANYPRODUCT> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_product, parent, false);
        }
        COMPANYPRODUCT product = products.get(position);
        Picasso.with(activity).load(product.getImage()).into((ImageView) convertView.findViewById(R.id.ivProduct));
        ((TextView) convertView.findViewById(R.id.txtProductName)).setText(product.getName());
        ((TextView) convertView.findViewById(R.id.txtProductDetail)).setText(product.getDetail());
        return convertView;
    }
}
