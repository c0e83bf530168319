// Stand-in for the Weibo share-response handler type the app implements (com.sina.weibo.sdk.api.share.f).
package com.sina.weibo.sdk.api.share;

public interface f {
}
