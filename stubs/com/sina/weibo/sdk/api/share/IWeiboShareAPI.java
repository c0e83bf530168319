// Stand-in for the Weibo share API (com.sina.weibo.sdk.api.share.IWeiboShareAPI).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Only handleWeiboResponse; Weibo's interface has more, such as registerApp.
 */
public interface IWeiboShareAPI {
    /** Hands an incoming intent over; answers whether it carried a share response for the handler. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
