/*
 * Replaces the height constraint with an AT_MOST spec so the list lays out all of its rows,
 * leaving the scrolling to an enclosing scroll view.
 */
package listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that measures to the height of all its rows, for use inside a scroll view.
 */
public class ExpandableListViewScroll extends ExpandableListView {
    public ExpandableListViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
