/*
 * Shows the friends picture feed as a pull-to-refresh list backed by the MainPageModel singleton.
 * When its view is created it wires the adapter, footer and the like, item-click and scroll
 * listeners, and with an empty feed it loads the cached list through CacheLoadTask, which falls
 * back to onResult(false). Network loads go through onResult and finish on the UI thread in
 * RefreshCompleteRunnable, and LoadMoreScrollListener calls onResult(true) for later pages. Once
 * the host exists, the fragment borrows MainActivity's action-bar controls for back-to-top, a more
 * menu and a compose button, and it reacts to results from the detail and compose screens.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.view.adapter.FriendsPictureAdapter;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class FriendsHomeFragment extends ListFooterFragment
        implements OnRefreshListener {

    /**
     * The shared feed model, which the listeners and callbacks in this package read and change
     * through this field.
     */
    MainPageModel dataManager;
    FriendsPictureAdapter adapter;
    TextView emptyTitle;
    /**
     * The request code FriendsItemClickListener passes to startActivityForResult.
     */
    final int detailRequestCode = 10010;
    /**
     * Must match the literal 10011 that SendClickListener passes to startActivityForResult;
     * onActivityResult reloads the feed when that request returns RESULT_OK.
     */
    private final int sendRequestCode = 10011;
    PullToRefreshLayout refreshLayout;
    ListView listView;
    TextView emptyView;
    /**
     * Used as the list type in loadList, as part of the cache key in CacheLoadTask and as the
     * CTYPE extra for the compose screen.
     */
    int contentType = 0;

    public FriendsHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = MainPageModel.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) view;
        listView = (ListView) view.findViewById(android.R.id.list);
        refreshLayout = new PullToRefreshLayout(viewGroup.getContext());
        ActionBarPullToRefresh.from(getActivity()).insertLayoutInto(viewGroup)
                .theseChildrenArePullable(android.R.id.list, android.R.id.empty)
                .listener(this)
                .setup(refreshLayout);
        MainActivity mainActivity = (MainActivity)getActivity();
        if(mainActivity != null) {
            // getActivity is cast unchecked here; a null host skips the hint, which
            // onActivityCreated sets again.
            updateEmptyHint(mainActivity);
        }

        // The footer must exist before addFooterView below and before LoadMoreScrollListener
        // touches its spinner and text.
        initFooter();
        emptyTitle = (TextView)view.findViewById(R.id.empty_title);
        emptyView = (TextView)view.findViewById(R.id.empty_message);
        // The adapter is built over the list that getFeedData().getItems() returns at this moment.
        adapter = new FriendsPictureAdapter(getActivity(), dataManager.getFeedData().getItems());

        adapter.setClickListener(new LikeClickListener(this));
        // The footer is added before setAdapter, which Android releases before KitKat require.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FriendsItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        // Nothing in memory yet: try the cached list first
        if(dataManager.getFeedData().getItems().size() <= 0) {
            // From Honeycomb on, execute() runs tasks one at a time, so the thread pool keeps the
            // cache load from waiting behind other AsyncTasks.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                new CacheLoadTask(this).execute();
            } else {
                new CacheLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            // Under any other host the cast throws ClassCastException, and the catch then skips
            // all the action-bar wiring below.
            final MainActivity mainActivity = (MainActivity)getActivity();
            mainActivity.menuFragment.selectTab(0);
            mainActivity.getSupportActionBar().getCustomView().setBackgroundColor(mainActivity.getResources().getColor(R.color.app_orange));
            mainActivity.messageIndicator.setVisibility(View.VISIBLE);
            // The message indicator doubles as the back-to-top button.
            mainActivity.messageIndicator.setOnClickListener(new BackToTopClickListener(this));
            // A pending login adds a trailing icon; RefreshCompleteRunnable clears both the flag
            // and the icon after the next load.
            if(LoginModel.getInstance().isPending()) {
                mainActivity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wechat_icon, 0);
            }

            mainActivity.tabBar.setVisibility(View.GONE);
            updateEmptyHint(mainActivity);
            mainActivity.moreButton.setVisibility(View.VISIBLE);
            mainActivity.moreButton.setOnClickListener(new MoreMenuClickListener(this, mainActivity));
            mainActivity.searchButton.setVisibility(View.VISIBLE);
            // The search button opens the compose screen, whose result returns through
            // onActivityResult with sendRequestCode.
            mainActivity.searchButton.setOnClickListener(new SendClickListener(this, mainActivity));


        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics start and end calls use the same page name so each visit is timed as one
        // page view.
        MobclickAgent.onPageStart("FriendsHomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FriendsHomeFragment");

    }

    /**
     * Requests the feed only when memory holds no items, so an existing list is not refetched.
     */
    public final void loadIfEmpty() {
        if(dataManager.getFeedData().getItems().size() <= 0) {
            onResult(false);
        }

    }

    public final void updateEmptyHint(MainActivity mainActivity) {
        // With no friends it shows the no-notification text; otherwise the count is formatted into
        // the hint, for example 3 friends give the new-notification hint with 3.
        if(LoginModel.getInstance().getFriendNum() <= 0) {
            mainActivity.messageIndicator.setText(R.string.no_notification_hint);
        } else {
            mainActivity.messageIndicator.setText(String.format(getString(R.string.new_notification_hint),
                    LoginModel.getInstance().getFriendNum()));
        }
    }
    @Override
    public final void refresh(){
        onResult(false);
    }
    @Override
    public final void onResult(boolean load) {
        String uid = LoginModel.getInstance().getUid();
        // A missing or empty uid, or a request already in flight, drops the call, so repeated
        // triggers do not stack requests.
        if(uid != null && uid.length() >0 && dataManager.getFeedData().getState() != DataState.REQUESTING) {
            // load is true only from LoadMoreScrollListener and false from refresh, empty-feed and
            // compose-result paths; RefreshCallback finishes every request.
            dataManager.loadList(String.valueOf(contentType), "0", "0", load, new RefreshCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail screen returning RESULT_OK may have changed or removed an item, so the list is
        // redrawn without refetching.
        if(requestCode == detailRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        } else if(requestCode == sendRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                onResult(false);
            }
        }

    }

}
