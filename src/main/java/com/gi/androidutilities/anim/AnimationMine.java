/*
 * Static helpers that build Android view animations for fades, slides and scaling. Most of them
 * start the animation on the given view or views at once and return it, so callers can attach
 * listeners or cancel it. The NoStart variants only build and return the animation, so it can be
 * started later. Most set fillAfter, which keeps the end alpha or position drawn while the view's
 * real properties stay unchanged.
 */
package com.gi.androidutilities.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.List;

public class AnimationMine {

	/**
	 * Fades over one second from fully opaque to finalAlpha; the start value is always 1, whatever
	 * the view's current alpha.
	 */
	public static Animation alphaAnimation(View view, float finalAlpha) {
		Animation animation = new AlphaAnimation(1, finalAlpha);
		animation.setDuration(1000);

		animation.setFillAfter(true);
		view.startAnimation(animation);

		return animation;
	}

	/**
	 * One Animation object is shared by all the views, so they blink in step. With INFINITE and
	 * REVERSE, each cycle fades from 1 to 0 over one second and back over the next, until the
	 * animation is cleared or cancelled.
	 */
	public static Animation alphaAnimation(List<View> listOfviews) {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);

		for (View view : listOfviews) {
			view.startAnimation(animation);
		}
		return animation;

	}

	/**
	 * repeatCount counts extra runs: 0 plays a single fade out, 1 fades out then back in, and 2
	 * ends faded out again. Without fillAfter, the view returns to full opacity when the animation
	 * ends.
	 */
	public static Animation alphaAnimation(List<View> listOfviews,
			int repeatCount) {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(1000);
		animation.setRepeatCount(repeatCount);
		animation.setRepeatMode(Animation.REVERSE);

		for (View view : listOfviews) {
			view.startAnimation(animation);
		}
		return animation;

	}

	/**
	 * Each view gets its own animation, so each listener knows which view finished, and
	 * listenerAtEnd receives that view through onClick once per view.
	 */
	public static void alphaAnimation(List<View> listOfviews, float initAlpha,
			float finalAlpha, final View.OnClickListener listenerAtEnd) {

		for (final View view : listOfviews) {
			Animation animation = new AlphaAnimation(initAlpha, finalAlpha);
			animation.setDuration(1000);

			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					// The callback is posted to the view's queue instead of running inside
					// onAnimationEnd, so the listener runs after the animation pass and may change
					// or restart the view's animation.
					view.post(new Runnable() {

						@Override
						public void run() {
							listenerAtEnd.onClick(view);
						}
					});
				}
			});
			view.startAnimation(animation);

		}
	}

	public static Animation alphaAnimationIn(View view, boolean in,
			int drurationMiliseconds, int startOffsetMiliseconds) {

		Animation animation = alphaAnimationInNoStart(in,
				drurationMiliseconds, startOffsetMiliseconds);

		view.startAnimation(animation);

		return animation;
	}

	/**
	 * Builds the same fade as alphaAnimationInNoStart, but can first make the view VISIBLE, which
	 * a fade-in on a hidden view needs in order to show.
	 */
	public static Animation alphaAnimationIn(View view, boolean in,
			int drurationMiliseconds, int startOffsetMiliseconds,
			boolean setVisibility) {

		if (setVisibility)
			view.setVisibility(View.VISIBLE);

		Animation animation;

		if (in)
			animation = new AlphaAnimation(0.0f, 1.0f);
		else
			animation = new AlphaAnimation(1.0f, 0.0f);

		animation.setDuration(drurationMiliseconds);
		animation.setStartOffset(startOffsetMiliseconds);
		animation.setFillAfter(true);

		view.startAnimation(animation);

		return animation;
	}

	/**
	 * in true fades from 0 to 1 and false from 1 to 0. With a duration of 300 and an offset of
	 * 200, the fade runs from 200 to 500 ms after start.
	 */
	public static Animation alphaAnimationInNoStart(boolean in,
			int drurationMiliseconds, int startOffsetMiliseconds) {

		Animation animation;

		if (in)
			animation = new AlphaAnimation(0.0f, 1.0f);
		else
			animation = new AlphaAnimation(1.0f, 0.0f);

		animation.setDuration(drurationMiliseconds);
		animation.setStartOffset(startOffsetMiliseconds);
		animation.setFillAfter(true);

		return animation;
	}

	public static void changeVisibility(List<View> listOfviews,
			final int visibility) {

		// Each change is posted to the view's queue, so this can be called off the UI thread, and
		// the visibility changes after the method returns; null entries are skipped.
		for (final View view : listOfviews) {

			if (view != null) {
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setVisibility(visibility);
					}
				});
			}

		}

	}

	public static Animation goInAndGoOut(View view, float fromX, float toX,
			float fromY, float toY, int drurationMiliseconds,
			int offsetMiliseconds, boolean repeat) {
		Animation animation = goInAndGoOutNoStart(fromX, toX, fromY, toY,
				drurationMiliseconds, offsetMiliseconds, repeat);

		view.startAnimation(animation);

		return animation;

	}

	public static Animation goInAndGoOutNoStart(float fromX, float toX,
			float fromY, float toY, int drurationMiliseconds,
			int offsetMiliseconds, boolean repeat) {
		// RELATIVE_TO_SELF makes the values fractions of the view's own size, so fromX 0 and toX 1
		// slide the view one width to the right.
		Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX, TranslateAnimation.RELATIVE_TO_SELF, toX, TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
		animation.setDuration(drurationMiliseconds);
		// repeat adds one extra run, which REVERSE plays backwards, so the view slides there and
		// back; without it the slide plays once and stays at its end.
		if (repeat)
			animation.setRepeatCount(1);

		animation.setStartOffset(offsetMiliseconds);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setFillAfter(true);

		return animation;

	}

	public static Animation goInAndGoOutNotStartAnimation(View view,
			float fromX, float toX, float fromY, float toY,
			int drurationMiliseconds, int offsetMiliseconds, boolean repeat) {

		Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX, TranslateAnimation.RELATIVE_TO_SELF, toX, TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY);
		animation.setDuration(drurationMiliseconds);
		if (repeat)
			animation.setRepeatCount(1);

		animation.setStartOffset(offsetMiliseconds);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setFillAfter(true);

		return animation;

	}

	public static Animation goInAndOutMultiple(List<View> listViews,
			int fromX, int toX, int fromY, int toY, int drurationMiliseconds,
			int offsetMiliseconds, boolean repeat) {

		Animation animation = null;
		// Views get staggered offsets in list order: with offsetMiliseconds 100, the first starts
		// at 0, the second at 100 and the third at 200. Only the last view's animation is
		// returned, or null for an empty list.
		int offsetMili = 0;

		for (View view : listViews) {

			animation = goInAndGoOut(view, fromX, toX, fromY, toY,
					drurationMiliseconds, offsetMili, repeat);
			offsetMili = offsetMili + offsetMiliseconds;

			view.startAnimation(animation);
		}

		return animation;
	}

	public static Animation scaleOut(View vista, float fromX, float toX,
			float fromY, float toY, int drurationMiliseconds,
			int offsetMiliseconds, float pivotX, float pivotY) {

		// Scales around the view's centre; 1 to 0 on both axes shrinks it to a point in the
		// middle.
		Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
				Animation.RELATIVE_TO_SELF, (float) 0.5,
				Animation.RELATIVE_TO_SELF, (float) 0.5);
		animation.setDuration(drurationMiliseconds);
		animation.setStartOffset(offsetMiliseconds);
		animation.setFillAfter(true);

		vista.startAnimation(animation);

		return animation;
	}

}
