package customview;

import android.content.Context;
import android.widget.TextView;

import com.pelnovan.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Chart marker that shows the highlighted entry's value in tvContent, drawn centred above the
 * point.
 */
public class CustomMarkerView extends MarkerView
{

    private TextView contentView;


    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public CustomMarkerView(Context context, int layoutResource)
    {
        super(context, layoutResource);
        contentView = (TextView) findViewById(R.id.tvContent);
    }


    @Override
    public int getXOffset(float xpos)
    {

        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight)
    {


        // Concatenating with "" converts the value to text for the TextView.
        contentView.setText("" + e.getVal());
    }


    /**
     * For example, a marker 40 px tall gives an offset of -40, so its bottom edge sits on the
     * point.
     */
    @Override
    public int getYOffset(float ypos)
    {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
