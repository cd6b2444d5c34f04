/*
 * The SDK's images, read from the class path (mmiap/image/vertical/...), and the screen-dependent
 * sizes of the dialog and keyboard, set by init from the screen.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

import mm.purchasesdk.util.Logger;

/**
 * These static values are defaults until init runs, and every dialog shares them.
 */
public class ResourceLoader {
    public static boolean wideLayout = false;
    public static boolean landscape = false;
    public static int sectionMargin = 10;
    public static int keyboardHeight = 300;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A square screen counts as portrait.
        landscape = dm.widthPixels > dm.heightPixels;
        wideLayout = landscape;
        // This is 10 dp in pixels: a density of 1.5 gives 15.
        sectionMargin = (int) (10 * dm.density);
        // The height is two fifths of the longer side in either orientation, so 1920x1080 gives
        // 768 px.
        keyboardHeight = Math.max(dm.widthPixels, dm.heightPixels) * 2 / 5;
    }

    public static Bitmap loadBitmap(Context context, String path) {
        // Paths are resolved from the class-path root through the context class's loader, not from
        // the app's assets.
        InputStream stream = context.getClass().getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            Logger.error("ResourceLoader", "missing image " + path);
            return null;
        }
        // The finally block closes the stream whether decoding returns a bitmap or null.
        try {
            return BitmapFactory.decodeStream(stream);
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.debug("ResourceLoader", "close failed", e);
            }
        }
    }

    /**
     * This also reads from the class path, not through AssetManager.
     */
    public static Bitmap loadAsset(Context context, String path) {
        return loadBitmap(context, path);
    }
}
