package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** Stand-in for a ShareSDK platform: showUser reports the account in its db, share records the content shared; both report on the main thread. */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores its flag here; in ShareSDK it turns single sign-on through the platform's own app
     * off.
     */
    public void SSOSetting(boolean disabled) {
    }

    /** Fetches the signed-in user; an error when nobody is signed in on the platform. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (db.userId == null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": not signed in"));
                return;
            }
            HashMap<String, Object> user = new HashMap<>();
            user.put("id", db.userId);
            user.put("nickname", db.userName);
            listener.onComplete(this, ACTION_USER_INFOR, user);
        });
    }

    public static final int ACTION_SHARE = 9;
    /** What was shared here, the last last. */
    public final java.util.List<ShareParams> shared = new java.util.ArrayList<>();

    /** Shares params; an image that is not there is an error. */
    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (params.imagePath != null && !new java.io.File(params.imagePath).isFile()) {
                listener.onError(this, ACTION_SHARE, new java.io.FileNotFoundException(params.imagePath));
                return;
            }
            shared.add(params);
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        });
    }

    public static class ShareParams {
        public String title, text, imagePath, url, siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
