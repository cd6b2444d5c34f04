/*
 * Shows a "more games" screen: an optional header button that starts the game's own activity,
 * above a WebView that shows either a live page or a locally cached copy of a zipped site.
 * onCreate reads string resources for orientation, an optional listener class and the game
 * activity class. It then either jumps straight to the game or builds the layout and loads
 * content. For a URL ending in .zip, the cached index.html is shown if present. A low-priority
 * thread then compares a sibling .md5 file with the stored hash and, when they differ, downloads,
 * verifies and unpacks the zip for the next visit.
 */
package com.hg.android.mg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hg.android.Configuration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Displays an integrated WebView to load moregames from an Internet URL.
 */
public class MoreGamesWebActivity extends Activity{

    public static final String TAG = "MoreGames";
    /**
     * Name of the folder under the app cache directory that holds the unpacked zip and its "md5"
     * file.
     */
    public static final String CACHE_SUBDIR = "moregames";
    /**
     * Optional hook created by reflection in onCreate; stays null when the resource is "none" or
     * creation fails, and is cleared in onDestroy.
     */
    private MoreGamesActivityListener mgListener;
    /**
     * Assigned only on the intro path of onCreate; it stays null when the activity goes straight
     * to the game, which onKeyDown checks.
     */
    private WebView webView;

    
    /**
     * Runs at minimum priority and writes only to the cache folder, so refreshed content appears
     * the next time loadWebViewWithCache runs, not in the page already shown.
     */
    private class MoreGamesCacheUpdater extends Thread {
        
        private final String url;
        
        public MoreGamesCacheUpdater(String url) {
            setPriority(Thread.MIN_PRIORITY);
            this.url = url;
        }
        
