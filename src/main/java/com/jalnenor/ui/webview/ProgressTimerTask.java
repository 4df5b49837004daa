package com.jalnenor.ui.webview;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final CustomWebView.CustomWebViewTimer owner;

    ProgressTimerTask(CustomWebView.CustomWebViewTimer customWebViewTimer) {
        owner = customWebViewTimer;

    }

    @Override
    public void run() {
        synchronized (owner.customWebView.progressLock) {
            CustomWebView.progress += CustomWebView.progressStep;
            if (CustomWebView.progress <= CustomWebView.maxProgress && owner.customWebView.progressView != null) {
                owner.customWebView.progressView.setProgress(CustomWebView.progress, true);
                owner.customWebView.messageHandler.sendMessage(owner.customWebView.messageHandler.obtainMessage(1, null));
            } else {
                CustomWebView.progress -= CustomWebView.progressStep;
            }
        }
        return;
    }
}
