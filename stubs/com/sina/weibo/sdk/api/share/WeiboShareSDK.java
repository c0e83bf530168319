// Stand-in for the Weibo share API factory (com.sina.weibo.sdk.api.share.WeiboShareSDK): no Weibo client is
// there, so no intent ever carries a share response.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return (intent, handler) -> false;
    }
}
