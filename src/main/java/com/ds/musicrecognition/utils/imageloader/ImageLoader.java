/*
 * Fetches bitmaps over HTTP on a shared pool of three threads, caches them by address in a static
 * map, and posts each result back to the main thread. DisplayImage records the address each view
 * last asked for, and the posted task sets the picture only if that is still the view's address.
 * The cache, the pool and the handler are static and shared by all loaders, while each loader has
 * its own view map.
 */
package com.ds.musicrecognition.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ds.musicrecognition.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures by address off the main thread and keeps loaded ones in memory. An ImageView shows
 * the placeholder until its picture is there, and keeps it when loading fails.
 */
public class ImageLoader {

    /**
     * Filled only after a successful download and decode, so an address that failed is fetched
     * again the next time it is asked for.
     */
    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * The address each view waits for, so a recycled row does not get an older row's picture.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * At most three downloads run at once; the pool queues the rest.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Posts to the main thread, where ImageView may be changed.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before the cache check, so a pending download for an older address on this view
        // is dropped when it finishes.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Set before the download is submitted, so a recycled view does not keep showing its
        // previous picture while it waits.
        imageView.setImageResource(R.drawable.image_placeholder);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                // A failed download leaves the placeholder in place and caches nothing.
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares against the view's latest address: if a row is rebound from
                        // address a to b, the late result for a is dropped.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The 15-second limits stop a stalled server from holding one of the three threads for
            // good.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream inputStream = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, which DisplayImage treats
                // as a failure.
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including a bad address or an HTTP error status thrown by
            // getInputStream, gives null.
            return null;
        }
    }
}
