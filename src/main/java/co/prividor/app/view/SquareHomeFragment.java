/*
 * Shows a two-tab picture feed, follow as tab 1 and nearby as tab 4, in a pull-to-refresh list
 * backed by the MainPageModel singleton. The static currentTab holds the selected tab and is
 * shared with the tab, item, scroll and refresh listeners and with SquareRefreshRunnable. It
 * decides which model list the adapter shows and which one loads. Loads go through onResult, which
 * calls dataModel.loadList with a SquareRefreshCallback, and cached data is read first when the
 * nearby list is empty.
 */
package co.prividor.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.view.adapter.SquarePictureAdapter;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class SquareHomeFragment extends ListFooterFragment implements OnRefreshListener {
    /**
     * Static, so the chosen tab outlives a fragment instance and is read by the listeners without
     * one; only 1 and 4 are ever assigned.
     */
    static int currentTab = 4;
    SquarePictureAdapter adapter;
    PullToRefreshLayout pullToRefresh;
    ListView listView;
    MainPageModel dataModel;
    /**
     * Tab 1 pairs with the follow list and tab 4 with the nearby list, and the tab number is also
     * the list type sent to loadList.
     */
    private final int TAB_LATEST = 1;
    private final int TAB_HOT = 4;
    /**
     * Request codes for the detail and edit screens; the listeners start those screens with the
     * literals 10010 and 10011, which must stay equal to these.
     */
    private final int REQUEST_DETAIL = 10010;
    private final int REQUEST_EDIT = 10011;

    public SquareHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is a shared singleton, so lists loaded earlier are still present when the view
        // is rebuilt.
        dataModel = MainPageModel.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_picture_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup viewGroup = (ViewGroup) view;
        listView = (ListView) view.findViewById(android.R.id.list);

        // The pull-to-refresh layout is inserted around the fragment's view group, and only the
        // list and its empty view can start a pull, with this fragment registered as the listener.
        pullToRefresh = new PullToRefreshLayout(viewGroup.getContext());
        // Only the list and its empty view can be pulled to refresh
        ActionBarPullToRefresh.from(getActivity()).insertLayoutInto(viewGroup).theseChildrenArePullable(android.R.id.list, android.R.id.empty).listener(this).setup(pullToRefresh);
        // initFooter runs before footerView is added to the list below.
        initFooter();

        List<PictureItem> pictures;
        // The adapter starts on the list for currentTab: tab 1 shows follow items and any other
        // value shows nearby items.
        if (currentTab == TAB_LATEST) {
            pictures = dataModel.getFollowData().getItems();
            adapter = new SquarePictureAdapter(getActivity(), pictures);
        } else {
            pictures = dataModel.getNearbyData().getItems();
            adapter = new SquarePictureAdapter(getActivity(), pictures);
        }
        adapter.setClickListener(new SquareLikeClickListener(this));
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SquareItemClickListener(this));
        listView.setOnScrollListener(new SquareScrollListener(this));
        // The cache is read only when the nearby list is empty, even if tab 1 is selected.
        if (dataModel.getNearbyData().getItems().size() <= 0) {
            // Before Honeycomb, execute already ran tasks in parallel; later versions need the
            // thread pool executor to avoid the serial default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                new SquareCacheLoadTask(this).execute();
            } else {
                new SquareCacheLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host other than MainActivity makes the cast throw, and the exception is printed while
        // the title bar is left as it is.
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.menuFragment.selectTab(1);
            activity.getSupportActionBar().getCustomView().setBackgroundColor(activity.getResources().getColor(
                    R.color.title_bg_square));
            activity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.messageIndicator.setVisibility(View.GONE);
            // switchTab restyles the two tab texts to match the stored tab before the bar is
            // shown.
            switchTab(activity, currentTab);
            activity.tabBar.setVisibility(View.VISIBLE);
            activity.tabTextFirst.setOnClickListener(new SquareLatestTabListener(this, activity));
            activity.tabTextSecond.setOnClickListener(new SquareHotTabListener(this, activity));
            activity.moreButton.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.VISIBLE);
            activity.searchButton.setOnClickListener(new SquareSendClickListener(this, activity));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls the list back to the first row, and does nothing when the adapter is empty.
     */
    static void scrollToTop(SquareHomeFragment fragment) {
        int count = fragment.adapter.getCount();
        if (count > 0) {
            // Jump close to the top first so the smooth scroll stays short
            if (count > 15 && fragment.listView.getLastVisiblePosition() > 15) {
                // For example, with 40 rows and row 30 last visible, the list jumps to row 15 and
                // then scrolls smoothly to 0.
                fragment.listView.setSelection(15);
            }
            fragment.listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Loads the current tab's list only when there is a non-empty uid. The load is skipped while
     * the follow list is REQUESTING, whichever tab is active, and append is passed straight to
     * loadList.
     */
    @Override
    public final void onResult(final boolean append) {
        String uid = LoginModel.getInstance().getUid();
        if (uid != null && uid.length() > 0 && dataModel.getFollowData()
                .getState() != DataState.REQUESTING) {
            dataModel.loadList(String.valueOf(currentTab), "0", "0", append,
                    new SquareRefreshCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail return with RESULT_OK only redraws the list from the shared model.
        if (requestCode == REQUEST_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();

            }
        } else if (requestCode == REQUEST_EDIT) {
            // After a successful edit, the view moves to tab 1 if needed, points the adapter at
            // the follow list and reloads tab 1.
            if (resultCode == Activity.RESULT_OK) {
                if (currentTab == TAB_HOT) {
                    MainActivity activity = (MainActivity) getActivity();
                    // Without an attached activity the tab stays at 4, yet the reload below still
                    // runs for it.
                    if (activity != null) {
                        currentTab = TAB_LATEST;
                        switchTab(activity, TAB_LATEST);
                        if (adapter != null) {
                            adapter.setPictures(dataModel.getFollowData().getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                onResult(false);
            }
        }
    }

    /**
     * Sets currentTab and restyles the tab texts: the selected tab gets the highlight color and a
     * selected background, and the other gets the square title color and no background. Values
     * other than 1 and 4 change nothing.
     */
    static void switchTab(MainActivity activity, int curtab) {
        if (curtab == 1) {
            currentTab = 1;
            activity.tabTextFirst.setTextColor(activity.getResources().getColor(
                    R.color.tab_highlighted));
            activity.tabTextSecond
                    .setTextColor(activity.getResources().getColor(R.color.title_bg_square));
            activity.tabTextFirst.setBackgroundResource(R.drawable.title_bg_selected);
            activity.tabTextSecond.setBackgroundResource(0);
        } else if (curtab == 4) {
            currentTab = 4;
            activity.tabTextFirst
                    .setTextColor(activity.getResources().getColor(R.color.title_bg_square));
            activity.tabTextSecond.setTextColor(activity.getResources().getColor(
                    R.color.tab_highlighted));
            activity.tabTextFirst.setBackgroundResource(0);
            activity.tabTextSecond.setBackgroundResource(R.drawable.title_bg_selected_left);
        }
    }

    /**
     * Reloads the current tab by calling onResult with append false.
     */
    @Override
    public final void refresh() {
        onResult(false);
    }

    /**
     * Umeng page tracking pairs onPageStart here with onPageEnd in onPause under the same page
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SquareHomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SquareHomeFragment");
    }
}
