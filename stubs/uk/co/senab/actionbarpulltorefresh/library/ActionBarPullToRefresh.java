// Stand-in for ActionBar-PullToRefresh's setup chain (uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh).
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * from(activity).insertLayoutInto(group).theseChildrenArePullable(ids).listener(l).setup(layout) moves the
 * group's children into the layout, adds the layout to the group and arms it on the views with those ids.
 */
public final class ActionBarPullToRefresh {
    private ActionBarPullToRefresh() {
    }

    public static Setup from(Activity activity) {
        // The activity is ignored here, while the library keeps it to place its header over the
        // action bar.
        return new Setup();
    }

    public static final class Setup {
        private ViewGroup group;
        private int[] pullableIds = new int[0];
        private OnRefreshListener listener;

        Setup() {
        }

        public Setup insertLayoutInto(ViewGroup viewGroup) {
            group = viewGroup;
            return this;
        }

        public Setup theseChildrenArePullable(int... ids) {
            pullableIds = ids;
            return this;
        }

        public Setup listener(OnRefreshListener refreshListener) {
            listener = refreshListener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            while (group.getChildCount() > 0) {
                View child = group.getChildAt(0);
                group.removeViewAt(0);
                layout.addView(child, child.getLayoutParams());
            }
            group.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View[] pullable = new View[pullableIds.length];
            for (int i = 0; i < pullableIds.length; i++) {
                pullable[i] = layout.findViewById(pullableIds[i]);
            }
            layout.setPullable(pullable, listener);
        }
    }
}
