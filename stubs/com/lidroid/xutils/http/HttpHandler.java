/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * HttpHandler: one download started by HttpUtils.download. It runs on a background thread and
 * tells its RequestCallBack on the main thread. State goes WAITING -> STARTED -> LOADING, then
 * SUCCESS, FAILURE or CANCELLED; each state has a fixed number (value()) for storing it.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.jalnenor.http.NetClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class HttpHandler<T> {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The state with this number; WAITING for an unknown one. */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return WAITING;
        }
    }

    private static final int TIMEOUT_MS = 15000;
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String url;
    private final File target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;

    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    /** Made by HttpUtils.download; the download starts when HttpUtils runs task(). */
    public HttpHandler(String url, File target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Stops the download; what was written stays on disk (autoResume can continue it later).
     * The callback hears onCancelled, unless the download had already ended.
     */
    public void cancel() {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            if (state == State.SUCCESS || state == State.FAILURE) {
                return;
            }
            state = State.CANCELLED;
        }
        HttpURLConnection c = connection;
        if (c != null) {
            try {
                c.disconnect();
            } catch (RuntimeException ignored) {
                // the worker sees the closed stream and stops
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onCancelled();
                }
            }
        });
    }

    /** The work HttpUtils runs on its threads. */
    public Runnable task() {
        return new Runnable() {
            @Override
            public void run() {
                download();
            }
        };
    }

    private void download() {
        if (!moveTo(State.STARTED)) {
            return;
        }
        postEvent(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpURLConnection c = null;
        try {
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                throw new IOException("cannot create folder " + parent);
            }
            long existing = autoResume && target.isFile() ? target.length() : 0;
            // This stub sends the address through NetClient.resolveUrl before connecting, so the
            // host contacted can differ from the url given to download; the xUtils library's own
            // HttpHandler requests the url as given.
            c = (HttpURLConnection) new URL(NetClient.resolveUrl(url)).openConnection();
            connection = c;
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setInstanceFollowRedirects(true);
            if (existing > 0) {
                c.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            if (cancelled) {
                return;
            }
            final int code = c.getResponseCode();
            if (code == 416 && existing > 0) {
                // The file on disk is already whole.
                finish(target, code, existing, c);
                return;
            }
            if (code < 200 || code >= 300) {
                fail(new HttpException(code, c.getResponseMessage()), c.getResponseMessage());
                return;
            }
            boolean append = code == 206 && existing > 0;
            long start = append ? existing : 0;
            long length = c.getContentLength();
            final long total = length >= 0 ? start + length : 0;
            if (!moveTo(State.LOADING)) {
                return;
            }
            postLoading(total, start);
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(target, append);
            long current = start;
            try {
                byte[] buffer = new byte[8192];
                long lastReport = System.currentTimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        postLoading(total, current);
                    }
                }
            } finally {
                try {
                    out.close();
                } finally {
                    in.close();
                }
            }
            if (cancelled) {
                return;
            }
            postLoading(total == 0 ? current : total, current);
            finish(target, code, current, c);
        } catch (IOException e) {
            if (!cancelled) {
                fail(new HttpException(e), e.getMessage());
            }
        } catch (RuntimeException e) {
            if (!cancelled) {
                fail(new HttpException(e), e.getMessage());
            }
        } finally {
            connection = null;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void finish(File file, int code, long length, HttpURLConnection c) {
        File result = file;
        if (autoRename) {
            String name = serverFileName(c);
            if (name != null && !name.equals(file.getName())) {
                File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
                if (!renamed.exists() && file.renameTo(renamed)) {
                    result = renamed;
                }
            }
        }
        if (!moveTo(State.SUCCESS)) {
            return;
        }
        final ResponseInfo<T> info = new ResponseInfo<T>((T) result, code, length);
        postEvent(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final HttpException error, final String msg) {
        if (!moveTo(State.FAILURE)) {
            return;
        }
        postEvent(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    /** The file name from Content-Disposition, else the last path segment of the address. */
    private String serverFileName(HttpURLConnection c) {
        String disposition = c == null ? null : c.getHeaderField("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String p = part.trim();
                if (p.toLowerCase(java.util.Locale.US).startsWith("filename=")) {
                    String name = p.substring("filename=".length()).replace("\"", "").trim();
                    name = new File(name).getName();
                    if (name.length() > 0) {
                        return name;
                    }
                }
            }
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
            // keep the raw segment
        }
        name = new File(name).getName();
        return name.length() == 0 ? null : name;
    }

    /** Moves to the next state unless the download was cancelled meanwhile. */
    private synchronized boolean moveTo(State next) {
        if (cancelled) {
            return false;
        }
        state = next;
        return true;
    }

    private void postLoading(final long total, final long current) {
        postEvent(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    /** Delivers an event on the main thread, unless the download was cancelled before it arrives. */
    private void postEvent(final Runnable event) {
        if (callBack == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled || state == State.SUCCESS || state == State.FAILURE) {
                    event.run();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
