/*
 * Stand-in for the pull-to-refresh library's header base (com.handmark.pulltorefresh.library),
 * which cannot be had here: an image centred in the header, with the hooks that
 * RotateLoadingLayout fills, called by PullToRefreshScrollView at each moment of a pull.
 */
package com.handmark.pulltorefresh.library.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.Mode;
import com.handmark.pulltorefresh.library.Orientation;

public abstract class LoadingLayout extends FrameLayout {

    protected final ImageView imageView;
    protected final Interpolator interpolator = new LinearInterpolator();

    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableResId());
        imageView.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    /** The pull so far as a share of the threshold: 1 is the threshold. */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    /** The pull went back below the threshold. */
    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    /** The pull passed the threshold: a release now refreshes. */
    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();

    protected abstract int getDefaultDrawableResId();
}
