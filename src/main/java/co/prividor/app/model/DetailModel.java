/*
 * Model behind the single-picture detail view: it loads the picture and its replies and sends
 * reply, report, like, delete and heart requests. Each request method hands the shared RPC client
 * a callback bound to this model and the caller's listener, then enqueues the model as a task
 * whose execute blocks until the client has a response. The callbacks write the parsed status, the
 * detail item and the raw reply array back into this model, so one instance carries the state of
 * the last finished request.
 */
package co.prividor.app.model;

import co.prividor.app.datamanager.DataState;
import co.prividor.app.datamanager.ListDataManager;
import co.prividor.app.lib.Comments;
import co.prividor.app.lib.PictureItem;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.TaskQueue;
import co.prividor.app.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：单图详情
 */
public final class DetailModel extends JsonRpcModel {

    private final String tag = "DetailModel";

    /**
     * 评论列表
     */
    ListDataManager<Comments> replies = new ListDataManager<Comments>();

    /**
     * Set by DetailLoadCallback after a successful load; null before that.
     */
    PictureItem detail;

    /**
     * 请求单图详情
     * 
     * @param rid
     *            图片ID
     * @param l
     *            监听器
     */
    public final void loadDetail(String rid, CountListener l) {
        // The load callback fills detail and stages the replies on success; this model is then
        // queued, and its execute waits for the client's response.
        MainModel.getInstance().getRpcClient().requestDetail(rid, new DetailLoadCallback(this, l));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * 获取评论
     * 
     * @param id
     *            图片ID
     * @param l
     *            监听器
     */
    public final void loadHotReplies(String id, CountListener l) {
        MainModel.getInstance().getRpcClient().requestReplies(id, new DetailListCallback(this, l));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * 评论发布
     * 
     * @param cid
     *            图片CID
     * @param id
     *            图片ID
     * @param contents
     *            内容
     * @param nickname
     *            用户昵称
     * @param l
     *            监听器
     */
    public final void postReply(String cid, String id, String contents, String nickname, CountListener l) {
        // Same pattern; the submit callback only reports the parsed status, so posting does not
        // refresh the replies list.
        MainModel.getInstance().getRpcClient().requestPostReply(cid, id, contents, nickname, new DetailSubmitCallback(this, l));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * 评论举报
     * 
     * @param id
     *            评论ID
     * @param l
     *            数量监听器
     */
    public final void reportComment(String id, CountListener l) {
        // Report results go through DetailReportCallback, which only forwards the status.
        MainModel.getInstance().getRpcClient().requestReport(id, new DetailReportCallback(this, l));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * @param id
     *            评论ID
     * @param l
     *            数量监听器
     */
    public final void likeComment(String id, CountListener l) {
        // The like result only updates status and reaches the listener as a count code.
        MainModel.getInstance().getRpcClient().requestLike(id, new DetailFavorCallback(this, l));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * @param id
     *            图片CID
     * @param l
     *            数量监听器
     */
    public final void deletePost(String id, CountListener l) {
        // Deletion reuses this model: its response overwrites status, description and recordCount,
        // and a reply without "recordcount" sets that to 0.
        MainModel.getInstance().getRpcClient().requestDelete(id, new DetailDeleteCallback(this, l));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * @param comment
     *            评论
     * @param l
     *            监听器
     */
    public final void heartComment(Comments comment, CountListener l) {
        // The comment object itself goes to the callback, not just its id.
        MainModel.getInstance().getRpcClient().requestReplyHeart(comment.id, new CommentHeartCallback(this, l, comment));
        TaskQueue.getInstance().enqueue(this);
    }

    /**
     * 更新评论列表数据
     * 
     * @param jsonArray
     *        评论json数据
     */
    public final void updateReplies(JSONArray jsonArray) {
        // Clears first, so the list is fully replaced rather than appended to; a null array
        // therefore leaves it empty with its state unchanged.
        replies.getItems().clear();
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                Comments comment = new Comments(object);
                replies.getItems().add(comment);
            }
            replies.setState(DataState.FINISHED);
        }

        // recordCount comes from the last parsed response, so hasMore depends on that call; for
        // example, 10 parsed comments with recordCount 25 sets hasMore, while 25 or more clears
        // it.
        if (replies.getItems().size() < recordCount) {
            replies.setHasMore(true);
        } else {
            replies.setHasMore(false);
        }
    }

    @Override
    public final void execute() {
        try {
            // Blocks the worker until the RPC client signals a response; an interrupt is swallowed
            // and logged only in verbose mode, and execute then returns as if done.
            MainModel.getInstance().getRpcClient().awaitResponse();
        } catch (InterruptedException e) {
            if (Logger.isVerbose()) {
                Logger.error(tag, "", e);
            }
        }

    }

    /**
     * 获取评论列表
     * 
     * @return 评论列表
     */
    public final ListDataManager<Comments> getReplies() {
        return replies;
    }

    /**
     * 获取单图详情
     * 
     * @return 单图详情数据
     */
    public final PictureItem getDetail() {
        return detail;
    }
}
