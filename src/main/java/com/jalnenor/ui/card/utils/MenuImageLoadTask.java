/*
 * Fills each menu bean's netBmp field with a square bitmap, off the main thread. Each image comes
 * from the local image cache when present; otherwise it is downloaded and saved to the cache.
 * Beans are changed in place, so the caller's list sees the results. When the loop ends, an empty
 * message with what 12 is sent to the given handler.
 */
package com.jalnenor.ui.card.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.imagecache.ImageLoader2;
import com.jalnenor.ui.card.resp.GridMenuBean;

import java.util.List;

public class MenuImageLoadTask extends AsyncTask<Void, Void, Void> {
    private List<GridMenuBean> gridMenuList;
    private int imageSize;
    private Context context;
    private Handler handler;

    public MenuImageLoadTask(Context context, int imageSize, List<GridMenuBean> gridMenuList, Handler handler) {
        this.context = context;
        this.imageSize = imageSize;
        this.gridMenuList = gridMenuList;
        this.handler = handler;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Runs on the worker thread, so cache reads, downloads and scaling all stay off the UI
        // thread.
        Void result = loadImages(params);

        return result;
    }

    @Override
    protected void onPostExecute(Void result) {

        // Runs on the UI thread once loading is done, which is where the handler gets notified.
        onLoadFinished(result);
    }

    protected Void loadImages(Void... params) {
        // Every bean is processed. An empty
        // list gives 0, so nothing runs.
        int size = gridMenuList.size();
        ImageCacheConfig imageCacheConfig = new ImageCacheConfig();
        for (int i = 0; i < size; i++) {
            GridMenuBean bean = gridMenuList.get(i);
            String url = bean.getPIC();
            // Skips empty URLs, null, the literal text "null" and anything without "http". The
            // empty-string check is null-safe and runs before the null check, so indexOf never
            // sees null. For example, "img/a.png" is skipped.
            if ("".equals(url) || url == null || "null".equals(url) || url.indexOf("http") < 0) {
                continue;
            }
            //本地缓存存在
            if (imageCacheConfig.exists(url)) {
                Bitmap localBmp = imageCacheConfig.getBitmap(url);
                // Scales to imageSize by imageSize with filtering, so a non-square source is
                // stretched rather than cropped.
                localBmp = Bitmap.createScaledBitmap(localBmp, imageSize, imageSize, true);
                bean.netBmp = localBmp;
            } else {
                Bitmap mBitmap = ImageLoader2.getInstance(context).loadBitmap(url);
                // A failed download leaves netBmp untouched for this bean.
                if (mBitmap != null) {
                    // The full-size download is cached before scaling, so later cache hits are
                    // scaled again from the original.
                    imageCacheConfig.saveBitmap(mBitmap, url);
                    mBitmap = Bitmap.createScaledBitmap(mBitmap, imageSize, imageSize, true);
                    bean.netBmp = mBitmap;
                }
            }
        }

        return null;
    }

    protected void onLoadFinished(Void result) {
        super.onPostExecute(result);
        handler.obtainMessage();
        handler.sendEmptyMessage(12);
    }
}
