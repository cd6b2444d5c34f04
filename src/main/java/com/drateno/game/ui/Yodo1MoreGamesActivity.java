/*
 * Shows the games passed in through the launching Intent as pages of icon grids, loading each icon
 * in the background. onCreate reads the saved JSON object's "games" array into MoreGameInfo entries,
 * then initViews builds one GridView per page inside a WorkSpace and attaches each page's adapter
 * when that page is first shown. A cache miss in an adapter's getView reaches provideBitmap, which
 * queues the game index on the BitmapLoader. loadBitmap fetches the image, onBitmapLoadSuccess
 * caches it and posts a message, and handleMessage swaps it into the matching cell on the UI
 * thread. Close reports 0 to the optional listener, and a failure in onCreate reports 4.
 */
package com.drateno.game.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.drateno.util.BitmapCache;
import com.drateno.util.BitmapLoader;
import com.drateno.util.BitmapProvider;
import com.drateno.util.BitmapStore;
import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.game.MoreGameInfo;
import com.drateno.sdk.Build;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.widget.PageIndicator;
import com.drateno.widget.WorkSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Yodo1MoreGamesActivity extends Yodo1BaseActivity implements
        Handler.Callback, View.OnClickListener, BitmapLoader.BitmapDecoder, BitmapLoader.LoadListener,
        BitmapProvider, WorkSpace.OnPageChangeListener {
    private Handler handler;
    private WorkSpace workSpace;
    private ArrayList<MoreGameInfo> games;

    private BitmapLoader bitmapLoader;
    private BitmapCache imageCache;

    private int columns = 3;
    private int rows = 3;
    /**
     * Computed once from the default 3x3; changing columns or rows alone does not update it, which
     * is why applyOrientation recomputes it.
     */
    private int pageSize = columns * rows;
    /**
     * Keyed by page index; a page's GridView gets its adapter only when it is first shown (page 0
     * at build time, the others in onPageChanged).
     */
    private HashMap<Integer, BaseAdapter> pageAdapters = new HashMap<Integer, BaseAdapter>();
    /**
     * Cache keys already handed to the loader, so each icon is queued at most once; entries are
     * cleared only when the layout is rebuilt.
     */
    private ArrayList<String> pendingUrls = new ArrayList<String>();
    /**
     * When set, an empty game list closes the screen without the toast.
     */
    private boolean quietMode;

    private PageIndicator pageIndicator;
    private Yodo1MoreGamesListener listener;

    /**
     * Grid size comes from integer resources, so a different configuration can give a different
     * grid; for example 4 columns by 2 rows gives pageSize 8 instead of 9.
     */
    private void applyOrientation() {
        Resources res = getResources();
        columns = res.getInteger(UIUtils.getResInt(this, "drateno_mg_cols"));
        rows = res.getInteger(UIUtils.getResInt(this, "drateno_mg_rows"));
        pageSize = columns * rows;
    }

    /**
     * Both fields are nulled after release, so calling this twice, from rebuildLayout and then
     * onDestroy, does nothing the second time.
     */
    private void releaseLoaders() {
        if (bitmapLoader != null) {
            bitmapLoader.shutdown();
            bitmapLoader = null;
        }

        if (imageCache != null) {
            imageCache.clear();
            imageCache = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // games stays null when the JSON array was empty, because onCreate only creates the list
        // for a non-empty array.
        if (games == null) {
            if (!quietMode) {
                Toast.makeText(this,
                        getString(UIUtils.getResStringId(this, "drateno_mg_nodata")), Toast.LENGTH_SHORT)
                        .show();
            }

            finish();
            return;
        }

        setContentView(UIUtils.getResLayout(this, "drateno_moregames"));

        findViewById(UIUtils.getResId(this, "drateno_moregames_close")).setOnClickListener(this);
        findViewById(UIUtils.getResId(this, "drateno_moregames_nextpage")).setOnClickListener(this);
        findViewById(UIUtils.getResId(this, "drateno_moregames_prevpage")).setOnClickListener(this);

        imageCache = new BitmapCache(18, 24);
        // With this activity as provider, cache misses come back through provideBitmap.
        imageCache.setProvider(this);
        bitmapLoader = new BitmapLoader(this, this);
        bitmapLoader.start();

        // Ceiling division, safe because games is non-empty here: 10 games with 9 per page gives
        // 9/9+1 = 2 pages, and 9 games gives 8/9+1 = 1.
        int pageCount = (games.size() - 1) / pageSize + 1;

        pageIndicator = (PageIndicator) findViewById(UIUtils.getResId(this, "drateno_moregames_pageindicator"));
        pageIndicator.setVisibility(View.VISIBLE);
        pageIndicator.setPageCount(pageCount);
        pageIndicator.setNormalDrawableResource(UIUtils.getResDrawable(this, "drateno_indicator_normal"));
        pageIndicator.setSelectedDrawableResource(UIUtils.getResDrawable(this, "drateno_indicator_selected"));
        pageIndicator.setSpacing(7);

        workSpace = (WorkSpace) findViewById(UIUtils.getResId(this, "drateno_moregames_content"));
        workSpace.setOnPageChangeListener(this);
        // Clears the pages of an earlier build so a rebuild does not append duplicates.
        workSpace.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            GridView gv = new GridView(this);
            gv.setNumColumns(columns);
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setVerticalSpacing(15);
            gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            // Adapters are created only for indices not yet in pageAdapters.
            BaseAdapter adapter = pageAdapters.get(i);
            if (adapter == null) {
                final int pageIndex = i;
                adapter = new BaseAdapter() {
                    // Holds one view per position, so a cell keeps its ImageSwitcher and icon
                    // state across getView calls.
                    private Hashtable<Integer, View> viewCache = new Hashtable<Integer, View>();
                    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
                    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();


                    @Override
                    public int getCount() {
                        // Counts the items on this page: with 10 games and 9 per page, page 1
                        // gives fromIndex 18, clamped to 10, so 10 - 9 = 1 item, while page 0
                        // gives 9.
                        int fromIndex = (pageIndex + 1) * pageSize;
                        int toIndex = fromIndex > games.size() ? games.size() : fromIndex;
                        return toIndex - pageIndex * pageSize;
                    }

                    @Override
                    public Object getItem(int position) {
                        if (Build.isLogEnabled()) {
                            Log.v("Yodo1MoreGamesActivity", "getItem: itemPosition->"
                                    + position);
                        }
                        // Converts the page-local position to an index into games.
                        return games.get(pageIndex * pageSize + position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public synchronized View getView(final int itemPosition, View convertView,
                                                     ViewGroup parent) {
                        if (Build.isLogEnabled()) {
                            Log.v("Yodo1MoreGamesActivity", "MG.getView(" + pageIndex + ","
                                    + itemPosition + ")");
                        }
                        // A cached view for this position takes precedence over the convertView
                        // the GridView offers.
                        View view = viewCache.get(itemPosition);
                        final int index = pageIndex * pageSize + itemPosition;

                        final MoreGameInfo info;
                        if (view != null) {
                            convertView = view;
                        } else { // 不在缓存中，则新建一个View，并放入缓存中
                            if (convertView == null) {
                                convertView = LayoutInflater.from(Yodo1MoreGamesActivity.this)
                                        .inflate(UIUtils.getResLayout(Yodo1MoreGamesActivity.this,
                                                "drateno_moregames_icon_item"),
                                                null);
                            }

                            viewCache.put(itemPosition, convertView);

                            // 以位置作为标记，便于在handleMessage中查找该itemView
                            convertView.setTag("" + itemPosition);
                        }

                        info = games.get(index);
                        ((TextView) convertView.findViewById(UIUtils.getResId(Yodo1MoreGamesActivity.this,
                                "drateno_moregames_item_title"))).setText(info.title);
                        // The key is the global game index as a string; loadBitmap and
                        // onBitmapLoadSuccess parse it back with Integer.parseInt, so keys must
                        // stay numeric.
                        Bitmap icon = imageCache.get(String.valueOf(index));
                        ImageSwitcher icon_is;
                        icon_is = (ImageSwitcher) convertView.findViewById(UIUtils.getResId(Yodo1MoreGamesActivity.this,
                                "drateno_moregames_item_icon"));
                        // An empty switcher has never been set up, so the factory and placeholder
                        // are installed only on the first bind of this cell.
                        if (icon_is.getChildCount() == 0) {
                            if (Build.isLogEnabled()) {
                                Log.v("Factory", "set factory for " + itemPosition);
                            }
                            icon_is.setFactory(new ViewSwitcher.ViewFactory() {
                                @Override
                                public View makeView() {
                                    ImageView i = new ImageView(Yodo1MoreGamesActivity.this);
                                    i.setBackgroundColor(Color.BLACK);
                                    i.setLayoutParams(new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.FILL_PARENT,
                                            ViewGroup.LayoutParams.FILL_PARENT));
                                    i.setScaleType(ImageView.ScaleType.FIT_XY);

                                    // Overrides the black background set above with a fully
                                    // transparent one.
                                    i.setBackgroundColor(0);
                                    return i;
                                }
                            });
                            icon_is.setImageDrawable(getResources().getDrawable(
                                    UIUtils.getResDrawable(Yodo1MoreGamesActivity.this,
                                            "drateno_placeholder_icon")));
                        }
                        if (icon != null) {
                            // A null tag means the switcher still shows the placeholder; routing
                            // the cached bitmap through handleMessage places it the same way a
                            // fresh download is placed.
                            if (icon_is.getTag() == null) {
                                Message msg = handler.obtainMessage(0, index, 0,
                                        icon);
                                handler.sendMessage(msg);
                            }
                        }
                        icon_is.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Items without a link ignore taps.
                                if (!TextUtils.isEmpty(info.link)) {
                                    Intent intent = new Intent(
                                            "android.intent.action.VIEW");
                                    intent.setData(Uri.parse(info.link));
                                    startActivity(intent);
                                }
                            }
                        });
                        icon_is.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                ImageSwitcher imgSwitch = (ImageSwitcher) v;
                                ImageView imgView = (ImageView) imgSwitch.getCurrentView();
                                int action = event.getAction();
                                if (action == MotionEvent.ACTION_DOWN) {
                                    // The icon is dimmed to half alpha while pressed and restored
                                    // on release or cancel; returning false lets the click
                                    // listener still receive the tap.
                                    imgView.getDrawable().setAlpha(128);
                                    v.invalidate();
                                } else if (action == MotionEvent.ACTION_UP
                                        || action == MotionEvent.ACTION_CANCEL
                                        || action == MotionEvent.ACTION_OUTSIDE) {
                                    imgView.getDrawable().setAlpha(255);
                                    v.invalidate();
                                }
                                return false;
                            }
                        });
                        return convertView;
                    }
                };

                // 首页先显示
                if (i == 0) {
                    gv.setAdapter(adapter);
                }

                pageAdapters.put(i, adapter);
            }

            workSpace.addView(gv);
        }

        updatePageButtons();
    }

    private void updatePageButtons() {
        int pageCount = (games.size() - 1) / pageSize + 1;

        View b = findViewById(UIUtils.getResId(this, "drateno_moregames_prevpage"));
        View n = findViewById(UIUtils.getResId(this, "drateno_moregames_nextpage"));

        // With one page both buttons stay disabled; otherwise prev is disabled on the first page
        // and next on the last.
        if (pageCount < 2) {
            b.setEnabled(false);
            n.setEnabled(false);
        } else {
            int curr = workSpace.getCurrentPage();
            b.setEnabled(curr != 0);
            n.setEnabled(curr != pageCount - 1);
        }
    }

    /**
     * Order matters: the old loader and cache are released first, the grid size is reread before
     * the views are rebuilt from it, and the view is then reset to the first page.
     */
    private void rebuildLayout() {
        releaseLoaders();
        pageAdapters.clear();
        synchronized (pendingUrls) {
            pendingUrls.clear();
        }
        applyOrientation();
        initViews();
        workSpace.jumpToFirstPage();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                int index = msg.arg1;
                // With 9 per page, index 11 maps to page 1, position 2.
                int pageSize = this.rows * this.columns;
                int itemPosition = index % pageSize;
                int page = index / pageSize;

                GridView gv = (GridView) workSpace.getChildAt(page);
                // Finds the cell by the position tag set in getView; if that page's cell has not
                // been built yet, nothing changes and the bitmap stays in the cache for the next
                // getView.
                View itemV = gv.findViewWithTag("" + itemPosition);
                if (itemV != null) {
                    ImageSwitcher is = (ImageSwitcher) itemV.findViewById(UIUtils.getResId(this,
                            "drateno_moregames_item_icon"));
                    // Animations are set only before the first real icon; the empty-string tag
                    // then marks the switcher as filled, so getView stops posting it again.
                    if (is.getTag() == null) {
                        is.setInAnimation(UIUtils.createAnimation(1));
                        is.setOutAnimation(UIUtils.createAnimation(2));
                    }
                    is.setImageDrawable(new BitmapDrawable((Bitmap) msg.obj));
                    is.setTag("");
                }
            }

            break;
        }

        return false;
    }

    @Override
    public Bitmap loadBitmap(BitmapLoader loader, Object... params) {
        Bitmap b = null;
        // Only requests from this activity's own loader are served; params[0] is the cache key
        // that provideBitmap queued.
        ArrayList<MoreGameInfo> list = games;
        if (loader == bitmapLoader && list != null) { // 游戏图标加载
            int index = Integer.parseInt((String) params[0]);

            MoreGameInfo info = list.get(index);

            // The locally stored copy is tried before downloading the thumbnail URL.
            b = BitmapStore.getCachedBitmap(info.thumbnail);
            if (b == null) {
                if (Build.isLogEnabled()) {
                    Log.v("Yodo1MoreGamesActivity", "[down load GMG icon]: " + info.thumbnail);
                }
                b = SDKUtils.getBitmapFromUrl(info.thumbnail);
            }
        }

        return b;
    }

    @Override
    public void onBitmapLoadSuccess(BitmapLoader loader, Bitmap result,
                                    Object... params) {
        if (loader == bitmapLoader) { // 下载游戏图标结束
            String key = (String) params[0];
            // Cached before posting, so a getView that runs before the message is handled also
            // finds the icon.
            imageCache.put(key, result);

            Message msg = handler.obtainMessage(0, Integer.parseInt(key), 0,
                    result);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onBitmapLoadFailed(BitmapLoader loader, Object... data) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // View ids are resolved by name at run time, so they are not constants and cannot be
        // switch labels.
        if (id == UIUtils.getResId(this, "drateno_moregames_close")) {
            if (listener != null) {
                listener.onMoreGamesResult(0);
            }

            finish();
        } else if (id == UIUtils.getResId(this, "drateno_moregames_nextpage")) {
            // The page index is bounded by the number of pages; onPageChanged also refreshes the
            // buttons once the scroll lands.
            int nextPage = workSpace.getCurrentPage() + 1;
            if (nextPage < workSpace.getChildCount()) {
                workSpace.smoothScrollToPage(nextPage);
            }
            updatePageButtons();
        } else if (id == UIUtils.getResId(this, "drateno_moregames_prevpage")) {
            int page = workSpace.getCurrentPage() - 1;
            if (page >= 0) {
                workSpace.smoothScrollToPage(page);
            }
            updatePageButtons();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("Col=" + columns + ",Row=" + rows);
        // Rebuilding rereads the grid resources for the new configuration and starts again on the
        // first page.
        rebuildLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate and before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        super.onCreate(savedInstanceState);

        Intent i = getIntent();

        quietMode = i.getBooleanExtra("is_quiet_mode", false);

        // Created before the list is parsed because the adapters and the loader callbacks post to
        // it.
        handler = new Handler(this);

        // see if a listener object was passed in
        String listenerKey = i.getStringExtra("listener");
        if (listenerKey != null) {
            // The listener is not passed in the Intent itself; only a string key for it is.
            listener = (Yodo1MoreGamesListener) SDKUtils.getSavedObject(listenerKey,
                    true);
        }

        JSONObject info;
        JSONArray g;

        // Must run before initViews, which divides the games into pages of pageSize.
        applyOrientation();
        try {
            String data = i.getStringExtra("data");
            // Any exception from here on, including a missing saved object or "games" key, or a
            // failure in initViews, is reported to the listener as 4 before finishing.
            info = (JSONObject) SDKUtils.getSavedObject(data, true);
            g = info.getJSONArray("games");

            if (g.length() > 0) {
                games = new ArrayList<MoreGameInfo>();

                int l = g.length();
                for (int k = 0; k < l; k++) {
                    JSONObject o = g.getJSONObject(k);
                    MoreGameInfo gm = MoreGameInfo.createFromJSON(o);
                    games.add(gm);
                }
            }

            initViews();

        } catch (Exception e) {
            if (Build.isLogEnabled()) {
                Log.e("Yodo1MoreGamesActivity", "", e);
            }

            if (listener != null) {
                listener.onMoreGamesResult(4);
            }

            finish();
        }
    }

    @Override
    public void onDestroy() {
        releaseLoaders();

        handler = null;
        pageAdapters = null;
        games = null;
        workSpace = null;
        pageIndicator = null;

        super.onDestroy();
    }

    @Override
    public void onPageChanged(WorkSpace space, int oldPage, int newPage) {
        if (space == workSpace) {
            // Keeps the indicator in step with the page and attaches that page's adapter the first
            // time it is shown.
            pageIndicator.setCurrentPage(newPage);

            AdapterView av = (AdapterView) workSpace.getChildAt(newPage);
            if (av.getAdapter() == null) {
                av.setAdapter(pageAdapters.get(newPage));
            }

            updatePageButtons();
        }
    }

    @Override
    public Bitmap provideBitmap(BitmapCache cache, String tag,
                                Object... params) {
        // Queues a load only once per tag and returns null, so the cache gets nothing now; the
        // bitmap arrives later through onBitmapLoadSuccess.
        synchronized (pendingUrls) {
            if ((cache == imageCache) && !pendingUrls.contains(tag)) {
                bitmapLoader.enqueue(new Object[] { tag });
                pendingUrls.add(tag);
            }
        }

        return null;
    }
}
