// Stand-in for Play services' ImageManager (not served by any registry): shows the placeholder, then the image the Uri names.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageManager {

    private final Context mContext;

    private ImageManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    /** Reads the image off the main thread; keeps the placeholder when it can't be read. */
    public void loadImage(final ImageView view, final Uri uri, int placeholderResId) {
        view.setImageResource(placeholderResId);
        // No cache here: each call reads the Uri again on a new thread, unlike Play services'
        // ImageManager, which caches loaded images.
        new Thread(() -> {
            try (InputStream in = uri.getScheme() != null && uri.getScheme().startsWith("http")
                    ? new URL(uri.toString()).openStream() : mContext.getContentResolver().openInputStream(uri)) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // unreadable: the placeholder stays
            }
        }).start();
    }
}
