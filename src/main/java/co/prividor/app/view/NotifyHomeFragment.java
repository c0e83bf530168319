/*
 * Shows a pull-to-refresh list of notices from the shared NotifyModel and decides when to fetch
 * them from the server. When the model is empty on view creation, it is first filled from the
 * cached "b_ActiveList" JSON. The server is then asked if the list is still empty or the user has
 * unread notices. onResult starts a load through the model with a NotifyRefreshCallback, and
 * NotifyScrollListener calls it with nextPage true near the end of the list. onActivityCreated
 * restyles the host MainActivity's title bar for this screen.
 */
package co.prividor.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.cache.CacheManager;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.NotifyModel;
import co.prividor.app.view.adapter.NotifyListAdapter;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class NotifyHomeFragment extends ListFooterFragment implements OnRefreshListener {
    /**
     * NotifyItemClickListener passes the same value 10010 as a literal when it opens the detail
     * screen.
     */
    private final int requestCode = 10010;
    /**
     * These fields are package-private so the listener and runnable classes in this package can
     * use them; those classes null-check adapter and refreshLayout before use.
     */
    NotifyModel dataModel;
    NotifyListAdapter adapter;
    ListView listView;
    private TextView emptyView;
    PullToRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        dataModel = NotifyModel.getInstance();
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
        refreshLayout = new PullToRefreshLayout(viewGroup.getContext());
        ActionBarPullToRefresh.from(getActivity()).insertLayoutInto(viewGroup).theseChildrenArePullable(android.R.id.list, android.R.id.empty).listener(this).setup(refreshLayout);
        uk.co.senab.actionbarpulltorefresh.library.HeaderTransformer headerTransformer = refreshLayout.getHeaderTransformer();
        // The two extra calls are made only when the library's default header transformer is in
        // use; any other transformer is left as set up.
        if (headerTransformer instanceof uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer) {
            uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer transformer = (uk.co.senab.actionbarpulltorefresh.library.DefaultHeaderTransformer) headerTransformer;
            transformer.i();
            transformer.a(getActivity());
        }
        initFooter();
        emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setText(co.prividor.app.R.string.notify_empty_list_string);
        adapter = new NotifyListAdapter(getActivity(), dataModel.getNotices().getItems());
        // The footer is added before setAdapter, which older Android versions require for
        // addFooterView.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NotifyItemClickListener(this));
        listView.setOnScrollListener(new NotifyScrollListener(this));
        // The cache is read only when the model holds no notices, so notices already loaded are
        // kept.
        if (dataModel.getNotices().getItems().size() <= 0) {
            String cacheData = CacheManager.getInstance().get("b_ActiveList");
            if (cacheData != null && cacheData.length() > 0) {
                try {
                    // The total is taken from dataModel.recordCount after parseResponse runs. The
                    // "data" array is stored before parseNotices is called last.
                    JSONObject result = new JSONObject(cacheData);
                    dataModel.parseResponse(result, true);
                    JSONArray jsonArray = result.optJSONArray("data");
                    dataModel.getNotices().setTotal(dataModel.recordCount);
                    dataModel.getNotices().setJsonArray(jsonArray);
                    dataModel.parseNotices();
                } catch (JSONException e) {
                    // On malformed cache JSON the trace is printed, and the emptiness check below
                    // still decides whether to ask the server.
                    e.printStackTrace();
                }
            }
            // Still empty after the cache, so the first page is fetched whether or not there are
            // unread notices.
            if (dataModel.getNotices().getItems().size() <= 0) {
                onResult(false);
            } else {
                // Items came from the cache, so the rows are redrawn.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // With cached items, the server is asked only while getUnreadNotifyNum() is positive.
                // NotifyRefreshCallback sets it back to 0 after a load.
                if (LoginModel.getInstance().getUnreadNotifyNum() > 0) {
                    onResult(false);
                }
            }
        } else if (LoginModel.getInstance().getUnreadNotifyNum() > 0) {
            onResult(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // This cast is not guarded, so the host must be a MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        // Tab index 3 is selected and the message indicator shows this screen's title; tapping it
        // scrolls the list to the top.
        mainActivity.menuFragment.selectTab(3);
        mainActivity.getSupportActionBar().getCustomView().setBackgroundColor(mainActivity.getResources().getColor(R.color.titlebar_blue));
        mainActivity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mainActivity.messageIndicator.setVisibility(View.VISIBLE);
        mainActivity.messageIndicator.setOnClickListener(new NotifyScrollToTopListener(this));
        mainActivity.tabBar.setVisibility(View.GONE);
        mainActivity.messageIndicator.setText(co.prividor.app.R.string.titlebar_notify_title);
        mainActivity.searchButton.setVisibility(View.GONE);
        mainActivity.moreButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics; each onPageStart here is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("NotifyHomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotifyHomeFragment");
    }

    @Override
    public final void onResult(boolean nextPage) {
        String uid = LoginModel.getInstance().getUid();
        if (uid == null || uid.length() <= 0 || dataModel.getNotices().getState() == DataState.REQUESTING) {
            return;
        } else {
            dataModel.loadNotices(nextPage, new NotifyRefreshCallback(this));
            return;
        }
    }

    @Override
    public final void refresh() {
        // A refresh always restarts from the first page.
        onResult(false);
    }

}
