package co.prividor.app;

import co.prividor.app.listener.CountListener;

final class ResultCallback implements CountListener {
	
	final MainActivity activity;
	
	ResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCount(int count) {
		if (count == 1) {
			activity.runOnUiThread(new RefreshRunnable(this));
		}
	}

}
