/*
 * Handles the answer to a post heart request, in the same way CommentHeartCallback handles
 * comments. On an accepted status it updates the item's hearts and tells the listener. It then
 * records the post's cid in the hearted-post list in LoginModel and in prefs.
 */
package co.prividor.app.model;

import co.prividor.app.lib.PictureItem;
import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.prefs.PrefsManager;

import org.json.JSONObject;

final class PictureHeartCallback
  implements RpcCallback
{
  private final CountListener callback;
  private final PictureItem pictureItem;
  final MainPageModel owner;

  PictureHeartCallback(MainPageModel owner, CountListener callback, PictureItem pictureModel)
  {
    this.owner = owner;
    this.callback = callback;
    this.pictureItem = pictureModel;
  }

  @Override
  public final void onResponse(JSONObject jsonData) {
    // Must come before the status checks, which read owner.status as parseResponse left it.
    this.owner.parseResponse(jsonData, true);
    // Status 1 and 4 are both handled as accepted. Other statuses change nothing and notify no
    // one.
    if ((this.owner.status == 1) || (this.owner.status == 4)) {
      if (this.callback != null) {
        // On status 4 the item's hearts drop by one before the listener is told.
        if (this.owner.status == 4) {
          this.pictureItem.hearts -= 1;
        }
        this.callback.onCount(this.owner.status);
      }
      // When the heart list is null, nothing is recorded, even on success.
      String heartArray = LoginModel.getInstance().getHeartArray();
      if (heartArray != null) {
        // Each hearted cid is appended with a trailing space, e.g. "a1 " then "a1 b2 ". The
        // string is saved both in LoginModel and in prefs under the uid.
        heartArray = new StringBuilder(heartArray).append(this.pictureItem.cid).append(" ").toString();
        String uid = LoginModel.getInstance().getUid();
        LoginModel.getInstance().setHeartArray(heartArray);
        PrefsManager.getInstance().setHeartArray(uid, heartArray);
      }
    }
  }
  
  @Override
  public final void onError(int errorId)
  {
    // Unlike onResponse, this calls the listener without a null check, so a null listener throws
    // here. Hearts are left unchanged on error.
    this.callback.onCount(errorId);
  }
}
