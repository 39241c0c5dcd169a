/*
 * Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library), which
 * cannot be had here: the type that refresh listeners are handed, with their interface.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    /** Called once when a pull is released past the threshold. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
