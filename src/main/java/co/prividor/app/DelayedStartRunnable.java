/*
 * Runs later on the activity's handler and asks the activity's LcsManager for a Baidu location,
 * then a WebView location.
 */
package co.prividor.app;

final class DelayedStartRunnable implements Runnable {
	
	final MainActivity activity;
	
	DelayedStartRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.lcsManager.requestBaiduLocation();
		activity.lcsManager.requestWebViewLocation();
	}
	

}
