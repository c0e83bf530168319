/*
 * Is started by the uncaught-exception handler. It waits two seconds, finishes every registered
 * activity and then kills the process.
 */
package co.prividor.app;

import android.os.SystemClock;

final class KillProcessThread extends Thread {
	
	final Program program;
	
	KillProcessThread(Program program) {
		this.program = program;
	}
	
	@Override
	public final void run() {
		try {
			SystemClock.sleep(2000);
		} catch (Throwable e) {}

		program.finishAllActivities();

		Program.killApp();
	}
	
}
