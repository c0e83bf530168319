/*
 * Volatile, so a state set on one thread is seen on another; the state is null until first set.
 */
package co.prividor.app.datamanager;

/**
 * Holds a DataState. Written on the TaskQueue thread and read on the UI thread.
 */
public class StatefulData {
    private volatile DataState state;

    public DataState getState() {
        return state;
    }

    public void setState(DataState state) {
        this.state = state;
    }
}
