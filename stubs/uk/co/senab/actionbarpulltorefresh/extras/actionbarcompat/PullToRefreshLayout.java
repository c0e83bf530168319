// Stand-in for ActionBar-PullToRefresh's layout (uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat),
// with only the members the app calls.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.HeaderTransformer;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Watches the touches that pass through it: a drag of PULL_DP downward that starts while a shown
 * pullable view is at its top calls the listener once and marks the layout refreshing, until
 * setRefreshComplete(). The touches still reach the views inside.
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * The pull needed is fixed at 64 dp here, while the library measures it as a fraction of the
     * pulled view's height.
     */
    private static final int PULL_DP = 64;

    private final DefaultHeaderTransformer header = new DefaultHeaderTransformer();
    private View[] pullable = new View[0];
    private OnRefreshListener listener;
    private boolean refreshing;
    /** Y where the current gesture went down at a top, or NaN when it cannot pull. */
    private float startY = Float.NaN;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    /** Called by the setup chain: the views that can be pulled and who hears a pull. */
    public void setPullable(View[] views, OnRefreshListener refreshListener) {
        pullable = views;
        listener = refreshListener;
    }

    public HeaderTransformer getHeaderTransformer() {
        return header;
    }

    /**
     * This only clears the flag, so the next down-press can start a pull again; the library also
     * hides its header here.
     */
    public void setRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = !refreshing && atTop() ? ev.getY() : Float.NaN;
        } else if (action == MotionEvent.ACTION_MOVE
                && ev.getY() - startY > PULL_DP * getResources().getDisplayMetrics().density) {
            startY = Float.NaN;
            refreshing = true;
            if (listener != null) {
                listener.refresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean atTop() {
        for (View view : pullable) {
            if (view == null || !view.isShown()) {
                continue;
            }
            if (view instanceof AbsListView) {
                AbsListView list = (AbsListView) view;
                if (list.getFirstVisiblePosition() == 0
                        && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop())) {
                    return true;
                }
            } else if (view.getScrollY() <= 0) {
                return true;
            }
        }
        return false;
    }
}
