/*
 * Binds each HighLowChange to a row of name, rate, high, low and a last value. The isMcx flag,
 * fixed at construction, chooses the labels: MCX rows read "Rate" and "Target", COMEX rows read
 * "Ask" and "Change". The rate text takes its colour from the row's flag through
 * CityPartyWiseRateAdapter.flagColor.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnovan.R;

import java.util.ArrayList;

import model.HighLowChange;

/**
 * MCX rows (isMcx: the last value is the target) or COMEX rows (the last value is the change).
 */
public class HighLowChangeAdapter extends ArrayAdapter<HighLowChange> {
    private Activity activity;
    private boolean isMcx;

    public HighLowChangeAdapter(Activity activity, ArrayList<HighLowChange> items, boolean isMcx) {
        super(activity, 0, items);
        this.activity = activity;
        this.isMcx = isMcx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle; every field is rewritten
        // below, so old values never show.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_high_low, parent, false);
        }
        HighLowChange item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
        TextView rate = (TextView) convertView.findViewById(R.id.txtRate);
        // Label and value are joined by a space, so a COMEX rate of "1850" shows as "Ask 1850".
        rate.setText((isMcx ? "Rate " : "Ask ") + item.getRate());
        rate.setTextColor(CityPartyWiseRateAdapter.flagColor(activity, item.getFlag()));
        ((TextView) convertView.findViewById(R.id.txtHigh)).setText("High " + item.getHigh());
        ((TextView) convertView.findViewById(R.id.txtLow)).setText("Low " + item.getLow());
        ((TextView) convertView.findViewById(R.id.txtTarget)).setText((isMcx ? "Target " : "Change ") + item.getTargetOrChange());
        return convertView;
    }
}
