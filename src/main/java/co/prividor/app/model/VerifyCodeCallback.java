/*
 * Handles the reply to requestCode. After the owner parses it, a status of 1 stamps lastVerifyTime
 * with the current time in milliseconds, then the optional listener gets the owner's status.
 * onError only reports that status.
 */
package co.prividor.app.model;

import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import java.util.Date;

import org.json.JSONObject;

final class VerifyCodeCallback
  implements RpcCallback
{
  private final CountListener callback;
  final VerifyModel owner;

  VerifyCodeCallback(VerifyModel owner, CountListener callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onResponse(JSONObject jsonData) {
    this.owner.parseResponse(jsonData, true);
    if (this.owner.status == 1) {
      this.owner.lastVerifyTime = new Date().getTime();
    }
    if (this.callback != null)
      this.callback.onCount(this.owner.status);
  }
  
  @Override
  public final void onError(int errorId) {
    if (this.callback != null)
      this.callback.onCount(this.owner.status);
  }
}
