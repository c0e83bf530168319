// Stand-in for ActionBar-PullToRefresh's refresh listener (uk.co.senab.actionbarpulltorefresh.library.listeners).
package uk.co.senab.actionbarpulltorefresh.library.listeners;

/** Called when the user pulls a pullable view down from its top. */
public interface OnRefreshListener {
    /**
     * The library's callback, onRefreshStarted, is also given the pulled view.
     */
    void refresh();
}
