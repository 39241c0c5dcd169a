/*
 * Shows the pull-to-refresh header image turning: while the list is pulled, the image is rotated
 * through its image matrix in step with the pull. While refreshing, a repeating rotation animation
 * runs instead. Reset stops the animation and clears the matrix.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

import easy.stock.R;

public final class RotateLoadingLayout extends LoadingLayout {

	/**
	 * One full cycle, in milliseconds, of the refreshing animation. Each cycle turns the image 720
	 * degrees and then restarts.
	 */
	static final int ROTATION_ANIMATION_DURATION = 1200;

	private final Animation rotateAnimation;
	private final Matrix matrix;

	private float pivotX;
	private float pivotY;

	private final boolean simpleRotate;

	/**
	 * The rotation style defaults to simple rotation when the attribute is absent. The pivot stays
	 * at 0,0 until a drawable is reported through onLoadingDrawableSet.
	 */
	public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// styleable index of the "simple rotate" attribute
		simpleRotate = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

		mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);

		matrix = new Matrix();
		mHeaderImage.setImageMatrix(matrix);

		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	public final void onLoadingDrawableSet(Drawable imageDrawable) {
		if (imageDrawable != null) {
			// Centres the pivot on the drawable, e.g. a 45 px wide image gives 22.5, rounded to
			// 23.
			pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected final void onPullImpl(float scaleOfLayout) {
		final float angle;
		if (simpleRotate) {
			// The angle is proportional to the pull, e.g. scale 0.5 gives 45 degrees and 1.0 gives
			// 90.
			angle = scaleOfLayout * 90f;
		}
		// Rotate only during the second half of the pull, capped at 180 degrees
		else {

			// For example, scale 0.5 gives 0, 0.75 gives 90 and 1.0 or more gives 180.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}
		matrix.setRotate(angle, pivotX, pivotY);
		mHeaderImage.setImageMatrix(matrix);
	}

	@Override
	protected final void pullToRefreshImpl() {
		// NO-OP
	}

	@Override
	protected final void refreshingImpl() {
		// Runs around the view centre, not the matrix pivot, and loops until resetImpl clears it.
		mHeaderImage.startAnimation(rotateAnimation);
	}

	@Override
	protected final void releaseToRefreshImpl() {
		// NO-OP
	}

	@Override
	protected final void resetImpl() {
		mHeaderImage.clearAnimation();
		resetImageRotation();
	}

	private void resetImageRotation() {
		if (null != matrix) {
			matrix.reset();
			mHeaderImage.setImageMatrix(matrix);
		}
	}

	@Override
	protected final int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

}
