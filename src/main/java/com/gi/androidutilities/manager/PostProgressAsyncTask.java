package com.gi.androidutilities.manager;

import android.content.Context;
import android.view.ViewGroup;

/**
 * AsyncTask para mostrar el progreso de una tarea asincrónica por encima de del
 * contenido de la pantalla. Una vez finalizada la tarea el progressBar
 * desaparece. De acuerdo a los parámetros recibidos del constructor, oculta el
 * contenido y lo muestra con una animación, o no oculta el contenido de la
 * actividad: la barra de progreso aparece por encima y una vez concluido
 * desaparece con una animación suave del fade_out.
 */
public abstract class PostProgressAsyncTask<Params, Progress, Result> extends
		ProgressAsyncTask<Params, Progress, Result> {

	private static final String TAG = PostProgressAsyncTask.class
			.getSimpleName();

	private boolean enablePostProgress;

	/**
	 * 
	 * @param mContext
	 *            El contexto en el cual vive la actividad de la AsyncTask
	 * @param mContentView
	 *            El @LayoutView donde se muestra el progressBar
	 * @param enablePostProgress
	 *            el progressBar se muestra una vez concluida la tarea
	 */
	public PostProgressAsyncTask(Context mContext, ViewGroup mContentView,
			boolean enablePostProgress) {
		// Defaults to a smooth fade.
		this(mContext, mContentView, true, enablePostProgress);
	}

	/**
	 * 
	 * @param mContext
	 *            El contexto en el cual vive la actividad de la AsyncTask
	 * @param mContentView
	 *            El @LayoutView donde se muestra el progressBar
	 * @param mSmooth
	 *            si el progressBar debe aparecer con animación al finalizar
	 * @param enablePostProgress
	 *            el progressBar se muestra una vez concluida la tarea
	 */
	public PostProgressAsyncTask(Context mContext, ViewGroup mContentView,
			boolean mSmooth, boolean enablePostProgress) {
		this(mContext, mContentView, mSmooth, false, enablePostProgress);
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
	 *            se muestra el progressBar
	 * @param enablePostProgress
	 *            el progressBar se muestra una vez concluida la tarea
	 */
	public PostProgressAsyncTask(Context mContext, ViewGroup mContentView,
			boolean mSmooth, boolean mContentViewVisible,
			boolean enablePostProgress) {
		// The content is never locked here. The base onPreExecute is not called, so its
		// mProgressViewVisible flag and hideEmpty do not apply.
		super(mContext, mContentView, mSmooth, mContentViewVisible, false);
		this.enablePostProgress = enablePostProgress;
	}

	@Override
	protected void onPostExecute(Result result) {
		// With post progress, the bar appears only after the task and fades out after a 500 ms
		// offset. Without mSmooth the delay is ignored and the bar is removed at once.
		if (enablePostProgress) {
			showProgress();
			showContent(500);
		} else {
			showContent();
		}
	}

	@Override
	protected void onPreExecute() {
		// Without post progress, the bar is shown before the task runs, as in the base class.
		if (!enablePostProgress) {
			showProgress();
		}
	}

}
