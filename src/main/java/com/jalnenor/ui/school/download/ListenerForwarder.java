/*
 * Wraps a ProgressListener so that each progress call is passed on unchanged and then logged
 * through the owning downloader's logMessage.
 */
package com.jalnenor.ui.school.download;

class ListenerForwarder implements ProgressListener {
    final FileDownloader downloader;
    final ProgressListener listener;

    ListenerForwarder(FileDownloader downloader, ProgressListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void onProgress(int progress) {
        listener.onProgress(progress);
        downloader.logMessage("listener");
    }
}
