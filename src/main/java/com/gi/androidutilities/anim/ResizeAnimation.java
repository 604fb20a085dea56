/*
 * Animates a view's layout width and height by rewriting its LayoutParams each frame and
 * requesting a new layout, so surrounding views reflow with it. Progress is linear in time after a
 * fixed 500 ms start offset.
 */
package com.gi.androidutilities.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.gi.androidutilities.util.log.LogUtility;

public class ResizeAnimation extends Animation {

	private float mToHeight;
	private float mFromHeight;

	private float mToWidth;
	private float mFromWidth;

	private View mView;

	private float lastWidth;
	private float lastHeight;

	private boolean incrementWidth;
	private boolean incrementHeight;

	public ResizeAnimation(View v, float fromWidth, float fromHeight,
			float toWidth, float toHeight, long duration) {
		mToHeight = toHeight;
		mToWidth = toWidth;
		mFromHeight = fromHeight;
		mFromWidth = fromWidth;
		mView = v;
		
		lastWidth = fromWidth;
		lastHeight = fromHeight;
		
		// The direction is fixed at construction, and equal sizes count as growing.
		incrementWidth = toWidth >= fromWidth;
		incrementHeight = toHeight >= fromHeight;
		
		setDuration(duration);
		setStartOffset(500);
		setInterpolator(new LinearInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		LogUtility.d("ResizeAnimation", "interpolado -> "+interpolatedTime);

		// Linear interpolation: from 100 to 200, an interpolatedTime of 0.25 gives 125.
		float height = (mToHeight - mFromHeight) * interpolatedTime
				+ mFromHeight;
		float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;

		// lastWidth and lastHeight move only in the animation's direction. When growing, a
		// computed size below the last one is ignored and the last size advances by one pixel
		// instead; shrinking works the other way round.
		if(incrementWidth) {
			
			if(lastWidth > width )
				lastWidth = lastWidth + 1.0f;
			else
				lastWidth = width;
		}
		else {
			if(lastWidth < width )
				lastWidth = lastWidth - 1.0f;
			else
				lastWidth = width;
		}
			
		if(incrementHeight) {
			
			if(lastHeight > height )
				lastHeight = lastHeight + 1.0f;
			else
				lastHeight = height;
		}
		else {
			if(lastHeight < height )
				lastHeight = lastHeight - 1.0f;
			else
				lastHeight = height;
		}
		
		LogUtility.d("ResizeAnimationWH", "interpolado -> "+lastWidth+":"+lastHeight);
		

		// mView must already have LayoutParams here. Sizes are floored to whole pixels, so 125.7
		// becomes 125.
		ViewGroup.LayoutParams p = mView.getLayoutParams();
		p.width = (int) Math.floor(lastWidth);
		p.height = (int) Math.floor(lastHeight);
		mView.requestLayout();
	}
}
