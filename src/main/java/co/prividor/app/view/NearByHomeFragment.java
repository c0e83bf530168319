/*
 * Shows a pull-to-refresh list of the shared MainPageModel's hot items and loads pages of them by
 * location. onCreate takes the model, and onViewCreated wires the pull-to-refresh layout, footer,
 * adapter and listeners, then starts a cache load task if the model is empty. Page requests go
 * through onResult: refresh asks for the first page, and ScrollListener asks for the next one near
 * the end of the list. onResult sends contentType, latitude and longitude to the model with a
 * NearByRefreshCallback. onActivityCreated restyles the host MainActivity's title bar for this
 * screen.
 */
package co.prividor.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.lcs.LcsManager;
import co.prividor.app.lcs.LocationData;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.view.adapter.NearByPictureAdapter;

import com.umeng.analytics.MobclickAgent;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class NearByHomeFragment extends ListFooterFragment implements OnRefreshListener {
    /**
     * This value is sent to the server as "2". NearByCacheLoadTask, NearBySendClickListener and
     * NearByItemClickListener use the same literal 2, so change them together.
     */
    private final int contentType = 2;
    /**
     * 10010 also appears as a literal in NearByItemClickListener.
     */
    private final int requestCode = 10010;
    /**
     * These fields are package-private so the listener and runnable classes in this package can
     * reach the model, adapter, list and refresh layout.
     */
    MainPageModel dataModel;
    NearByPictureAdapter adapter;
    ListView listView;
    private TextView emptyView;
    PullToRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        dataModel = MainPageModel.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup viewGroup = (ViewGroup) view;
        listView = (ListView) view.findViewById(android.R.id.list);
        // The new layout is inserted around the inflated root view group. The list and the empty
        // view become the pullable children, and this fragment is the refresh listener.
        refreshLayout = new PullToRefreshLayout(viewGroup.getContext());
        ActionBarPullToRefresh.from(getActivity()).insertLayoutInto(viewGroup).theseChildrenArePullable(android.R.id.list, android.R.id.empty).listener(this).setup(refreshLayout);
        initFooter();
        emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText(co.prividor.app.R.string.hot_empty_list_string);
        adapter = new NearByPictureAdapter(getActivity(), dataModel.getHotData().getItems());
        adapter.setClickListener(new NearByLikeClickListener(this));
        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NearByItemClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        // The cache is read only when the model holds no hot items; items already in the model are
        // shown as they are.
        if (dataModel.getHotData().getItems().size() <= 0) {
            // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on it runs
            // them one at a time, so the thread pool executor is named to keep this load from
            // waiting behind other tasks.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                (new NearByCacheLoadTask(this)).execute(new Void[0]);
            } else {
                (new NearByCacheLoadTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // If the host is not a MainActivity, the cast throws, the stack trace is printed and the
        // title bar is left unchanged.
        try {
            MainActivity mainActivity = (MainActivity) getActivity();
            // Tab index 2 is selected and the tab bar is hidden. The message indicator shows this
            // screen's title, and a tap on it scrolls the list back to the top.
            mainActivity.menuFragment.selectTab(2);
            mainActivity.getSupportActionBar().getCustomView().setBackgroundColor(mainActivity.getResources().getColor(R.color.titlebar_red));
            mainActivity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mainActivity.messageIndicator.setVisibility(View.VISIBLE);
            mainActivity.messageIndicator.setOnClickListener(new ScrollToTopListener(NearByHomeFragment.this));
            mainActivity.tabBar.setVisibility(View.GONE);
            mainActivity.messageIndicator.setText(co.prividor.app.R.string.titlebar_nearby_title);
            mainActivity.moreButton.setVisibility(View.GONE);
            mainActivity.searchButton.setVisibility(View.GONE);
            mainActivity.searchButton.setOnClickListener(new NearBySendClickListener(this, mainActivity));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics; each onPageStart here is paired with onPageEnd in onPause
        // under the same page name.
        MobclickAgent.onPageStart("NearByHomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearByHomeFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10010 is the detail screen request. The shared items may have changed there, so the rows
        // are redrawn.
        if (requestCode == this.requestCode && Activity.RESULT_OK == resultCode) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * nextPage false asks for the first page and true for the following one. Nothing is sent
     * without a logged-in uid or while a hot-data request is in progress, so repeated scroll
     * events do not stack requests.
     */
    @Override
    public final void onResult(boolean nextPage) {
        String uid = LoginModel.getInstance().getUid();
        if (uid == null || uid.length() <= 0 || dataModel.getHotData().getState() == DataState.REQUESTING) {
            return;
        }
        // Without a current location, 0.0 is sent for both coordinates, as the string "0.0".
        double lat = 0.0D;
        double lon = 0.0D;
        LocationData location = LcsManager.getInstance().getCurrentLocation();
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        // contentType 2 is sent as "2", and a new NearByRefreshCallback is passed for this
        // request.
        dataModel.loadList(String.valueOf(contentType), String.valueOf(lat), String.valueOf(lon), nextPage, new NearByRefreshCallback(this));
    }

    @Override
    public final void refresh() {
        // A refresh always restarts from the first page.
        onResult(false);
    }
}
