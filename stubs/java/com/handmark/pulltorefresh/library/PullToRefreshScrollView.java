/*
 * Working replacement for the pull-to-refresh library's scroll view
 * (com.handmark.pulltorefresh.library), which cannot be had here. It holds the content given in
 * the layout in a ScrollView under a RotateLoadingLayout header. A pull down while the content is
 * at its top opens the header; a release past the threshold starts refreshing and calls the
 * listener once; o() returns the header to rest.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.layout.LoadingLayout;
import com.handmark.pulltorefresh.library.layout.RotateLoadingLayout;

public final class PullToRefreshScrollView extends PullToRefreshBase {

    /** The finger moves twice as far as the header opens. */
    private static final float FRICTION = 2f;

    private final LoadingLayout header;
    private final ScrollView scrollView;
    private final int threshold;
    private final int touchSlop;

    private OnRefreshListener listener;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean pulling;
    private boolean refreshing;
    private boolean pastThreshold;
    private float startY;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // RotateLoadingLayout reads index 15 of the styled attributes it is handed.
        TypedArray headerAttrs = context.obtainStyledAttributes(new int[16]);
        header = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, headerAttrs);
        headerAttrs.recycle();
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        scrollView = new ScrollView(context);
        super.addView(scrollView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Children given in the layout go into the ScrollView. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        scrollView.addView(child, index, params);
    }

    public ScrollView getRefreshableView() {
        return scrollView;
    }

    /** Registers the listener that a release past the threshold calls. */
    public void a(OnRefreshListener refreshListener) {
        listener = refreshListener;
    }

    /** Refreshing is over: the header returns to rest. */
    public void o() {
        refreshing = false;
        pulling = false;
        pastThreshold = false;
        setHeaderHeight(0);
        header.reset();
    }

    public void setMode(Mode newMode) {
        mode = newMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && event.getY() - startY > touchSlop && scrollView.getScrollY() == 0) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int height = (int) Math.max(0, (event.getY() - startY) / FRICTION);
                setHeaderHeight(height);
                header.onPull(height / (float) threshold);
                if (height >= threshold && !pastThreshold) {
                    header.releaseToRefresh();
                } else if (height < threshold && pastThreshold) {
                    header.pullToRefresh();
                }
                pastThreshold = height >= threshold;
                return true;
            case MotionEvent.ACTION_UP:
                if (pastThreshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    header.refreshing();
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    o();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                o();
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
