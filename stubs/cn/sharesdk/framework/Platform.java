/*
 * Stand-in for ShareSDK (cn.sharesdk), which is not served to this build. Written for this
 * project from the way its code calls the SDK; not the SDK's own code. A plain stand-in: there is
 * no sharing or sign-in service behind it, so no platform ever reports a success.
 * Platform: one sharing / sign-in service (e.g. "Renren"). authorize() cannot reach the service,
 * so it reports an error for action ACTION_AUTHORIZING to the listener set at that time (the
 * report is posted to the main thread, so a listener set right after the call hears it).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoSetting;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The single-sign-on setting (kept; there is no service app to sign in through here). */
    public void SSOSetting(boolean value) {
        this.ssoSetting = value;
    }

    /** Forgets the signed-in account. */
    public void removeAccount() {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Action number of a share (share(ShareParams)). */
    public static final int ACTION_SHARE = 9;

    private ShareParams lastShared;

    /** What was last handed to share() (a test may read it). */
    public ShareParams getLastShareParams() {
        return lastShared;
    }

    /**
     * Shares the params on this service. There is no service to reach, so the listener set at
     * that time hears an error for ACTION_SHARE (posted to the main thread, as for authorize).
     */
    public void share(final ShareParams params) {
        lastShared = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, ACTION_SHARE,
                            new IllegalStateException(name + " sharing is not available in this build"));
                }
            }
        });
    }

    /** The fields of one share: title, its link, text, a comment, an image file or address, a link. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String comment;
        private String imagePath;
        private String imageUrl;
        private String url;
        private String site;
        private String siteUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getSite() { return site; }
        public void setSite(String site) { this.site = site; }
        public String getSiteUrl() { return siteUrl; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (l != null) {
                    l.onError(Platform.this, ACTION_AUTHORIZING,
                            new IllegalStateException(name + " sign-in is not available in this build"));
                }
            }
        });
    }
}
