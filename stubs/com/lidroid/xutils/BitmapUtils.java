/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 *
 * BitmapUtils: shows pictures in views. display(view, uri) puts the loading placeholder up, loads
 * the picture on a background thread and shows it on the main thread (as the image of an
 * ImageView, as the background of any other view), or the failure placeholder.
 * - uri: an http(s) address (always through NetClient.resolveUrl), a file path, a file:// or
 *   content:// address.
 * - Pictures stay in a memory cache shared by all instances; downloaded ones are also kept as
 *   files in the disk cache folder given to the constructor (file names are MD5 digests of the
 *   address). Pictures are scaled down to about the screen size.
 * - When a view is asked for another picture before the first arrives, only the last one is shown.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;

import com.jalnenor.http.NetClient;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /** The address each view waits for; a late picture for an older address is not shown. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Context context;
    private final String diskCachePath;
    private int loadingImageId;
    private int loadFailedImageId;

    public BitmapUtils(Context context) {
        this(context, null);
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (diskCachePath == null || diskCachePath.length() == 0) {
            File dir = this.context.getCacheDir();
            diskCachePath = dir == null ? null : new File(dir, "xBitmapCache").getAbsolutePath();
        }
        this.diskCachePath = diskCachePath;
    }

    /** The drawable shown while a picture loads. */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImageId = resId;
        return this;
    }

    /** The drawable shown when a picture cannot be had. */
    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImageId = resId;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultCallBack<T>();
        final BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setLoadingDrawable(drawable(loadingImageId));
        config.setLoadFailedDrawable(drawable(loadFailedImageId));
        synchronized (PENDING) {
            PENDING.put(container, uri);
        }
        cb.onLoadStarted(container, uri, config);
        if (uri == null || uri.trim().length() == 0) {
            forget(container, uri);
            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        Bitmap cached = MEMORY_CACHE.get(uri);
        if (cached != null) {
            forget(container, uri);
            cb.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        if (config.getLoadingDrawable() != null) {
            cb.setDrawable(container, config.getLoadingDrawable());
        }
        final int maxSize = maxSize();
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                BitmapLoadFrom from = BitmapLoadFrom.URI;
                long length = 0;
                try {
                    if (isRemote(uri)) {
                        File cacheFile = cacheFile(uri);
                        byte[] data = null;
                        if (cacheFile != null && cacheFile.isFile()) {
                            data = readFile(cacheFile);
                            from = BitmapLoadFrom.DISK_CACHE;
                        }
                        if (data == null || (bitmap = decode(data, maxSize)) == null) {
                            data = fetch(uri);
                            from = BitmapLoadFrom.URI;
                            bitmap = decode(data, maxSize);
                            if (bitmap != null && cacheFile != null) {
                                writeFile(cacheFile, data);
                            }
                        }
                        length = data.length;
                    } else {
                        byte[] data = readLocal(uri);
                        length = data.length;
                        bitmap = decode(data, maxSize);
                    }
                } catch (IOException e) {
                    bitmap = null;
                } catch (RuntimeException e) {
                    bitmap = null;
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom source = from;
                final long total = length;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            MEMORY_CACHE.put(uri, result);
                        }
                        if (!forget(container, uri)) {
                            return;
                        }
                        if (result != null) {
                            // Progress is reported once, as complete, after the whole picture has
                            // been read; the library's loader reports it as the bytes arrive.
                            cb.onLoading(container, uri, config, total, total);
                            cb.onLoadCompleted(container, uri, result, config, source);
                        } else {
                            cb.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    /** Empties the memory cache and deletes this instance's cached picture files. */
    public void clearCache() {
        MEMORY_CACHE.evictAll();
        File dir = diskCachePath == null ? null : new File(diskCachePath);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().matches("[0-9a-f]{32}")) {
                    file.delete();
                }
            }
        }
    }

    /** Cached files are written as each picture arrives, so nothing is left to write here. */
    public void flushCache() {
    }

    // ------------------------------------------------------------------ internals

    /** Ends the wait of the view for uri; false when the view has been asked for another picture since. */
    private static boolean forget(View container, String uri) {
        synchronized (PENDING) {
            String wanted = PENDING.get(container);
            if (wanted == null ? uri != null : !wanted.equals(uri)) {
                return false;
            }
            PENDING.remove(container);
            return true;
        }
    }

    private Drawable drawable(int resId) {
        if (resId == 0 || resId == -1) {
            return null;
        }
        try {
            return context.getResources().getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private int maxSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int size = metrics == null ? 0 : Math.max(metrics.widthPixels, metrics.heightPixels);
        return Math.max(size, 480);
    }

    private static boolean isRemote(String uri) {
        String u = uri.trim().toLowerCase(java.util.Locale.US);
        return u.startsWith("http://") || u.startsWith("https://");
    }

    private File cacheFile(String uri) {
        if (diskCachePath == null) {
            return null;
        }
        File dir = new File(diskCachePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, md5(uri));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.format("%032x", text.hashCode() & 0xffffffffL);
        }
    }

    private static byte[] fetch(String uri) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(NetClient.resolveUrl(uri.trim())).openConnection();
        try {
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            c.setInstanceFollowRedirects(true);
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            InputStream in = c.getInputStream();
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } finally {
            c.disconnect();
        }
    }

    private byte[] readLocal(String uri) throws IOException {
        String u = uri.trim();
        if (u.startsWith("content://") || u.startsWith("android.resource://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(u));
            if (in == null) {
                throw new IOException("cannot open " + u);
            }
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        }
        if (u.startsWith("file://")) {
            u = Uri.parse(u).getPath();
        }
        return readFile(new File(u));
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static void writeFile(File file, byte[] data) {
        File temp = new File(file.getPath() + ".tmp");
        try {
            FileOutputStream out = new FileOutputStream(temp);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            if (!temp.renameTo(file)) {
                temp.delete();
            }
        } catch (IOException e) {
            temp.delete();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a picture, halving its size until its longer side is at most maxSize. */
    private static Bitmap decode(byte[] data, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Shows the picture, or the failure placeholder, in the view itself. */
    private static final class DefaultCallBack<T extends View> extends BitmapLoadCallBack<T> {
        @Override
        public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                    BitmapLoadFrom from) {
            setBitmap(container, bitmap);
        }

        @Override
        public void onLoadFailed(T container, String uri, Drawable drawable) {
            if (drawable != null) {
                setDrawable(container, drawable);
            }
        }
    }
}
