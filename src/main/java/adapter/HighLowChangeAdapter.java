package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnovan.R;

import java.util.ArrayList;

import model.HighLowChange;

/**
 * MCX rows (isMcx: the last value is the target) or COMEX rows (the last value is the change).
 */
public class HighLowChangeAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HighLowChange> items;
    private boolean isMcx;

    public HighLowChangeAdapter(Activity activity, ArrayList<HighLowChange> items, boolean isMcx) {
        this.activity = activity;
        this.items = items;
        this.isMcx = isMcx;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_high_low, parent, false);
        }
        HighLowChange item = items.get(position);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(item.getName());
        TextView rate = (TextView) convertView.findViewById(R.id.txtRate);
        rate.setText((isMcx ? "Rate " : "Ask ") + item.getRate());
        rate.setTextColor(CityPartyWiseRateAdapter.flagColor(activity, item.getFlag()));
        ((TextView) convertView.findViewById(R.id.txtHigh)).setText("High " + item.getHigh());
        ((TextView) convertView.findViewById(R.id.txtLow)).setText("Low " + item.getLow());
        ((TextView) convertView.findViewById(R.id.txtTarget)).setText((isMcx ? "Target " : "Change ") + item.getTargetOrChange());
        return convertView;
    }
}
