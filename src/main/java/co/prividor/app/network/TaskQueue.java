/*
 * Runs enqueued tasks in order on one background thread. enqueue appends under the vector's lock
 * and wakes the thread; start creates that thread, and run keeps draining tasks from the head.
 * Each task executes outside the lock, so enqueue never waits on a running task. The loop lasts
 * only while thread still refers to the thread running it, so calling start again makes the
 * earlier loop end the next time it checks. getInstance lazily makes one shared queue, but start
 * must still be called on it before any task runs.
 */
package co.prividor.app.network;

import java.util.Vector;

/**
 * A single-threaded queue that runs tasks one after another.
 */
public final class TaskQueue implements Runnable {

	/** There is only one main task queue. */
	private static TaskQueue instance = null;

	/** The queue thread runs tasks in the task queue. */
	private Thread thread = null;

	/** The task queue. */
	private Vector tasks = new Vector();

	/**
	 * Add a task into the main task queue and wake up the waiting queue
	 * thread.
	 * 
	 * @param task a task
	 */
	public final void enqueue(Task task) {
		synchronized (tasks) {
			tasks.addElement(task);

			// the queue task is waiting for new task
			tasks.notify();
		}
	}

	public final void run() {

		// the thread running this loop
		Thread current = Thread.currentThread();

		// only while this is the running queue
		while (thread == current) {

			while (!tasks.isEmpty()) {

				// run the task, a task must handle its own exceptions
				// but if a malicious task still throws, our thread won't die!
				Task task = (Task) tasks.elementAt(0);
				try {
					task.execute();
				} catch (Throwable t) {
				}

				// remove the task
				synchronized (tasks) {
					// A task is removed only after it has run, so the head stays in place while it
					// executes; removeElement drops the first equal entry, which is this head.
					tasks.removeElement(task);
				}
			}

			// sleep until there is a new task
			synchronized (tasks) {
				try {
					// a task enqueued since the check above has already sent its notify
					if (tasks.isEmpty()) {
						tasks.wait();
					}
				} catch (InterruptedException ie) {
					// nothing
				}
			}
		}
	}

	/**
	 * Launch a new task queue thread.
	 */
	public final void start() {

		// create and launch a new queue thread!
		thread = new Thread(this);
		thread.start();
	}

	// creating the main queue
	public static final synchronized TaskQueue getInstance() {
		if (instance == null) {
			instance = new TaskQueue();
		}
		return (instance);
	}

}
