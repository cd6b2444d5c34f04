/*
 * Hosts a rotating ad slot on Android that keeps four banner views stacked in one layout, shows
 * one at a time, and handles clicks on the ad being shown. The first adInit call fetches ads
 * through AdController; after that, TimerThread calls timeup again and again, and each call picks
 * the next ad from AdController.adInfos, shows it through showAdInfo and starts a new timer. The
 * window attach, focus and visibility callbacks keep three flags that either stop that loop or
 * restart it with a new request. adIndex is the state shared between the rotation and
 * adClickEvent: clicks act on whichever ad the rotation last chose.
 */
package com.braneNix.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.adreport.ReportUtil;
import com.braneNix.model.AdInfo;
import com.braneNix.model.AdInfoBase;
import com.braneNix.controller.AdController;
import com.braneNix.controller.AdEventListener;
import com.braneNix.controller.AdTimerCallback;
import com.braneNix.controller.TimerThread;
import com.braneNix.controller.BraneNixListener;
import com.braneNix.controller.UyunConstants;
import com.braneNix.download.ApkDownloader;
import com.braneNix.download.DensityUtil;
import com.braneNix.download.IconLoaderThread;
import com.braneNix.download.ResourceUtil;
import com.braneNix.download.StreamPreloadThread;

/**
 * Receives both the banner click callback (adClickEvent) and the timer callback (timeup), so both
 * paths read and write the same index and flags.
 */
