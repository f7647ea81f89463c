/*
 * Runnable that shows a toast for its activity, using preset text and duration.
 */
package org.andengine.ui.FragmentActivity;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	/**
	 * The caller must assign text, duration and activity before run is called.
	 */
	CharSequence text;
	int duration;
	BaseFragmentActivity activity;

	@Override
	public void run() {
		Toast.makeText(activity, text, duration).show();
	}
}
