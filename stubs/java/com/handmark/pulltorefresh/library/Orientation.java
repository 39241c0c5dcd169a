/*
 * Stand-in for the pull-to-refresh library's scroll direction (com.handmark.pulltorefresh.library):
 * only the vertical direction that PullToRefreshScrollView scrolls in.
 */
package com.handmark.pulltorefresh.library;

public enum Orientation {
    VERTICAL
}
