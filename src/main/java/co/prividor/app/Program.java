/*
 * Holds the Application, which keeps a static reference to itself, a list of live activities and a
 * handler for uncaught exceptions on the main thread. Activities register in onCreate and
 * unregister in onDestroy. The handler writes the exception to the log file and starts a
 * KillProcessThread, which finishes every listed activity and kills the process. restartApp
 * relaunches the package's launcher activity.
 */
package co.prividor.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import co.prividor.app.util.Logger;
import co.prividor.app.model.MainModel;

import in.srain.cube.util.LocalDisplay;

import java.util.ArrayList;
import java.util.Iterator;

public class Program extends Application implements Thread.UncaughtExceptionHandler {

	private final String tag = "Program";

	private ArrayList activities;

	/**
	 * Set in the constructor, so getInstance returns null only before the Application object is
	 * constructed.
	 */
	private static Program instance;

	public static Program getInstance() {
		return instance;
	}

	public Program() {
		instance = this;
		activities = new ArrayList();
	}

	@Override
	public void onCreate() {

		// Installs the handler only for the thread running onCreate, which is the main thread.
		// Other threads keep their own or the default handler.
		Thread.currentThread().setUncaughtExceptionHandler(this);

		super.onCreate();

		LocalDisplay.init(this);
		
		Logger.reset();

		MainModel.getInstance();
	}

	@Override
	public void onLowMemory() {
		if (Logger.isEnabled()) {
			Logger.info(tag, "Low Memory");
		}

		// Running gc twice around runFinalization lets objects released by finalizers be collected
		// in the second pass.
		System.gc();
		System.runFinalization();
		System.gc();

		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (Logger.isEnabled()) {
			Logger.info(tag, "Terminated");
		}
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		Logger.error(tag, ex.getLocalizedMessage());
		boolean handled = false;
		// handled is true whenever ex is non-null, so the default handler is consulted only for a
		// null throwable.
		if (ex == null) {
			handled = false;
		} else {
			Logger.writeToFile(tag, "Uncaught exception", ex);
			handled = true;
		}

		if (!handled) {
			Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			if (exceptionHandler != null) {
				exceptionHandler.uncaughtException(thread, ex);
			}
		}

		// The process kill is always scheduled, whether or not the exception was handled.
		new KillProcessThread(this).start();
	}

	public static void killApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	/**
	 * Relaunches the package's launch intent with CLEAR_TOP. Any failure, including a missing
	 * launch intent, is only printed.
	 */
	public final void restartApp() {
		try {
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final void registerActivity(Activity entryComponent) {
		// An empty list means this is the first activity since start or since finishAllActivities.
		if (activities.size() == 0) {
			Logger.info(tag, "First app entry component");
		}

		activities.add(entryComponent);
	}

	public final void unregisterActivity(Context context) {
		activities.remove(context);

		if (activities.size() == 0 && Logger.isEnabled()) {
			Logger.info(tag, "Last app entry component, exit");
		}
	}

	public final void finishAllActivities() {
		for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
			Activity ref = (Activity) iterator.next();
			if (ref != null)
				try {
					ref.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}

		// The list is cleared after the loop, so activities that later reach onDestroy and
		// unregister find nothing to remove.
		activities.clear();
	}

}
