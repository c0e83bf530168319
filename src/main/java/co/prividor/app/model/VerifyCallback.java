/*
 * Handles the reply to submitCode: onResponse has the owner parse it and passes the owner's status
 * to the optional listener, and onError passes the same status, left from an earlier parse,
 * without using errorId.
 */
package co.prividor.app.model;

import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;

import org.json.JSONObject;

final class VerifyCallback
  implements RpcCallback
{
  private final CountListener callback;
  final VerifyModel owner;

  VerifyCallback(VerifyModel owner, CountListener callback)
  {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onResponse(JSONObject jsonData) {
    this.owner.parseResponse(jsonData, true);
    if (this.callback != null) {
      this.callback.onCount(this.owner.status);
    }
  }
  
  @Override
  public final void onError(int errorId)
  {
    if (this.callback != null)
      this.callback.onCount(this.owner.status);
  }
}
