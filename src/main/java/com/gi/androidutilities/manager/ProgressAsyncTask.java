package com.gi.androidutilities.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.gi.androidutilities.R;

import java.util.ArrayList;

/**
 * AsyncTask para mostrar el progreso de una tarea asincrónica por encima del
 * contenido de la pantalla.
 * 
 * Si la tarea desea ocultar o mostrar el contenido anterior a la finalización
 * de la tarea y mostrarlo de nuevo con una animación al fade_out, de acuerdo al
 * parametro <i>mSmooth</i>
 * 
 * Una vez finalizada la tarea el progressBar desaparece con una animación suave
 * del fade_out
 * 
 * Con mContentViewVisible se indica si el contenido debe mantenerse o ocultarse
 * anterior a la animación al fade_out
 * 
 * Con mLocked se indica si el contenido debe tener bloqueados los controles
 * anterior a la animación al fade_out
 */
public abstract class ProgressAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	private static final String TAG = ProgressAsyncTask.class.getSimpleName();

	private static final int PROGRESS_BAR_ID = 20140114;

	private Context mContext;
	private ViewGroup mContentView;

	/**
	 * Si el progressBar debe aparecer con animación al finalizar
	 */
	private boolean mSmooth;

	/**
	 * Si el contenido de la actividad se mantiene visible mientras se muestra
	 * el progress Bar
	 */
	private boolean mContentViewVisible;

	/**
	 * Children recorded by showProgress so showContent can make them visible again. The list is
	 * never cleared, so each showProgress call appends again.
	 */
	private ArrayList<View> mContentContainer;

	/**
	 * Si el progress Bar bloquea los controles del contenido
	 */
	private boolean mLocked;

	/**
	 * Si se debe mostrar o no la barra de progreso indeterminada sobre la
	 * pantalla actual al ejecutar la tarea
	 */
	private boolean mProgressViewVisible;

	/** Vista de progreso */
	private View mProgressContainer;

	/**
	 * Vista que se debe mostrar cuando la lista está vacía
	 */
	private ViewGroup mEmptyContainer;

	/**
	 * 
	 * @param mContext
	 *            El contexto en el cual vive la actividad de la AsyncTask
	 * @param mContentView
	 *            El @LayoutView donde se muestra el progressBar
	 */
	public ProgressAsyncTask(Context mContext, ViewGroup mContentView) {
		this(mContext, mContentView, true);
	}

	/**
	 * 
	 * @param mContext
	 *            El contexto en el cual vive la actividad de la AsyncTask
	 * @param mContentView
	 *            El @LayoutView donde se muestra el progressBar
	 * @param mSmooth
	 *            si el progressBar debe aparecer con animación al finalizar
	 */
	public ProgressAsyncTask(Context mContext, ViewGroup mContentView,
			boolean mSmooth) {
		this(mContext, mContentView, mSmooth, false, false);
	}

	/**
	 * @param mContext
	 *            El contexto en el cual vive la actividad de la AsyncTask
	 * @param mContentView
	 *            El @LayoutView donde se muestra el progressBar
	 * @param mSmooth
	 *            si el progressBar debe aparecer con animación al finalizar
	 * @param mContentViewVisible
	 *            si el contenido de la actividad se mantiene visible mientras
	 *            se muestra el progress Bar
	 * @param locked
	 *            si el progress Bar bloquea los controles del contenido
	 */
	public ProgressAsyncTask(Context mContext, ViewGroup mContentView,
			boolean mSmooth, boolean mContentViewVisible, boolean locked) {
		this(mContext, mContentView, mSmooth, mContentViewVisible, locked, true);
	}

	/**
	 * @param mContext
	 *            El contexto en el cual vive la actividad de la AsyncTask
	 * @param mContentView
	 *            El @LayoutView donde se muestra el progressBar
	 * @param mSmooth
	 *            si el progressBar debe aparecer con animación al finalizar
	 * @param mContentViewVisible
	 *            si el contenido de la actividad se mantiene visible mientras
	 *            se muestra el progress Bar
	 * @param locked
	 *            si el progress Bar bloquea los controles del contenido
	 * @param mProgressViewVisible
	 *            si se debe mostrar el progressBar al comenzar la tarea
	 */
	public ProgressAsyncTask(Context mContext, ViewGroup mContentView,
			boolean mSmooth, boolean mContentViewVisible, boolean locked,
			boolean mProgressViewVisible) {
		super();
		this.mContext = mContext;
		this.mContentView = mContentView;
		this.mSmooth = mSmooth;
		this.mContentViewVisible = mContentViewVisible;
		mContentContainer = new ArrayList<View>();
		this.mLocked = locked;
		this.mProgressViewVisible = mProgressViewVisible;

		try {
			// The empty view is looked up by android.R.id.empty. If it is missing or not a
			// ViewGroup, empty handling stays off.
			mEmptyContainer = (ViewGroup) this.mContentView
					.findViewById(android.R.id.empty);
		} catch (ClassCastException e) {
			mEmptyContainer = null;
		}
	}

	/**
	 * Crea un progressBar de las vistas, bloqueante o no de acuerdo a
	 * mLocked
	 */
	private void addProgressBar() {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Ya hay un progress activo
		mProgressContainer = mContentView
				.findViewById(R.id.progress_async_task_bar_container);
		// Any bar from an earlier call is removed first so a second call does not stack another
		// one.
		if (mProgressContainer != null) {
			mContentView.removeView(mProgressContainer);
			mProgressContainer = null;
		}

		ViewGroup progressBar;
		if (mLocked) {
			// Inflating with a root attaches to mContentView and returns that root. The layout
			// must contain progress_async_task_bar_container for the lookup below.
			progressBar = (ViewGroup) inflater.inflate(
					R.layout.progress_async_task_locked, mContentView);
		} else {
			progressBar = (ViewGroup) inflater.inflate(
					R.layout.progress_async_task, mContentView);
		}

		mProgressContainer = progressBar
				.findViewById(R.id.progress_async_task_bar_container);

	}

	private void removeAllProgressBar() {
		for (int i = 0; i < mContentView.getChildCount(); i++) {
			View view = mContentView.getChildAt(i);
			// Only direct children carrying the container id are removed.
			if (view.getId() == R.id.progress_async_task_bar_container) {
				view.setVisibility(View.GONE);
				mContentView.removeView(view);
			}
		}
	}

	/**
	 * @return la vista del contenido de la tarea
	 */
	public ViewGroup getContentView() {
		return mContentView;
	}

	/**
	 * @return el contexto en el cual vive la tarea (se pasa por parámetro)
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * Oculta la vista cuando la lista está vacía
	 */
	public void hideEmpty() {
		if (mEmptyContainer != null) {
			TextView emptyText = (TextView) mEmptyContainer
					.findViewById(android.R.id.text1);
			if (emptyText != null) {
				emptyText.setText("");
			}
			mEmptyContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		showContent();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The bar is shown only when requested, but the empty view is always hidden before the
		// task runs.
		if (mProgressViewVisible) {
			showProgress();
		}
		hideEmpty();
	}

	/**
	 * Muestra el contenido de la tarea.
	 */
	protected void showContent() {
		showContent(0);
	}

	/**
	 * Muestra el contenido de la tarea.
	 * 
	 * @param delay
	 *            si tiene fade_in/out el tiempo de espera para mostrar el
	 *            contenido luego de ocultar el progress
	 */
	protected void showContent(long delay) {
		if (mSmooth) {
			Animation animation = (AnimationUtils.loadAnimation(mContext,
					android.R.anim.fade_out));
			// The delay is the fade's start offset. The bar leaves the content view only in
			// onAnimationEnd.
			animation.setStartOffset(delay);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(android.view.animation.Animation a) {
				}

				@Override
				public void onAnimationRepeat(
						android.view.animation.Animation a) {
				}

				@Override
				public void onAnimationEnd(android.view.animation.Animation a) {
					removeAllProgressBar();
				}
			});
			if (mProgressContainer != null) {
				mProgressContainer.startAnimation(animation);
			}

			// Hidden content comes back only when showProgress hid it, fading in each recorded
			// view.
			if (!mContentViewVisible) {

				for (View content : mContentContainer) {
					content.startAnimation(AnimationUtils.loadAnimation(
							mContext, android.R.anim.fade_in));
					content.setVisibility(View.VISIBLE);
				}
			}
			if (mProgressContainer != null) {
				mProgressContainer.setVisibility(View.GONE);
			}
		} else {

			// Without a smooth fade the delay is ignored and the bar is removed immediately.
			if (mProgressContainer != null) {
				mContentView.removeView(mProgressContainer);
			}

			if (!mContentViewVisible) {
				for (View content : mContentContainer) {
					content.setVisibility(View.VISIBLE);
				}
			}

			removeAllProgressBar();
		}
	}

	/**
	 * Muestra la vista cuando la lista está vacía
	 */
	public void showEmpty(int emptyText) {
		if (mEmptyContainer != null) {
			TextView et = (TextView) mEmptyContainer
					.findViewById(android.R.id.text1);
			// The empty view is shown only if it holds a text1 TextView. emptyText is a string
			// resource id.
			if (et != null) {
				et.setText(emptyText);
				mEmptyContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Muestra el progressBar y, si el contenido no debe mantenerse visible, lo
	 * oculta.
	 */
	protected void showProgress() {

		for (int i = 0; i < mContentView.getChildCount(); i++) {
			View view = mContentView.getChildAt(i);
			// When content is not kept visible, every direct child is hidden, including the empty
			// view. That view is not recorded, so showContent does not bring it back.
			boolean lockContent = !mContentViewVisible;

			if (lockContent) {
				view.setVisibility(View.GONE);
			}

			if (view.getId() != android.R.id.empty) {
				mContentContainer.add(view);
			}
		}

		// The bar is added after the loop so it is neither hidden nor recorded as content.
		addProgressBar();

	}
}
