/*
 * Static logging facade. info and both error methods write to LogCat only while enabled is true;
 * it starts false, and reset sets it and suppressed back to false. writeToFile passes its
 * arguments to error first, then, unless suppressed, appends an entry to prividor.log. It opens
 * the file lazily in append mode, writes a timestamp, the user agent from MainModel, the tag and
 * message, and the stack trace, then closes the file again. Because the writer is cleared after
 * every entry, each call reopens the file.
 */
package co.prividor.app.util;

import android.os.Environment;
import android.util.Log;

import co.prividor.app.model.MainModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A system logger utility. Logging allows tracking user input actions, and
 * recording occurred exceptions, compared to Android virtual machine debugging.
 */
public final class Logger {
	
	/** Logger switch. */
	private static boolean enabled = false;
	
	/** Log directory. */
	private static String logDir = "/mnt/sdcard/QQ/logs";
	
	/** Log file name. */
	private static String logFileName = "/prividor.log";
	
	/** Silence logger. */
	private static boolean suppressed = false;
	
	/** Print writer for output. */
	private static PrintWriter writer = null;
	
	/** Whether the log directory has been created.*/
    private static boolean logDirReady = false;
	
	/** Date format. */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH.mm.ss", Locale.CHINA);
	
	/**
	 * Reset the logger: disables it and turns off silence.
	 */
	public static void reset() {
		enabled = false;
		suppressed = false;
	}
	
	/**
	 * Regular log event. This method writes exception information to a log file
	 * under the QQ/logs directory of the sdcard. At the same time of writing to
	 * a file, the method also writes the exception to LogCat.
	 * 
	 * @param message
	 *            a message telling exception detail
	 * @param tag
	 *            the tag of this method, i.e. where the exception occurred
	 * @param throwable
	 *            the exception object
	 */
	public static void writeToFile(String tag, String message, Throwable throwable) {		
		// log to LogCat
		error(tag, message, throwable);
		
		// silence
		if (suppressed) {
			// The LogCat copy above has already been made even when file output is silenced.
			return;
		}
		
		// create the writer to the log file
		if (null == writer) {
			// to get a more precise directory
			String sdcardState = Environment.getExternalStorageState();
			// When external storage is mounted, its actual root replaces the fixed default
			// directory. Otherwise the default is kept; if it cannot be created, writer stays null
			// and the entry is skipped.
			if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
				logDir = Environment.getExternalStorageDirectory().toString()
						+ "/QQ/logs/";
			}

			// create the log directory
			File dir = new File(logDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// check whether the log directory is ready
			logDirReady = dir.exists();
			// A failed open is printed and leaves writer null, so nothing is written this time and
			// the next call tries again.
			if (logDirReady) {
				try {
					// for appending mode
					writer = new PrintWriter(new BufferedWriter(new FileWriter(
							logDir + logFileName, true)));
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
		
		// write log
		if (null != writer) {
			// catch any exception caused by IO operations. But make sure the
			// log file is closed in time.
			try {
				// write exception information to log file
				Date now = new Date();
				writer.println(dateFormat.format(now));
				writer.println(MainModel.getInstance().buildUserAgent());
				writer.print(" T: " + tag);
				writer.println(" M: " + message);
				// A null throwable throws here; the catch prints the exception, and the finally
				// still closes the writer, which flushes the lines already printed.
				throwable.printStackTrace(writer);
				writer.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closing after each entry means every entry is in the file once the call returns,
				// at the cost of reopening the file on the next call.
				if (null != writer) {
					writer.close();
					writer = null;
				}
			}
		}
	}
		
	/**
	 * Check whether the logger is enabled.
	 * 
	 * @return true for enabled, or false for disabled
	 */
	public static boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Check whether the debugging level is verbose. An verbose
	 * debugging level means logging more information compared to
	 * the silent mode.
	 * 
	 * <p>Currently, regular usage logging is enabled by default
	 * independently to logger switch.
	 * 
	 * @return true for verbose, or false for general logging
	 */
	public static boolean isVerbose() {
		// This returns the same flag as isEnabled; there is no separate verbose level.
		return enabled;
	}
	
	/**
	 * Print log message as LogCat info.
	 * 
	 * @param tag a tag for this log
	 * @param message the log message
	 */
	public static void info(String tag, String message) {
		if (enabled) {
			// Concatenating with an empty string turns a null message into the text "null" before
			// it reaches Log.i.
			Log.i(tag, "" + message);
		}
	}
	
	/**
	 * Print log message as LogCat error.
	 * 
	 * @param tag a tag for this log
	 * @param message the log message
	 */
	public static void error(String tag, String message) {
		if (enabled) {
			Log.e(tag, "" + message);
		}
	}
	
	/**
	 * Print log message as LogCat error. This interface accepts a runtime
	 * throwable exception.
	 * 
	 * @param tag a tag for this log
	 * @param message a log message
	 * @param t a throwable exception
	 */
	public static void error(String tag, String message, Throwable t) {
		if (enabled) {
			Log.e(tag, message, t);
		}
	}
}