        @Override
        public void run() {
            
            Log.i(TAG, "start downloading "+url);
            
            // Strips the last four characters and adds ".md5", e.g. ".../android.zip" becomes
            // ".../android.md5"; onCreate starts this thread only for URLs ending in ".zip".
            String md5Url = url.substring(0, url.length() - ".zip".length()) + ".md5";
            byte[] md5Data = download(md5Url);
            if (md5Data == null) {
                Log.e(TAG, "failed to load moregames md5 hash.");
                return;
            }
            // Lower-cased and trimmed the same way as getCachedHash and the computeMd5 result, so
            // all three compare as plain strings.
            String md5 = new String(md5Data).toLowerCase().trim();
            
            // A matching stored hash means the unpacked files already belong to this version, so
            // the zip itself is never downloaded.
            String cachedHash = getCachedHash();
            if (md5.equals(cachedHash)) {
                Log.i(TAG, "moregames hash is up to date.");
                return;
            }
            
            byte[] downloadData = download(url);
            if (downloadData == null) {
                Log.e(TAG, "failed to load moregames cache.");
                return;
            }
            
            // The zip is checked against the published hash before the old cache is touched, so a
            // truncated or mismatched download leaves the previous content in place.
            String loadedHash = computeMd5(downloadData).toLowerCase().trim();
            if (!md5.equals(loadedHash)) {
                Log.e(TAG, "md5 hash failed. Has "+loadedHash+", expected: "+md5);
                return;
            } 
            
            // Delete old files if exists.
            File cacheDir = getMoreGamesCacheDir();
            // Removes each direct child of the old cache folder and then the folder itself before
            // recreating it for the new content.
            if (cacheDir.exists()) {
                for (File file : cacheDir.listFiles()) {
                    file.delete();
                }
                cacheDir.delete();
            }
            cacheDir.mkdirs();
            
            // Store zip content.
            try {
                ZipInputStream zipIn = new ZipInputStream(new ByteArrayInputStream(downloadData));
                // One buffer is reused for every entry.
                byte[] buf = new byte[1024];
                ZipEntry entry;
                // Each getNextEntry call positions the stream at that entry's data, so the inner
                // read loop below copies only the current entry's bytes.
                while ((entry = zipIn.getNextEntry()) != null) {
                    if (!entry.isDirectory()) {
                        try {
                            File file = new File(cacheDir, entry.getName());
                            // Reject entries that would be written outside the cache directory.
                            if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                                throw new IllegalArgumentException("entry outside cache dir");
                            }
                            // Entries may sit in subfolders inside the zip, so parent folders are
                            // created on demand.
                            file.getParentFile().mkdirs();
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                int len;
                                while ((len = zipIn.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } finally {
                                out.close();
                            }
                        }
                        catch (IllegalArgumentException e) {
                            // A rejected entry is only logged; extraction continues with the next
                            // entry.
                            Log.e(TAG, "store moregames zip #"+entry.getName(), e);
                        }
                        catch (IOException e) {
                            // An I/O failure ends the update before the md5 file is written, so
                            // the next run finds no stored hash matching the server and downloads
                            // again.
                            Log.e(TAG, "store moregames zip #"+entry.getName(), e);
                            return;
                        }
                    }
                    zipIn.closeEntry();
                }
            }
            catch (IOException e) {
                Log.e(TAG, "store moregames zip", e);
                return;
            }
            
            // Store hash.
            try {
                // The hash is written last, so its presence marks a finished extraction; the raw
                // server bytes are stored and getCachedHash normalises them on read.
                FileOutputStream out = new FileOutputStream(new File(cacheDir, "md5"));
                out.write(md5Data);
                out.close();
            }
            catch (IOException e) {
                Log.e(TAG, "store moregames md5", e);
                return;
            }
            Log.i(TAG, "stored moregames cache. hash="+loadedHash+", size="+downloadData.length);
        }
        
    }
    
    
    /**
     * Hex-encodes the 16-byte MD5 digest as 32 lowercase characters, two per byte via %02x (e.g.
     * byte 0x0a becomes "0a"); returns an empty string if the platform lacks MD5.
     */
    private String computeMd5 (byte[]data) {
        try {
          //Get hash
            MessageDigest digestAlg = MessageDigest.getInstance("MD5");
            digestAlg.update(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digestAlg.digest()) {
               builder.append(String.format ("%02x", b));
            }
            return builder.toString();
        } 
        catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "compute MD5 Hash", e);
            return "";
        }
    }
    
    /**
     * Performs a plain GET and buffers the whole body in memory; any IOException, including the
     * one HttpURLConnection raises from getInputStream for error status codes, is logged and
     * yields null, which the updater treats as failure.
     */
    private byte[] download (String url) {
        HttpURLConnection connection = null;
        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.connect();
    
            InputStream is = connection.getInputStream();
            try {
                byte[] data = readFromStream(is);
                return data;
            } finally {
                // The stream is closed here before the outer finally disconnects the connection.
                is.close();
            }
        }
        catch (IOException e) {
            Log.e(TAG, "MoreGames WebActivity: download "+url, e);
            return null;
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    
    /**
     * Rebuilt on each call from the app cache directory, so the updater thread and the UI thread
     * resolve the same location.
     */
    private File getMoreGamesCacheDir () {
        return new File(getCacheDir(), CACHE_SUBDIR);
    }

    
    /**
     * Returns false without touching the WebView when the cache folder or index.html is missing,
     * letting onCreate fall back to launching the game.
     */
    private boolean loadWebViewWithCache () {
        File cacheDir = getMoreGamesCacheDir();
        if (!cacheDir.exists()) {
            return false;
        }
        File entryFile = new File(cacheDir, "index.html");
        if (!entryFile.exists()) {
            return false;
        }
        // Load HTML entry page through a meta refresh page with the background "back.gif".
        String source = "source=" + getPackageName();
        // The package name is passed as a query parameter, e.g. package "com.example.game" gives
        // "index.html?source=com.example.game".
        String urlStr = "index.html?" + source;
        String redirectHTML = "<html><head><meta http-equiv=\"refresh\" content=\"0 ; URL="+ urlStr + "\"></head><body style=\"background-image: url('back.gif');\"></body></html>";
        // The base URL ends in "/" so the relative refresh target and back.gif resolve to files
        // inside the cache folder.
        webView.loadDataWithBaseURL("file://" + getMoreGamesCacheDir() + "/", redirectHTML, "text/html", "UTF-8",null);

        return true;
    }
    
    
    /**
     * Always reports success; load errors surface later through the WebViewClient's
     * onReceivedError toast.
     */
    private boolean loadWebViewWithUrl(String url) {
        webView.loadUrl(url);
        return true;
    }
    

    /**
     * Called by the header button and by onCreate as a fallback; the listener gets first say, and
     * an exception from it counts as not handled.
     */
    private void onWebviewButton(View view) {
        boolean processed = false;
        if (mgListener != null) {
            try {
                processed = mgListener.onWebviewButton(this);
            }
            catch (Exception e) {
                // Error in listener. Write error and continue normal processing.
                Log.e(TAG, "Error in MoreGamesActivityListener:onWebviewButton(), continue normal processing", e);
                processed = false;
            }
        }

        if (!processed) {
            try {
                // The game's orientation is requested before it starts; any value other than
                // "portrait" or "landscape" is logged and treated as portrait.
                String orientation = getString(R.string.moregames_webview_game_orientation);
                if ("portrait".equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    
                } else if ("landscape".equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    
                } else {
                    Log.w(TAG, "Unknown orientation: "+orientation);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The game activity class name comes from a string resource and is resolved by
                // reflection; finish() takes this screen off the back stack once the game starts.
                Class<?> clazz = Class.forName(getString(R.string.moregames_webview_game_activity_class));
                Intent intent = new Intent(this, clazz);
                startActivity(intent);
                finish();

            }
            catch (ClassNotFoundException e) {
                Log.e(TAG, "Cannot find game activity class: "+getString(R.string.moregames_webview_game_activity_class), e);
            }
        }
    }
    
    
    /**
     * Copies in 1 KB chunks until read returns 0 or -1; the caller owns and closes the input
     * stream.
     */
    private byte[] readFromStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        byte[] data = out.toByteArray();
        out.close();
        return data;
    }
    
    
    /**
     * Returns the stored hash lower-cased and trimmed, or an empty string when the folder is
     * missing or the md5 file cannot be read (a missing file raises FileNotFoundException, an
     * IOException).
     */
    public String getCachedHash () {
        File cacheDir = getMoreGamesCacheDir();
        if (!cacheDir.exists()) {
            return "";
        }
        
        try {
            FileInputStream in = new FileInputStream(new File(cacheDir, "md5"));
            byte[] data = readFromStream(in);
            in.close();
            return new String(data).toLowerCase().trim();
        }
        catch (IOException e) {
            Log.e(TAG, "get cached hash", e);
            return "";
        }
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation of this screen; the normalised value is reused below to choose the header
        // button width.
        String orientation = getString(R.string.moregames_webview_source_orientation);
        if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = "portrait";
            
        } else if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientation = "landscape";
            
        } else {
            Log.w(TAG, "Unknown orientation: "+orientation);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientation = "portrait";
        }

        // Unless the resource is "none", the named class must have an accessible no-argument
        // constructor and implement MoreGamesActivityListener; any failure is logged and leaves
        // mgListener null.
        String listenerClass = getString(R.string.moregames_webview_activity_listener);
        if (!"none".equals(listenerClass)) {
            try {
                mgListener = (MoreGamesActivityListener) Class.forName(listenerClass).newInstance();
            } catch (ClassCastException e) {
                mgListener = null;
                Log.e(TAG, "The listener defined by moregames_webview_activity_listener must implement MoreGamesActivityListener or set to none", e);
            } catch (ClassNotFoundException e) {
                mgListener = null;
                Log.e(TAG, "Cannot find listener class: "+listenerClass, e);
            } catch (IllegalAccessException e) {
                mgListener = null;
                Log.e(TAG, "Cannot access listener class: "+listenerClass, e);
            } catch (InstantiationException e) {
                mgListener = null;
                Log.e(TAG, "Cannot create listener class instance (Classname: "+listenerClass+")", e);
            }
        }
            
        // Configuration is initialised once here because getFeatureConfigString is read further
        // down.
        if (Configuration.getConfigutation() == null) {
            Configuration.init(this);
        }

        // Without an intro the game starts at once; no layout is built, so webView stays null.
        if(!MoreGames.hasMoreGamesIntro())
        {
            onWebviewButton(null);
        }
        else
        {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            
            ImageButton imageButton = new ImageButton(this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width;
            
            // Uses the long screen side in landscape and the short side in portrait, so the width
            // matches the requested orientation even before the rotation takes effect.
            if (orientation.equals("landscape")) {
                width = Math.max(dm.widthPixels, dm.heightPixels);
            } else {
                width = Math.min(dm.widthPixels, dm.heightPixels);
            }
            
            // Keeps a 480:225 aspect ratio; e.g. width 720 gives 225*720/480 = 337.5, which rounds
            // to 338.
            int height = Math.round((225 * width) / 480f);
            
            imageButton.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    
            // Opaque white.
            imageButton.setBackgroundColor(0xffffffff);
            imageButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onWebviewButton(v);
                }
            });
    
            linearLayout.addView(imageButton);  
    
            WebView newWebView = new WebView(this);
            newWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.setVerticalScrollbarOverlay(true);
            newWebView.setHorizontalScrollbarOverlay(true);
            newWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onReceivedError(android.webkit.WebView view, int errorCode, java.lang.String description, java.lang.String failingUrl)
                {
                    Toast.makeText(MoreGamesWebActivity.this, description, Toast.LENGTH_SHORT).show();
                }
                
                @Override
                public boolean shouldOverrideUrlLoading (WebView view, String url) {
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    try {
                        startActivity(intent);
                        return true;
                        
                    } catch (ActivityNotFoundException e) {
                        if (url != null && url.startsWith("market://")) {
                            // Fallback from market probably not existing but browser.
                            String newUrl = url.replace("market://", "http://"); 
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                                return true;
                                
                            } catch (ActivityNotFoundException ee) {
                                return false;
                            }
                        }
                        return false;
                    }
                }
            });
            linearLayout.addView(newWebView);
    
            setContentView(linearLayout);
    
            webView = newWebView;

            // A listener returning true from onCreate takes over the initial load, and nothing is
            // loaded here.
            boolean processed = false;
            if (mgListener != null) {
                try {
                    processed = mgListener.onCreate(webView);
                }
                catch (Exception e) {
                    // Error in listener. Write error and continue normal processing.
                    Log.e(TAG, "Error in MoreGamesActivityListener:onCreate(), continue normal processing", e);
                    processed = false;
                }
            }

            if (!processed) {
                String moreGamesUrl = "https://moregames.example/android.zip";

                // The configured value is a format string, so a %s in it is replaced by the
                // package name using Locale.US; without it the built-in zip URL is used.
                String url = Configuration.getFeatureConfigString("moregames.intro", "url");
                if (url != null) {
                    moreGamesUrl = String.format(Locale.US, url, getPackageName());
                }
                // Load url in web view. If the url is a zip, then try to load a cached version and setup an "updater" to update the web view.
                if (moreGamesUrl.toLowerCase().endsWith(".zip")) {
                    // With no cache yet, the game is launched right away; the updater is still
                    // started so a later visit can show the cached pages.
                    if (!loadWebViewWithCache()) {
                        onWebviewButton(null);
                    }
                    new MoreGamesCacheUpdater(moreGamesUrl).start();
                } else {
                    loadWebViewWithUrl(moreGamesUrl);
                }
            }
        }
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is disposed once and cleared.
        if (mgListener != null) {
            mgListener.dispose();
            mgListener = null;
        }
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null) {
            // Back walks the WebView history first; with no history or no WebView it falls through
            // to the default key handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
