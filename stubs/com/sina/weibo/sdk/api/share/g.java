// Stand-in for the Weibo share API under the short name the app uses (com.sina.weibo.sdk.api.share.g).
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface g {
    /** Hands an incoming intent over; answers whether it carried a share response for the handler. */
    boolean a(Intent intent, f handler);
}
