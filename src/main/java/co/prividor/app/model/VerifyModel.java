/*
 * Sends the verification, phone check and password reset requests through the shared RPC client,
 * each with a callback that reads back this model's status. Each call enqueues the model so that
 * execute waits on the outstanding requests. lastVerifyTime is set by the code and phone check
 * callbacks on status 1.
 */
package co.prividor.app.model;

import co.prividor.app.listener.CountListener;
import co.prividor.app.network.TaskQueue;
import co.prividor.app.util.Logger;

public final class VerifyModel extends JsonRpcModel
{
  private static VerifyModel instance;
  private final String TAG = "MobelVerifyModel";
  /**
   * Epoch milliseconds of the last request code or phone check with status 1, or 0 before either
   * and after reset.
   */
  long lastVerifyTime;
  
  public static VerifyModel getInstance()
  {
    if (instance == null) {
      instance = new VerifyModel();
    }
    return instance;
  }

  public final void requestCode(String phoneNumber, CountListener callback)
  {
    MainModel.getInstance().getRpcClient().requestVerifyCode(phoneNumber, new VerifyCodeCallback(this, callback));
    TaskQueue.getInstance().enqueue(this);
  }

  public final void submitCode(String phoneNumber, String code, CountListener callback)
  {
    MainModel.getInstance().getRpcClient().submitVerifyCode(phoneNumber, code, new VerifyCallback(this, callback));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void checkPhone(String phoneNumber, CountListener callback) {
    MainModel.getInstance().getRpcClient().checkPhone(phoneNumber, new VerifyTimeCallback(this, callback));
    TaskQueue.getInstance().enqueue(this);
  }
  
  public final void resetPassword(String phoneNumber, String password, String verifyCode, CountListener callback) {
    MainModel.getInstance().getRpcClient().resetPassword(phoneNumber, password, verifyCode, new SimpleModelCallback(this, callback));
    TaskQueue.getInstance().enqueue(this);
  }

  @Override
  public final void execute() {
    try {
      MainModel.getInstance().getRpcClient().awaitRequests();
    } catch (InterruptedException exception) {
      if (Logger.isVerbose())
        Logger.error(this.TAG, "", exception);
    }
  }

  public final long getLastVerifyTime()
  {
    return this.lastVerifyTime;
  }

  /**
   * Clearing the field matters to any caller still holding this object, since dropping instance
   * only affects later getInstance calls.
   */
  public final void reset()
  {
    this.lastVerifyTime = 0L;
    instance = null;
  }
}
