// Stand-in for ActionBar-PullToRefresh's header styling type, named f as the app names it
// (uk.co.senab.actionbarpulltorefresh.library.f); the app only tests it with instanceof.
package uk.co.senab.actionbarpulltorefresh.library;

public interface f {
}
