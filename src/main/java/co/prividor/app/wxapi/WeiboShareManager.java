/*
 * Eagerly built singleton whose public weiboApi field carries one Weibo share API object between
 * screens. The field starts null, and nothing in this class sets it.
 */
package co.prividor.app.wxapi;

/**
 * Holds the Weibo share API that MainActivity creates, for the share screens.
 */
public final class WeiboShareManager {
	private static final WeiboShareManager instance = new WeiboShareManager();

	public com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboApi;

	public static WeiboShareManager getInstance() {
		return instance;
	}
}
