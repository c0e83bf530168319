/*
 * Keeps the user's notice list in a lazily created singleton. loadNotices picks the page, marks
 * the list as requesting and fires the RPC. NotifyModelCallback stores the raw array and the total
 * on success, and parseNotices turns that array into NotifyLib items, appending pages after the
 * first.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.datamanager.ListDataManager;
import co.prividor.app.lib.NotifyLib;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.TaskQueue;
import co.prividor.app.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述： 获取用户通知数据
 */

public final class NotifyModel extends JsonRpcModel {

    private final String tag = "NotifyModel";

    private static NotifyModel instance;

    private NotifyModel() {
    }

    public static NotifyModel getInstance() {
        if (instance == null) {
            instance = new NotifyModel();
        }
        return instance;
    }

    /**
     * 获取通知数据
     * 
     * @param isNext
     *        是否加载下一页
     * @param l
     *        监听器
     */
    public final void loadNotices(boolean isNext, CountListener l) {
        // Page numbers start at 1; with isNext a stored page 3 becomes 4, otherwise the list
        // restarts at page 1.
        int nextPage = 1;
        if (isNext) {
            nextPage = notices.getPage();
            nextPage++;
        }
        // The page is stored before the request so that parseNotices later knows whether to clear
        // or append.
        notices.setPage(nextPage);
        notices.setState(DataState.REQUESTING);
        MainModel.getInstance().getRpcClient().requestNotices(nextPage, new NotifyModelCallback(this, l));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * 解析通知数据
     */
    public final void parseNotices() {
        // Only page 1 replaces the list; later pages append to what is already there.
        if (notices.getPage() == 1) {
            notices.getItems().clear();
        }
        JSONArray jsonArray = notices.getJsonArray();
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                NotifyLib notice = new NotifyLib(object);
                notices.getItems().add(notice);
            }
        }
        notices.setState(DataState.FINISHED);
        // The total is the server's recordcount saved by the callback; for example, 20 items
        // against a total of 45 leave hasMore set.
        if (notices.getItems().size() < notices.getTotal()) {
            notices.setHasMore(true);
        } else {
            notices.setHasMore(false);
        }
    }

    /**
     * 获取用户通知列表的数据
     * 
     * @return 用户通知列表数据
     */
    public final ListDataManager<NotifyLib> getNotices() {
        return notices;
    }

    /**
     * 通知列表数据管理
     */
    ListDataManager<NotifyLib> notices = new ListDataManager<NotifyLib>();

    @Override
    public final void execute() {
        try {
            // Blocks until the RPC client reports a response; interrupts are only logged in
            // verbose mode.
            MainModel.getInstance().getRpcClient().awaitResponse();
        } catch (InterruptedException e) {
            if (Logger.isVerbose()) {
                Logger.error(tag, "", e);
            }
        }
    }
}
