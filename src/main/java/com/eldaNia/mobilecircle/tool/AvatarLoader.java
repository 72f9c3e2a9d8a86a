/*
 * Shows an avatar in a MyImageView. The placeholder and a grey or full-colour filter are set at
 * once on the calling thread. A pool thread then downloads the image and posts it back to the main
 * thread. The view's tag holds the requested URL, so a late download lands only if the view still
 * wants that image.
 */
package com.eldaNia.mobilecircle.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;

import com.eldaNia.newmobiletool.ThreadPool;
import com.mobilewindowlib.control.MyImageView;

import java.io.InputStream;
import java.net.URL;

/** 头像: shows the placeholder, then the image at url once loaded; an offline user's is grey. */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    public static void loadAvatar(Context context, final String url, int placeholder, final boolean offline, final MyImageView view) {
        view.setImageResource(placeholder);
        // The tag is set before loading so the posted result can check that no newer call has
        // reused this view.
        view.setTag(url);
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 removes all colour and 1 leaves it unchanged. The filter is set on every
        // call, so a reused view drops an earlier grey.
        grey.setSaturation(offline ? 0 : 1);
        view.setColorFilter(new ColorMatrixColorFilter(grey));
        // Without a URL the placeholder stays and no thread is used.
        if (url == null || url.isEmpty()) {
            return;
        }
        ThreadPool.getInstance().execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream gives null for data it cannot decode, and the check below keeps
                // that out of the view.
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may only be changed on the main thread, so the bitmap is posted there.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A recycled row may show another friend by now.
                    if (bitmap != null && url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // the placeholder stays
            }
        });
    }
}
