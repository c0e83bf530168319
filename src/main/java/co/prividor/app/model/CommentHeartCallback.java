/*
 * Handles the answer to a comment heart request. On an accepted status it tells the listener and
 * records the comment id in the hearted-reply list, both in LoginModel and in prefs under the
 * current uid. Comments built later then show that comment as hearted.
 */
package co.prividor.app.model;

import co.prividor.app.lib.Comments;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.prefs.PrefsManager;

import org.json.JSONObject;

final class CommentHeartCallback implements RpcCallback {
    final DetailModel detailModel;
    private final CountListener listener;
    private final Comments comment;

    CommentHeartCallback(DetailModel detailModel, CountListener listener, Comments comment) {
        this.detailModel = detailModel;
        this.listener = listener;
        this.comment = comment;
    }

    @Override
    public final void onResponse(JSONObject jsonObj) {
        // Runs first because every status read below comes from detailModel after this parse.
        detailModel.parseResponse(jsonObj, true);
        // Status 1 and 4 are both treated as handled. Any other status neither notifies the
        // listener nor changes hearts.
        if (detailModel.status == 1 || detailModel.status == 4) {
            if (listener != null) {
                if (detailModel.status == 4) {
                    // Status 4 takes one off comment.hearts, but only when a listener is set.
                    comment.hearts--;
                }
                listener.onCount(detailModel.status);
            }
            String replyHeartArray = LoginModel.getInstance().getReplyHeartArray();
            if (replyHeartArray != null) {
                StringBuilder sb = new StringBuilder(replyHeartArray);
                // The id is appended with a trailing space, so "a1 " becomes "a1 c7 ", the form
                // the Comments constructor searches. The id is appended on status 4 as well, and
                // again each time the same id is hearted.
                sb.append(comment.id).append(" ");
                String newArray = sb.toString();
                String uid = LoginModel.getInstance().getUid();
                LoginModel.getInstance().setReplyHeartArray(newArray);
                PrefsManager.getInstance().setReplyHeartArray(uid, newArray);
            }
        }
    }

    @Override
    public final void onError(int errorCode) {
        // A failed request always takes one off comment.hearts, whether or not a listener is set.
        comment.hearts--;
        if (listener != null) {
            listener.onCount(errorCode);
        }
    }
}