public class AdView extends RelativeLayout implements AdEventListener,
        AdTimerCallback {
    String appKey;
    String appId;

    Context context;

    BraneNixListener adListener;

    private PackageManager packageManager;

    /**
     * Size of the banners array; every loop over the banners is bounded by it.
     */
    private static int bannerCount = 4;

    private AdBanner banners[] = new AdBanner[bannerCount];
    private AdBanner currentBanner;
    /**
     * Supplies the in and out animations for banner switches.
     */
    private AdQueue adQueue = new AdQueue();
    private RelativeLayout.LayoutParams lp;
    /**
     * Counts banner switches so that the animation changes only on every second switch.
     */
    private int switchCount = 0;

    /**
     * Delay handed to each new TimerThread, so every ad stays up for this long before timeup runs
     * again.
     */
    public long TIME_INTERVAL = 15000;
    /**
     * Position in AdController.adInfos of the ad the rotation last chose; adClickEvent reads the
     * same position.
     */
    private int adIndex;

    /**
     * True while the timer loop is showing ads; requestAd does nothing while it is set, so a
     * running loop is never doubled.
     */
    public boolean threadRun;
    public boolean getDataRun;
    private boolean initialized = false;

    private int adType;
    private int adSlot;
    private int clickCount;
    /**
     * Set by showAdInfo for ads with style 10 or above, and cleared once the next timeup has sent
     * their report.
     */
    boolean needsReport=false;
    private boolean attachedToWindow;
    private boolean windowFocused;
    private boolean windowVisible;
    protected boolean isOverlayAd = false;
    /**
     * Built by reportBaidu and kept as a field instead of being passed on, so the report thread
     * gets only this view.
     */
    String reportUrl = null;

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public AdView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * ResourceUtil is set up before the banners are built, because showAdInfo looks up its
     * drawables by name.
     */
    private void init() {
        ResourceUtil.init(context);
        setupBanners();
        adIndex = 0;
    }

    /**
     * Example: the first switch makes switchCount 1 and keeps the animation; the second makes it
     * 2, which is even, so adQueue moves to its next animation before the new banner animates in.
     */
    private void switchBanner(AdBanner banner) {
        hideCurrentBanner();
        currentBanner = banner;
        switchCount++;
        if (switchCount % 2 == 0)
            adQueue.nextAnimation();

        showCurrentBanner();
    }

    /**
     * Records the show, saves what the later report will need, picks a banner by the last digit of
     * style (index 0 to 3, in the order setupBanners created them), and then starts loading that
     * banner's image, icon or video.
     */
    private void showAdInfo(final AdInfo adInfo) {
        AdController.recordShow(appKey, appId, adInfo);

        if (adInfo.style == 3)
            isOverlayAd = true;
        else
            isOverlayAd = false;

        // Only ads at style 10 or above save jumpType and slot here; reportBaidu reads them on the
        // next tick. The click count starts again from zero for each ad shown.
        if (adInfo.style >= 10) {
            needsReport = true;
            adType = adInfo.jumpType;
            adSlot = adInfo.slot;
        } else
            needsReport = false;
        clickCount = 0;

        switch (adInfo.style % 10) {
            case 0:
                switchBanner(banners[0]);
                banners[0].setImageUrl(adInfo.imageUrl);
                banners[0].setTitle(adInfo.title);
                banners[0].refresh();
                break;
            case 1:
                switchBanner(banners[1]);
                break;
            case 2:
                switchBanner(banners[2]);
                banners[2].setImageUrl(adInfo.imageUrl);
                banners[2].setTitle(adInfo.title);
                banners[2].refresh();
                break;
            case 3:
                switchBanner(banners[3]);
                break;
            default:
                break;
        }

        // The jump icon depends on jumpType only for styles 0 and 2; styles 10 and 12 hide it, and
        // any other style leaves the icon as the last ad left it.
        if (adInfo.style == 0 || adInfo.style == 2) {
            currentBanner.showJumpIcon();
            switch (adInfo.jumpType) {
                case 0:
                case 4:
                case 6:
                    currentBanner.setJumpIcon(ResourceUtil.getDrawableId("uyun_jump_url"));
                    break;
                case 1:
                case 5:
                case 7:
                    currentBanner.setJumpIcon(ResourceUtil.getDrawableId("uyun_jump_apk"));
                    break;
                case 2:
                case 3:
                    currentBanner.setJumpIcon(ResourceUtil.getDrawableId("uyun_jump_list"));
                    break;
            }
        } else if ((adInfo.style == 10)||(adInfo.style == 12))
            currentBanner.hideJumpIcon();

        // These casts hold because a style ending in 0 always selected banners[0] (ImageBanner)
        // and one ending in 1 always selected banners[1] (SmallImageBanner).
        if (adInfo.style % 10 == 0) {
            currentBanner.setIcon(ResourceUtil.getDrawableId("uyun_icon_default"));
            new IconLoaderThread(((ImageBanner) currentBanner).bannerImage,
                    adInfo, adInfo.bannerUrl).start();

        } else if (adInfo.style % 10 == 1) {
            new IconLoaderThread(((SmallImageBanner) currentBanner).iconUrl,
                    adInfo, adInfo.iconUrl).start();

        } else if (adInfo.style == 3) {
            // In test mode the video plays right away from its URL, and only if one is set;
            // otherwise a preload thread gets the stream first.
            if (UyunConstants.TESTMODE) {
                if (adInfo.videoUrl != null)
                    ((VideoBanner) currentBanner).play(this, adInfo.videoUrl,
                            adInfo.videoUrl);
            } else {
                new StreamPreloadThread(currentBanner, this, adInfo.videoUrl)
                        .start();
            }
        }
    }

    /**
     * Runs a click only after the in animation has ended, so taps made during a switch are
     * ignored.
     */
    @Override
    public void adClickEvent() {
        if (adQueue.getInAnimation().hasEnded()) {
            AdInfoBase tmp = AdController.adInfos.get(adIndex);
            final AdInfo adInfo = (AdInfo) tmp;
            Log.i("###ClickReport", adInfo.debugInfo.toString());
            clickCount++;
            // jumpType 0 opens the click URL, with the generated param added, outside the app; 2
            // and 3 open the detail activity with no URL; 4 opens it with the URL; 6 dials
            // schemeUrl; 1 and 7 launch the app if it is installed. Type 5 and any unknown type do
            // nothing.
            switch (adInfo.jumpType) {
                case 0:
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(adInfo.clickUrl + "&param="
                                    + AdController.getParam(appKey, appId, adInfo)));
                    context.startActivity(intent);
                    if (adInfo.style >= 10)
                        AdController.reportExternalClick(appKey, appId, adInfo);
                    break;
                case 1:// 下载应用
                    AdController.reportClick(appKey, appId, adInfo);
                    // An installed app is opened through its scheme URL when one is given and the
                    // scheme starts; if not, it is opened through its launch intent. A launch is
                    // reported in both cases.
                    if (isPackageInstalled(adInfo.packageName)) {
                        if (adInfo.schemeUrl == null
                                || !openUrlScheme(adInfo.schemeUrl)) {
                            Intent launchIntent = packageManager
                                    .getLaunchIntentForPackage(adInfo.packageName);
                            context.startActivity(launchIntent);
                        }
                        AdController.reportLaunch(appKey, appId, adInfo);
                    } else if (adInfo.directDownload == 0)
                        new AlertDialog.Builder(context)
                                .setMessage(
                                        "是否下载该应用 : " + adInfo.appName)
                                .setPositiveButton("确定",
                                        new ConfirmClickListener(this, adInfo))
                                .setNegativeButton("取消",
                                        new CancelClickListener(this, adInfo))
                                .show();
                    else
                        new ApkDownloader(context, adInfo.apkUrl,
                                "开始下载应用 : ",
                                adInfo.appName, "", appKey, appId, adInfo);
                    break;
                case 2:
                    Intent intent2 = new Intent(context,
                            BraneNixDetailActivity.class);
                    context.startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(context,
                            BraneNixDetailActivity.class);
                    context.startActivity(intent3);
                    break;
                case 4:
                    Intent intent4 = new Intent(context,
                            BraneNixDetailActivity.class);
                    intent4.putExtra(UyunConstants.URL, adInfo.clickUrl
                            + "&param="
                            + AdController.getParam(appKey, appId, adInfo));
                    context.startActivity(intent4);
                    if (adInfo.style >= 10)
                        AdController.reportExternalClick(appKey, appId, adInfo);
                    break;
                case 6://打电话
                    AdController.reportClick(appKey, appId, adInfo);
                    Intent intentDial=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+adInfo.schemeUrl)); 
                    context.startActivity(intentDial); 
                    break;
                case 7://跳转应用
                    AdController.reportClick(appKey, appId, adInfo);
                    // Same launch path as type 1; an app that is not installed opens the detail
                    // page with the click URL instead of starting a download.
                    if (isPackageInstalled(adInfo.packageName)) {
                        if (adInfo.schemeUrl == null
                                || !openUrlScheme(adInfo.schemeUrl)) {
                            Intent launchIntent = packageManager
                                    .getLaunchIntentForPackage(adInfo.packageName);
                            context.startActivity(launchIntent);
                        }
                        AdController.reportLaunch(appKey, appId, adInfo);
                    } else{
                            Intent intent7 = new Intent(context,
                            BraneNixDetailActivity.class);
                            intent7.putExtra(UyunConstants.URL, adInfo.clickUrl
                                    + "&param="
                                    + AdController.getParam(appKey, appId, adInfo));
                            context.startActivity(intent7);   
                    }        
                    break;                  
                default:
                    break;
            }
        }
    }

    /**
     * Only the first call starts a request; later calls keep the new key and id but skip the
     * request and report success to the listener at once.
     */
    public void adInit(String appKey, String appId) {
        this.appKey = appKey;
        this.appId = appId;
        Log.i("uyun", "UMeng Ad SDK Version 1.4.4");
        if (!initialized) {
            threadRun = false;
            getDataRun = false;
            initialized = true;
            isOverlayAd = false;
            requestAd();
        } else if (adListener != null)
            adListener.onRequestSuccess(this);
    }

    public Intent getEnterIntent(Context context, String appId2, String appKey2) {
        Intent intent = new Intent(context, BraneNixDetailActivity.class);
        intent.putExtra(UyunConstants.URL,
                AdController.getEnterUrl(context, appId2, appKey2));
        return intent;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Requests ads only when focus comes back after being lost, and only while the view is
        // attached and its window is visible.
        if (hasWindowFocus && !windowFocused && attachedToWindow
                && windowVisible) {
            windowFocused = true;
            requestAd();
        }
        windowFocused = hasWindowFocus;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            windowVisible = true;
            // Visibility also marks the window as focused, so timeup can go on until the next
            // focus loss.
            windowFocused = true;
            if (attachedToWindow) {
                requestAd();
            }
        } else {
            windowVisible = false;
        }
    }

    /**
     * Returns false when startActivity throws, for example when no activity handles the scheme, so
     * the callers fall back to the launch intent.
     */
    private boolean openUrlScheme(String curPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(curPackageName));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("Uyun", "Can't open urlSchema: " + curPackageName);
            return false;
        }
    }

    /**
     * Skips the request while one is already pending (getDataRun) or while the timer loop is
     * running (threadRun), so only one fetch or rotation is active at a time.
     */
    private void requestAd() {
        if (initialized && !this.threadRun && !this.getDataRun) {
            getDataRun = true;
            new AdController().requestAds(context, appKey, appId, UyunConstants.UYUN_AD,
                    new AdRequestCallback(this));
        }
    }

    /**
     * Only NameNotFoundException counts as not installed; any other exception reaches the caller.
     */
    private boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException aE) {
            installed = false;
        }
        return installed;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, for example
     * "red1", and this happens before any banner is changed.
     */
    public void setBannerColor(String color) {
        int n_backgroundColor = Color.parseColor(color);
        if (banners != null) {
            for (int i = 0; i < bannerCount; i++) {
                if (banners[i] != null) {
                    banners[i].setBackgroundColor(n_backgroundColor);
                }
            }
        }
    }

    public void setBannerResource(int res) {
        if (banners != null) {
            for (int i = 0; i < bannerCount; i++) {
                if (banners[i] != null) {
                    banners[i].setBackgroundResource(res);
                }
            }
        }
    }

    public void setTextColor(String color) {
        int n_backgroundColor = Color.parseColor(color);
        if (banners != null) {
            for (int i = 0; i < bannerCount; i++) {
                if (banners[i] != null) {
                    banners[i].setTextColor(n_backgroundColor);
                }
            }
        }
    }

    /**
     * The view starts out hidden. All four banners share one layout of 320 by 50 dp centred in the
     * parent and start hidden, so switchBanner only needs to change which one is visible.
     */
    private void setupBanners() {
        this.setVisibility(View.GONE);
        DensityUtil.init(context);
        banners[0] = new ImageBanner(context, this);
        banners[1] = new SmallImageBanner(context, this);
        banners[2] = new TextBanner(context, this);
        banners[3] = new VideoBanner(context, this);
        int width=DensityUtil.dipToPx(320f);
        int height=DensityUtil.dipToPx(50f);
        lp = new RelativeLayout.LayoutParams(width, height);//default width and height
        lp.addRule(CENTER_IN_PARENT);
        int i;
        for (i = 0; i < bannerCount; i++) {
            addView(banners[i].view, lp);
            banners[i].setVisibility(View.GONE);
        }
        adQueue.init();
        packageManager = context.getPackageManager();
        // With currentBanner null, the first hideCurrentBanner call does nothing.
        currentBanner = null;
    }

    /**
     * The out animation runs only if the banner was on screen. The banner is hidden straight away
     * in either case.
     */
    private void hideCurrentBanner() {
        if (currentBanner != null) {
            if (currentBanner.isShowing())
                currentBanner.startAnimation(adQueue.getOutAnimation());
            currentBanner.setVisibility(View.GONE);
        }
    }

    private void showCurrentBanner() {
        currentBanner.startAnimation(adQueue.getInAnimation());
        currentBanner.setVisibility(View.VISIBLE);
    }

    public void setBraneNixListener(BraneNixListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Builds the same detail intent as getEnterIntent but starts it at once with the given
     * context.
     */
    public void showEnter(Context context2, String appId2, String appKey2) {
        Intent intent4 = new Intent(context2, BraneNixDetailActivity.class);
        intent4.putExtra(UyunConstants.URL,
                AdController.getEnterUrl(context2, appId2, appKey2));
        context2.startActivity(intent4);
    }

    /**
     * Called when a display interval ends: it first sends any pending report, then either stops
     * the loop or shows the next usable ad and sets the timer again.
     */
    @Override
    public void timeup() {
        if(needsReport){
            reportBaidu();
            needsReport=false;
        }
        // Stopping here starts no new timer; threadRun goes false so that the next focus or
        // visibility gain can restart things through requestAd.
        if (!attachedToWindow || !windowFocused || !windowVisible) {
            threadRun = false;
            return;
        }
        if (getWindowVisibility() != View.VISIBLE
                || this.getVisibility() != View.VISIBLE) {
            threadRun = false;
            return;
        }
        threadRun=true;
        try {
            AdInfo adInfo;
            int tries = 0;
            // Moves forward through the list and skips ads that cannot be shown: app ads whose
            // package is installed while downloadState is 0, style 1 ads with no text, and style 3
            // ads with no video.
            do {
                adIndex++;
                Log.i("uyun0",
                        String.valueOf(AdController
                                .hasAds(UyunConstants.UYUN_AD)));
                if (AdController.hasAds(UyunConstants.UYUN_AD)) {
                    // This stops the search after one full pass. Example with 3 ads and adIndex 0:
                    // the loop checks 1, 2 and then 0; on the fourth pass tries is 3, adIndex goes
                    // from 1 back to 0, and the timer restarts with no new ad shown.
                    if (tries++ >= AdController.adInfos.size()) {
                        adIndex--; // back on the ad still shown, which clicks read
                        new TimerThread(AdView.this,
                                TIME_INTERVAL).start();
                        return;
                    }
                    // Wraps the index around. Example: with 3 ads, 3 becomes 0.
                    adIndex = adIndex % AdController.adInfos.size();
                    adInfo = (AdInfo) AdController.adInfos
                            .get(adIndex);
                    Log.i("giftest",
                            String.valueOf(adInfo.style));
                } else {
                    // no ads yet: keep the timer running and try again later
                    new TimerThread(AdView.this,
                            TIME_INTERVAL).start();
                    return;
                }
            } while (((adInfo.jumpType == 1 || adInfo.jumpType == 7)
                    && adInfo.downloadState == 0 && isPackageInstalled(adInfo.packageName))
                    || (adInfo.style == 1 && adInfo.textContent == null)
                    || (adInfo.style == 3 && adInfo.videoUrl == null));
            Log.i("uyun1", String.valueOf(adInfo.style));
            showAdInfo(adInfo);
        } catch (Exception e) {
            Log.e("Uyun", "show ad error " + e.getMessage());
        }
        // The timer is also started after a caught exception, so one bad ad does not stop the
        // rotation.
        new TimerThread(AdView.this,
                TIME_INTERVAL).start();
    }
    // -----------------------------------端上report----------------------------------------------

    private void reportBaidu() {
        try {
            // Uses the jumpType and slot saved in showAdInfo. For jumpType 1 the click count goes
            // in the fifth argument of buildReportUrl, and for any other type in the third.
            if (adType == 1)
                reportUrl = ReportUtil.buildReportUrl(
                        AdController.adRecords.get(adSlot), 1, 0, 0,
                        clickCount);
            else
                reportUrl = ReportUtil.buildReportUrl(
                        AdController.adRecords.get(adSlot), 1, clickCount, 0,
                        0);
            
            // Failures in looking up the record or building the URL are caught and logged, so the
            // ad rotation in timeup goes on.
            new ReportThread(this).start();
        } catch (Exception e) {
            Log.e("Uyun", "baidu report error3 " + e.getMessage());
        }
    }
}
