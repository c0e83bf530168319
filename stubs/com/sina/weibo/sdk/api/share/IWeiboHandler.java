// Stand-in for the Weibo share handler types (com.sina.weibo.sdk.api.share.IWeiboHandler), with only the
// response handler the app implements.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    /**
     * Empty here; Weibo's Response declares onResponse(BaseResponse).
     */
    interface Response {
    }
}
