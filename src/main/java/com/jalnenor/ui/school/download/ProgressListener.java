/*
 * Callback that receives download progress as a single int.
 */
package com.jalnenor.ui.school.download;

public interface ProgressListener {
    public void onProgress(int progress);
}
