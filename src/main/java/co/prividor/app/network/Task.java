package co.prividor.app.network;

/**
 * A task interface.
 */
public interface Task {

	/**
	 * Execute a task. Notice that a task should handle its own exceptions.
	 */
	public void execute();

}
