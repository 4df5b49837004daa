/*
 * Downloads one file over HTTP into a pre-sized temporary file using a fixed array of
 * DownloadThread workers, then copies the result to a file with an .apk suffix. The constructor
 * probes the URL and allocates the temp file. download probes again, reports the length, splits it
 * into blocks, starts the workers and polls them, posting progress through the Handler. pause,
 * cancel and setThreadsPaused act on the same worker array from other threads, and the paused,
 * completed and cancelled flags end the polling loop.
 */
package com.jalnenor.ui.school.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnenor.http.NetClient;
import com.jalnenor.ui.school.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * One slot per worker index; a null slot is skipped by pause, cancel and the completion check.
     */
    private DownloadThread[] threads;
    private File tempFile;
    /**
     * Read by the constructor to size the worker array and later to split the file, so it must be
     * set before construction.
     */
    private int threadCount = 2;
    private int blockSize;
    /**
     * Running total sent in progress messages; grows through addDownloaded and is reset to 0 by
     * restart.
     */
    private int downloadedBytes;
    /**
     * Stays 0 if the constructor's probe throws or does not get a 200 response.
     */
    private int fileLength;
    private String fileName;
    private String url;
    private Handler handler;
    private Context context;
    /**
     * Set by the polling loop, pause and cancel; any one of them true ends the loop in download.
     */
    private Boolean completed = false;
    private Boolean paused = false;
    private Boolean cancelled = false;
    RandomAccessFile tempFileAccess;


    public FileDownloader(String url, String fileName, Handler handler, Context context) {
        this.url = url;
        this.handler = handler;
        threads = new DownloadThread[threadCount];
        this.context = context;
        this.fileName = fileName;

        try {
            // Probes the resolved URL to learn the size; the temp file is created only on a 200
            // response, otherwise tempFile stays null.
            URL resolvedUrl = new URL(NetClient.resolveUrl(url));
            HttpURLConnection con = (HttpURLConnection) resolvedUrl.openConnection();
            con.setConnectTimeout(3000);
            if (con.getResponseCode() == 200) {

                fileLength = con.getContentLength();

                String tempName = fileName + ".temp";
                logMessage(tempName);
                String path = StoragePaths.getDownloadDir();
                tempFile = resolveInStorage(path, tempName);
                // Setting the length up front gives the temp file its final size before any worker
                // starts; rws mode writes content and metadata synchronously.
                tempFileAccess = new RandomAccessFile(tempFile, "rws");
                tempFileAccess.setLength(fileLength);
                tempFileAccess.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * synchronized so that concurrent callers adding to the shared total do not lose updates.
     */
    protected synchronized void addDownloaded(int sum) {
        downloadedBytes += sum;
    }


    /**
     * 启动下载.
     */
    public void download(ProgressListener listener) throws IOException, InterruptedException {

        // Opens a second connection; workers start only on a 200 response, otherwise the method
        // returns without sending any message.
        URL resolvedUrl = new URL(NetClient.resolveUrl(url));
        HttpURLConnection con = (HttpURLConnection) resolvedUrl.openConnection();
        con.setConnectTimeout(3000);
        if (con.getResponseCode() == 200) {

            // what 0 with the key filelength is read by ProgressHandler as the total size; the
            // keys must match on both sides.
            Message msg = new Message();
            msg.what = 0;
            Bundle data = msg.getData();
            data.putInt("filelength", fileLength);
            handler.sendMessage(msg);

            //计算每个线程下载文件的大小
            if (fileLength % threadCount == 0) {
                blockSize = fileLength / threadCount;
            } else {
                blockSize = (fileLength / threadCount) + 1;
            }

            logMessage(Integer.toString(blockSize));
            // 启动各下载线程执行下载。
            for (int i = 0; i < threadCount; i++) {

                logMessage("哈哈,你妹啊");
                // Each worker gets this downloader, the shared temp file, the block size and its
                // index i.
                threads[i] = new DownloadThread(context, this, url, tempFile, blockSize, i);
                logMessage("嘿嘿");
                threads[i].start();
                logMessage("线程：" + Integer.toString(i) + " 开始下载");
            }

            //循环侦测下载完成的进度，并发送消息
            while (!paused && !completed && !cancelled) {
                // Assumed true at the start of each pass and cleared by any unfinished worker.
                completed = true;
                Thread.sleep(900);
                for (int i = 0; i < threadCount; i++) {
                    if (threads[i] != null) {
                        if (!threads[i].isFinished()) {
                            completed = false;
                        }
                    }
                }
                // what 1 with currentlength carries the running total; it is sent once per pass,
                // including the last one.
                Message progressMsg = new Message();
                progressMsg.what = 1;
                Bundle progressData = progressMsg.getData();
                progressData.putInt("currentlength", downloadedBytes);
                handler.sendMessage(progressMsg);
            }
            //告知服务下载完成
            if (completed) {
                // Only a completed run with a listener copies the temp file to the .apk name and
                // then notifies; a paused or cancelled run does neither.
                if (listener != null) {
                    String filename = fileName + ".temp";
                    String newFilename = fileName + ".apk";
                    String path = StoragePaths.getDownloadDir();
                    copyFile(resolveInStorage(path, filename).getPath(),
                            resolveInStorage(path, newFilename).getPath());
                    listener.onProgress(downloadedBytes);
                }
            }
        }
    }

    /**
     * Copies in 1444-byte chunks; a missing source does nothing, and any I/O error is printed
     * rather than thrown.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    void logMessage(String msg) {
        Log.d("FileDownloader", msg);
    }

    /**
     * Canonicalizes both paths and requires the result to lie under the directory: with path /d
     * and name a.temp it returns /d/a.temp, while ../a resolves to /a, fails the prefix check and
     * throws IOException.
     */
    private static File resolveInStorage(String path, String name) throws IOException {
        File base = new File(path, ".").getCanonicalFile();
        File file = new File(path, name).getCanonicalFile();
        // Ending the prefix with a separator keeps a sibling such as /dl2 from matching the
        // directory /dl.
        String prefix = base.getPath().endsWith(File.separator)
                ? base.getPath() : base.getPath() + File.separator;
        if (!file.getPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }


    /**
     * Setting paused first ends the polling loop; only workers that have not finished are asked to
     * pause.
     */
    public void pause() {
        paused = true;
        for (int i = 0; i < threadCount; i++) {
            if (threads[i] != null) {
                if (!threads[i].isFinished()) {
                    threads[i].pause();
                    logMessage(Integer.toString(i) + "草泥马");
                }
            }
        }
    }

    /**
     * Passes the flag to setUpdateRecord on every created worker, finished or not.
     */
    public void setThreadsPaused(boolean flag) {
        for (int i = 0; i < threadCount; i++) {
            if (threads[i] != null) {
                threads[i].setUpdateRecord(flag);
            }
        }
    }

    /**
     * Sets cancelled to end the polling loop and calls deleteRecord on every created worker.
     */
    public void cancel() {
        cancelled = true;
        for (int i = 0; i < threadCount; i++) {
            if (threads[i] != null) {
                threads[i].deleteRecord();
            }
        }
    }


    /**
     * Clears paused and the byte total before polling again, and wraps the listener in a
     * ListenerForwarder.
     */
    public void restart(ProgressListener listener) throws IOException, InterruptedException {
        paused = false;
        downloadedBytes = 0;
        download(new ListenerForwarder(this, listener));
    }

}
