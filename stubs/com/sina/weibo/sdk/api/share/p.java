// Stand-in for the Weibo share API factory under the short name the app calls (com.sina.weibo.sdk.api.share.p):
// no Weibo client is there, so no intent ever carries a share response.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class p {
    public static g a(Context context, String appKey) {
        return (intent, handler) -> false;
    }
}
