/*
 * AsyncTask that fills menu.netBmp with a square icon for each Menu whose icon URL contains
 * "http". On the background thread it checks a fresh ImageCacheConfig for the URL; otherwise it
 * downloads through ImageLoader2 and stores the result in that cache. It then scales the icon to
 * iconSize by iconSize. When every item is done, onPostExecute runs on the main thread and sends
 * empty message 12 to the handler, so the handler should read netBmp only after that message.
 */
package com.jalnenor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.imagecache.ImageLoader2;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;

import java.util.List;

public class MenuIconLoader extends AsyncTask<Void, Void, Void> {
    private List<Menu> menus;
    private Context context;
    private Handler handler;
    private int iconSize;

    public MenuIconLoader(Context context, int iconSize,
                          List<Menu> menus, Handler handler) {
        this.context = context;
        this.iconSize = iconSize;
        this.menus = menus;
        this.handler = handler;
    }

    protected Void doInBackground(Void... params) {
        int itemCount = menus.size();
        ImageCacheConfig config = new ImageCacheConfig();
        for (int i = 0; i < itemCount; i++) {
            Menu menu = menus.get(i);
            String iconUrl = menu.getIconUrl();
            DebugLog.info("LoadDataAsync", iconUrl);
            // Skips null, empty and the literal "null"; "http" may appear anywhere in the string,
            // so https addresses also pass.
            if (!"".equals(iconUrl) && iconUrl != null && !"null".equals(iconUrl) && iconUrl.indexOf("http") >= 0) {
                if (config.contains(iconUrl)) {
                    menu.netBmp = Bitmap.createScaledBitmap(config.getBitmap(iconUrl),
                            iconSize, iconSize, true);
                } else {
                    Bitmap bmp = ImageLoader2.getInstance(context).loadBitmap(iconUrl);
                    if (bmp != null) {
                        config.put(bmp, iconUrl);
                        menu.netBmp = Bitmap.createScaledBitmap(bmp,
                                iconSize, iconSize, true);
                    }
                }
            }
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        handler.obtainMessage();
        handler.sendEmptyMessage(12);
    }
}
