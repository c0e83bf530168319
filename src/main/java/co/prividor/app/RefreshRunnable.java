package co.prividor.app;

final class RefreshRunnable implements Runnable {
	
	final ResultCallback callback;
	
	RefreshRunnable(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.checkUpdate();
	}
	

}
