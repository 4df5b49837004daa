/*
 * Timer step that advances a CustomWebView's loading bar. Each run adds stepValue to the static
 * loadProgress under the view's lock. If the result stays within maxValue and a loading view
 * exists, it sets the progress and sends message 1 through progressHandler.
 */
package com.jalnenor.ui.webview;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final CustomWebView.CustomWebViewTimer owner;

    ProgressTimerTask(CustomWebView.CustomWebViewTimer customWebViewTimer) {
        owner = customWebViewTimer;

    }

    @Override
    public void run() {
        synchronized (owner.customWebView.lock) {
            CustomWebView.loadProgress += CustomWebView.stepValue;
            if (CustomWebView.loadProgress <= CustomWebView.maxValue && owner.customWebView.loadingView != null) {
                owner.customWebView.loadingView.setProgress(CustomWebView.loadProgress, true);
                owner.customWebView.progressHandler.sendMessage(owner.customWebView.progressHandler.obtainMessage(1, null));
            } else {
                // A run that would pass maxValue, or that finds no loading view, leaves
                // loadProgress unchanged. Example: from 90 with step 5 and max 95, one run reaches
                // 95, and the next tries 100 and goes back to 95.
                CustomWebView.loadProgress -= CustomWebView.stepValue;
            }
        }
        return;
    }
}
