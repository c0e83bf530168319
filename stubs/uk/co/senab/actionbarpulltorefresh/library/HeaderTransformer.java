// Stand-in for ActionBar-PullToRefresh's header transformer type
// (uk.co.senab.actionbarpulltorefresh.library.HeaderTransformer); the app only tests it with instanceof.
package uk.co.senab.actionbarpulltorefresh.library;

public abstract class HeaderTransformer {
}
