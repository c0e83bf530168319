/*
 * Lists the user's liked pictures from the shared MainPageModel singleton, with pull-to-refresh, a
 * loading footer and opening of a detail screen. On first display with no items it loads from the
 * local cache, and HomeLoadTask falls back to the server if the cache is empty. Server loads go
 * through onResult, which needs a logged-in user and no request already running. Results return
 * through HomeLoadCallback, which posts HomeLoadRunnable to refresh the list. Helper classes reach
 * the dataManager, adapter, pullToRefresh and listView fields directly, so these fields are
 * package-visible.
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

import co.prividor.app.MainActivity;
import co.prividor.app.R;
import co.prividor.app.datamanager.DataState;
import co.prividor.app.model.LoginModel;
import co.prividor.app.model.MainPageModel;
import co.prividor.app.view.adapter.LikedPictureAdapter;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 喜欢
 */
public class MyHomeFragment extends ListFooterFragment implements OnRefreshListener {
    /**
     * Matches the literal 10010 that PictureItemClickListener uses when starting the detail
     * screen, so onActivityResult can recognise its result.
     */
    private final int requestCode = 10010;
    /**
     * The same content type 3 goes in the detail intent's CTYPE extra and the cache key, so all
     * three refer to the same list.
     */
    private final int contentType = 3;

    // 分页数据源
    MainPageModel dataManager;
    // 无内容时的提示
    private TextView emptyHint;
    // ListView适配器
    LikedPictureAdapter adapter;
    // 下拉刷新
    PullToRefreshLayout pullToRefresh;
    // 列表
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A shared singleton, so items loaded earlier by other screens or instances are already
        // present and can skip the cache load.
        dataManager = MainPageModel.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pic_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewGroup viewGroup = (ViewGroup) view;
        listView = (ListView) view.findViewById(android.R.id.list);
        // The refresh layout is inserted into the fragment's own view group, and only the list and
        // empty views respond to a pull, which triggers refresh.
        pullToRefresh = new PullToRefreshLayout(viewGroup.getContext());
        ActionBarPullToRefresh.from(getActivity())
                .insertLayoutInto(viewGroup)
                .theseChildrenArePullable(android.R.id.list, android.R.id.empty)
                .listener(this)
                .setup(pullToRefresh);

        // initFooter runs before footerView is added to the list on the lines below.
        initFooter();

        emptyHint = (TextView) view.findViewById(R.id.empty_hint);
        emptyHint.setText(R.string.empty_fava);

        // The adapter is given the data source's item list directly, so later changes to that list
        // only need notifyDataSetChanged.
        adapter = new LikedPictureAdapter(getActivity(), dataManager.getNewData().getItems());
        adapter.setClickListener(new PictureLikeClickListener(this));
        // The footer is added before setAdapter because older ListView versions reject footers
        // added after an adapter is set.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PictureItemClickListener(this));
        listView.setOnScrollListener(new HomeScrollListener(this));

        // 无数据时，从本地缓存加载
        if (dataManager.getNewData().getItems().size() <= 0) {
            // Before Honeycomb execute is used, since executeOnExecutor only exists from API 11.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                new HomeLoadTask(this).execute();
            } else {
                new HomeLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be MainActivity, otherwise this cast throws; the fragment selects menu tab
        // 4 and reshapes the action bar for this screen.
        MainActivity activity = (MainActivity) getActivity();
        activity.menuFragment.selectTab(4);
        activity.getSupportActionBar().getCustomView().setBackgroundColor(getResources().getColor(R.color.button_green_normal));
        activity.messageIndicator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        activity.messageIndicator.setVisibility(View.VISIBLE);
        activity.messageIndicator.setOnClickListener(new MyHomeScrollToTopListener(this));
        activity.tabBar.setVisibility(View.GONE);
        activity.messageIndicator.setText(R.string.heart);
        activity.searchButton.setVisibility(View.GONE);
        activity.moreButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("MyHomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("MyHomeFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.requestCode) {
            // 需要更新
            if (resultCode == Activity.RESULT_OK) {
                // A detail screen returning RESULT_OK only redraws the list, because it changes
                // the same shared items in place.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载数据
     *
     * @param reset 传给数据源的重置标志
     */
    @Override
    public final void onResult(boolean reset) {
        // 如无登录，则不加载数据
        String uid = LoginModel.getInstance().getUid();
        // An empty or null uid means no one is logged in, so nothing is requested and any running
        // refresh animation is left alone.
        if (uid != null && uid.length() > 0) {
            // 请求中时不重复请求
            if (dataManager.getNewData().getState() != DataState.REQUESTING) {
                // Any state other than REQUESTING allows a request, and the reset flag is passed
                // through unchanged: refresh and the cache fallback pass false, while scrolling
                // passes true.
                dataManager.loadList(String.valueOf(contentType), "0", "0", reset, new HomeLoadCallback(this));
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    public final void refresh() {
        onResult(false);
    }
}
