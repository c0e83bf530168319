/*
 * Handles the reply to checkPhone the same way VerifyCodeCallback handles requestCode: a parsed
 * status of 1 stamps lastVerifyTime with the current time, and the optional listener gets the
 * owner's status. onError also logs the error id under the verify model's tag before reporting.
 */
package co.prividor.app.model;

import co.prividor.app.listener.CountListener;
import co.prividor.app.network.RpcCallback;
import co.prividor.app.util.Logger;

import java.util.Date;

import org.json.JSONObject;

final class VerifyTimeCallback
  implements RpcCallback
{
  private final CountListener callback;
  final VerifyModel owner;

  VerifyTimeCallback(VerifyModel owner, CountListener callback)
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
  public final void onError(int errorId)
  {
    Logger.info("MobelVerifyModel", "code:" + errorId);
    if (this.callback != null)
      this.callback.onCount(this.owner.status);
  }
}
