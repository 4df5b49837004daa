/*
 * Ends one activity from any of three triggers: a dialog cancel, a dialog button click, or running
 * it as a Runnable.
 */
package com.jalnenor.ui.curriculum.copy.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener used to exit the app in a few cases.
 */
public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

	private final Activity activityToFinish;

	public FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	public void onCancel(DialogInterface dialogInterface) {
		run();
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		run();
	}

	/**
	 * Both dialog callbacks route here, so the activity passed to the constructor is finished in
	 * every case.
	 */
	public void run() {
		activityToFinish.finish();
	}

}
