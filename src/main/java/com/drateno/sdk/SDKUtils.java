/*
 * Helpers shared by the SDK's screens: a process-wide store that hands objects between a caller
 * and the activity it starts under a key, saved server replies, and the loading of images and
 * video from URLs and content URIs.
 */
package com.drateno.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.drateno.util.PrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class SDKUtils {
    private static final HashMap<String, Object> savedObjects = new HashMap<String, Object>();
    private static int lastKey;

    /** Called by each SDK screen as it starts; the shared state itself is made by Yodo1SDK.init. */
    public static void sdkInit() {
    }

    public static synchronized String saveObject(Object obj) {
        String key = "obj" + (++lastKey);
        savedObjects.put(key, obj);
        return key;
    }

    public static synchronized Object getSavedObject(String key, boolean remove) {
        return remove ? savedObjects.remove(key) : savedObjects.get(key);
    }

    public static byte[] getSavedData(String key, boolean remove) {
        return (byte[]) getSavedObject(key, remove);
    }

    public static Bitmap getSavedBitmap(String key, boolean remove) {
        return (Bitmap) getSavedObject(key, remove);
    }

    public static void saveResponse(Context context, String name, String json) {
        PrefsUtil.putString(context, "yodo1responses", name, json);
    }

    public static String loadSavedResponse(Context context, String name) {
        return PrefsUtil.getString2(context, "yodo1responses", name, null);
    }

    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                return BitmapFactory.decodeStream(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] loadVideoDataFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decodes the image at uri, scaled down by powers of two until it fits maxWidth x maxHeight. */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            int sample = 1;
            while (opts.outWidth / sample > maxWidth || opts.outHeight / sample > maxHeight) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
