package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** Stand-in for a ShareSDK sign-in platform: showUser reports the account in its db, on the main thread. */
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
}
