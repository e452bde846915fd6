/*
 * Advances the pager one page per interval by posting a Runnable to a Handler, and the Runnable
 * reposts itself while autoScrolling is set. startAutoScroll begins the loop, setInterval restarts
 * it with the new delay, and detaching from the window stops it. A private Scroller is swapped
 * into ViewPager by reflection, so page changes use its easing curve and a duration scaled by the
 * factor.
 */
package autoscrollvp;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves one page each interval once started. With cycle on it wraps from the last
 * page to the first; the duration factor stretches the page-change animation.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Delay in milliseconds between page moves, and also before the first move.
     */
    private long interval = 1500;
    private boolean cycle;
    private boolean autoScrolling;
    private DurationScroller scroller;
    private final Handler handler = new Handler();
    private final Runnable scrollOnce = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With 3 pages and page 2 showing, next is 3. With cycle on it becomes 0; otherwise it
            // is out of range, no move happens and the loop keeps rescheduling. With no adapter,
            // count is 0 and nothing moves.
            int next = getCurrentItem() + 1;
            if (next >= count && cycle) {
                next = 0;
            }
            if (next < count) {
                setCurrentItem(next, true);
            }
            if (autoScrolling) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new DurationScroller(context);
        try {
            // ViewPager keeps its scroller in the private field mScroller, so the replacement has
            // to be set by reflection. If that fails, the stack trace is printed and the pager
            // keeps its own scroller, which ignores the factor.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // Removing any pending run first keeps repeated calls from starting two loops that would
        // each advance a page.
        handler.removeCallbacks(scrollOnce);
        handler.postDelayed(scrollOnce, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (autoScrolling) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setAutoScrollDurationFactor(double factor) {
        scroller.factor = factor;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and removing the callbacks keeps the Handler from holding and
        // scrolling a pager that is no longer shown.
        autoScrolling = false;
        handler.removeCallbacks(scrollOnce);
        super.onDetachedFromWindow();
    }

    private static class DurationScroller extends Scroller {
        private static final Interpolator INTERPOLATOR = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Quintic ease-out: f(0) = 0, f(1) = 1 and f(0.5) = 1 - 0.03125 = 0.96875, so most
                // of the movement happens early.
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };
        double factor = 1;

        DurationScroller(Context context) {
            super(context, INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A 600 ms scroll with factor 2 runs for 1200 ms; the product is cast down to int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
