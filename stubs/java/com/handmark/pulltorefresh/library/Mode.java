/*
 * Stand-in for the pull-to-refresh library's mode (com.handmark.pulltorefresh.library), which
 * cannot be had here: only the modes that the app and PullToRefreshScrollView use.
 */
package com.handmark.pulltorefresh.library;

public enum Mode {
    /** Pulling does nothing. */
    DISABLED,
    /** A pull down from the top of the content refreshes. */
    PULL_FROM_START
}
