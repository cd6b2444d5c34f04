/*
 * Runs a single shared object that shares text, images or video to a social network chosen from a
 * server-supplied list. The public share methods put the content into an Intent's extras.
 * startShare then adds the app credentials and optional coordinates on the main thread and hands
 * off to loadSnsInfos, which fetches the network list if the helper has none cached. dispatchShare
 * picks the target network: the only one listed, the one named in "sns_type", or one picked from a
 * popup list. authorizeWithInfo and authorizeSns make sure that network is authorized before
 * launchShareActivity starts Yodo1ShareActivity, passing the caller's listener through the static
 * shareListener field.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.common.ui.NetworkErrorHelper;
import com.drateno.sdk.MainThreadTask;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKFinalBase;
import com.drateno.sdk.auth.Destroyable;
import com.drateno.sdk.myenum.Yodo1SNSType;
import com.drateno.sdk.request.SnsRequest;
import com.drateno.sns.SnsInfo;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsAuthProcessListener;
import com.drateno.sns.Yodo1SnsHelper;
import com.drateno.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getInstance keeps one instance at a time. destroy drops the static reference, so the next
 * getInstance builds a new object, which registers itself with the SDK again in its constructor.
 */
public class Yodo1SnsUI extends SnsRequest implements Handler.Callback, Yodo1SDKFinalBase, Destroyable {

    /**
     * These two ids are the only ones getSnsIcon maps to bundled icons; any other id gets no icon.
     */
    public static final String SNS_ID_SINA = "sina_weibo";
    public static final String SNS_ID_TENCENT = "tencent_weibo";

    /**
     * It is static and package-private so other classes in this package can reach it.
     * launchShareActivity overwrites it on every share, so it always holds the listener of the
     * most recent share started.
     */
    static Yodo1ShareListener shareListener;

    private static Yodo1SnsUI instance;

    /**
     * The sdk field initializer runs before this body, so sdk is already set when addManage is
     * called. context is the SDK's context; it is used for resources, the popup and starting the
     * share activity.
     */
    private Yodo1SnsUI() {
        sdk.addManage(this);
        snsHelper = Yodo1SnsHelper.getInstance();

        context = sdk.getContext();
    }

    /**
     * Turns an authorization result into a share outcome. A result of 0 launches the share
     * activity. A result of 1 reports share result 1. A result of 2 reports 3 and shows a long
     * failure toast. Any other value reports 3 with no toast. The toast appears even when listener
     * is null.
     */
    private Yodo1SnsAuthListener createAuthListener(final Activity activity,final Intent intent,final String type,final Yodo1ShareListener listener) {
        return new Yodo1SnsAuthListener() {

            @Override
            public void onYodo1SnsAuthResult(int result) {
            if(result == 0) {
              launchShareActivity(intent, type, listener);
              }else{
                  if(listener != null)
                  {
                      if(result == 1)
                      {
                          listener.onYodo1ShareResult(1);
                      }else
                          listener.onYodo1ShareResult(3);
                  }

                if(result == 2){
                    Toast.makeText(activity, UIUtils.getResString(activity,
                            "drateno_auth_failed"), Toast.LENGTH_LONG).show();
                }
           }
         }
        };
    }

    /**
     * The helper's cached list is used when present. Otherwise a loading dialog covers the network
     * fetch, and the dialog is hidden before either outcome is handled.
     */
    private void loadSnsInfos(final Activity activity,final Intent intent,final Yodo1ShareListener listener) {
        Logger.infoDefault("onSNSInfoReady()");
        ArrayList<SnsInfo> snsInfos = snsHelper.getSNSInfos();
        if (snsInfos == null) {
            UIUtils.showLoadingDialog(activity);
            snsHelper.netGetSNSInfos(new Yodo1RequestListener() {

                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                    UIUtils.hideLoadingDialog();
                    // The request fills the helper's cache, so the list is read again from the
                    // helper rather than from the response. dispatchShare deals with a list that
                    // is still null or empty.
                    if (response.isSuccess()) {
                        ArrayList<SnsInfo> snsInfos = snsHelper
                                .getSNSInfos();
                        dispatchShare(activity, intent, snsInfos, listener);
                    } else {
                        NetworkErrorHelper.showErrorToast(activity,
                                response);
                        if(listener != null){
                            // The SDK error code is mapped into the share result range, e.g. 10103
                            // becomes 1 and any unlisted code becomes 3.
                            int code = SnsErrorMapper.mapErrorCode(response.getErrorCode());
                            listener.onYodo1ShareResult(code);
                        }
                    }
                }
            });
        } else {
            dispatchShare(activity, intent, snsInfos, listener);
        }
    }

    /**
     * Decides which network to share to, in this order. A null or empty list reports 3. Exactly
     * one network is used directly. Otherwise the "sns_type" extra decides: if it is missing or
     * equal to the "all" value, a selection popup is shown; any other value is authorized as
     * given.
     */
    private void dispatchShare(final Activity activity,final Intent intent,ArrayList<SnsInfo> snsInfos,
                               final Yodo1ShareListener listener){
        if (snsInfos == null || snsInfos.isEmpty()) {
            Logger.infoDefault(snsInfos == null ? "snsInfos is null"
                    : "snsInfos length is 0");
            if(listener != null)
            {
                listener.onYodo1ShareResult(3);
            }
            return;
        }

        // With one network, "sns_type" is ignored. For example, a list holding only "sina_weibo"
        // and a request for "tencent_weibo" still goes to sina_weibo.
        if (snsInfos.size() == 1) {
            String type = snsInfos.get(0).getId();
            authorizeIfNeeded(activity, type, createAuthListener(activity, intent, type, listener));
            return;
        }

        String snsType = intent.getStringExtra("sns_type");
        Logger.infoDefault("snstype==" + snsType);

        if(snsType == null|| Yodo1SNSType.SNSTYPE_ALL.getSnsType().equals(snsType)){
            showSelectSnsDialog(activity, intent, listener);
        }else{
            // The requested type is not checked against the list here. authorizeWithInfo looks it
            // up and reports 2 if it is unknown.
            String type = snsType;
            authorizeIfNeeded(activity, type, createAuthListener(activity, intent, type, listener));
        }
    }

    /**
     * A listener set through setSnsAuthProcessListener takes priority; otherwise a new
     * SnsAuthManage is created on every call.
     */
    private void processAuth(final Activity activity, String url,final String snsType,String snsName,Yodo1SnsAuthListener listener) {
         Yodo1SnsAuthProcessListener authProcessListener = this.authProcessListener != null ? this.authProcessListener :new SnsAuthManage();
         authProcessListener.processYodo1SnsAuth(activity, snsType,snsName ,url,listener);
    }

    /**
     * A new authorization URL is requested when the helper reports the type as not authorized, or
     * when reauth forces it. Otherwise the listener is told 0 straight away, within this call, so
     * the share goes ahead with no network request.
     */
    private void authorizeSns(final Activity activity, final String snsType,
                                       final String snsName, boolean reauth, Yodo1SnsAuthListener listener) {

        if (!snsHelper.isAuthorized(snsType) ||reauth) {
            UIUtils.showLoadingDialog(activity);
            snsHelper.netGetSNSAuthorizeUrl(snsType, new Yodo1RequestListener() {

                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                    UIUtils.hideLoadingDialog();

                    if (response.isSuccess()) {
                        String url = response.getResponse().optString("url");
                        // The URL from the response is passed on without checks; the auth process
                        // listener opens it and calls the listener with the outcome.
                        processAuth(activity,url,snsType, snsName, listener);
                    } else {
                        Logger.infoDefault("netGetSNSAuthorizeUrl false");
                        NetworkErrorHelper.showErrorToast(activity,
                                response);

                        if(listener != null) {
                            // A failure to get the URL is reported as 2. createAuthListener turns
                            // that into share result 3 plus the failure toast.
                            listener.onYodo1SnsAuthResult(2);
                        }

                    }
                }
            });
        }
    else{
            if(listener != null){
                listener.onYodo1SnsAuthResult(0);
            }
        }
    }

    /**
     * Stays null until setSnsAuthProcessListener is called; processAuth reads it on each
     * authorization.
     */
    private Yodo1SnsAuthProcessListener authProcessListener;

    private Yodo1SDK sdk = Yodo1SDK.getInstance();
    private Context context;

    /**
     * startShare copies these into every share intent under the app_key and app_secret extras.
     */
    private String appKey;
    private String appSecret;
    private Yodo1SnsHelper snsHelper;
    /**
     * Holds the selection popup while it is showing; the item click handler dismisses it and sets
     * this field to null.
     */
    private PopupWindow popupWindow;

    /**
     * The work runs in a main-thread task, so the loading dialogs, the popup and the activity
     * start happen on the main thread whichever thread calls a share method.
     */
    private void startShare(final Intent intent,
                            final Activity activity, final float lat,
                            final float lon, final Yodo1ShareListener listener) {

        Logger.infoDefault("startShare start");
        sdk.runOnMainThread(
                new MainThreadTask() {

                    @Override
                    public void execute(Message msg) {
                        intent.putExtra("app_key",
                                appKey);
                        intent.putExtra("app_secret",
                                appSecret);
                        // Coordinates are attached only when both are non-zero. For example, lat
                        // 31.2 with lon 0 adds neither extra.
                        if(lat != 0 && lon != 0){
                        intent.putExtra("lat", lat);
                        intent.putExtra("lon", lon);
                        }
                        loadSnsInfos(activity, intent, listener);
                    }
                });
    }

    /**
     * Reuses the caller's intent, which already holds the content extras, and retargets it at
     * Yodo1ShareActivity with the chosen network under "sns_id".
     */
    private void launchShareActivity(Intent intent,final String snsType
            , Yodo1ShareListener listener)
    {
        intent.setClass(context, Yodo1ShareActivity.class);
        intent.putExtra("sns_id", snsType);

        FollowInfo info = getFollowInfo(snsType);
        // Follow extras are added only when a record exists for this type and both its user id and
        // screen name are non-null.
        if ((info != null) && (info.userId != null) && (info.screenName != null)) {
            intent.putExtra("follow_userid", info.userId);
            intent.putExtra("follow_screenname", info.screenName);
        }
        // Set just before the activity starts, so the share activity can report through it.
        shareListener = listener;
        context.startActivity(intent);
    }

    /**
     * Builds a popup list of the cached networks, anchored at the bottom right of the activity's
     * window. Its width comes from a dimension resource and its height wraps the list.
     */
    private void showSelectSnsDialog(final Activity activity,final Intent intent,final Yodo1ShareListener listener) {

        Logger.infoDefault("showSelectSNSDialog()");

        popupWindow = new PopupWindow(context);
        // A transparent background plus focusable and outside-touchable settings let a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setWidth(context.getResources().getDimensionPixelSize(UIUtils.getResDimension(context, "drateno_snsselect_bg_width")));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(context).inflate(
                UIUtils.getResLayout(context, "drateno_sns_select"),
                null);

        ListView list = (ListView) view.findViewById(UIUtils.getResId(
                context, "drateno_sns_select_list"));

        list.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The popup is dismissed and the field cleared before authorization starts, so the
                // next showSelectSnsDialog starts from a clean field.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                ArrayList<SnsInfo> snsInfos = snsHelper
                        .getSNSInfos();

                // The list is read again from the helper, and the position is checked against its
                // current size before indexing.
                if (position < snsInfos.size()) {

                    String snsType = snsInfos.get(position).getId();
                    if (parent.getAdapter() instanceof SnsAdapter) {
                        authorizeIfNeeded(activity, snsType, createAuthListener(activity, intent, snsType, listener));
                    }
                }
            }
        });

        SnsAdapter adapter = new SnsAdapter();
        adapter.setActivity(activity);
        list.setAdapter(adapter);

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(UIUtils.getResStyle(context, "drateno_slide_anim"));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    /**
     * Returning false means the message is not handled here, so a Handler built with this callback
     * falls through to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }



    /**
     * Only the static reference is cleared. Fields of this object and the static shareListener
     * keep their values.
     */
    @Override
    public void destroy() {
        instance = null;
    }

    /**
     * A follow target for one network type; followInfos stores these keyed by snsType.
     */
    class FollowInfo {

        public FollowInfo(String type, String uid, String name) {
            snsType = type;
            userId = uid;
            screenName = name;
        }

        String snsType;
        String userId;
        String screenName;
    }

    /**
     * Created on the first save, with one entry per network type. Saving again for the same type
     * replaces the earlier entry.
     */
    private HashMap<String, FollowInfo> followInfos;

    // 记录关注用户的信息
    private void saveFollowInfo(FollowInfo info) {

        if (followInfos == null) {
            followInfos = new HashMap<String, FollowInfo>();
        }
        // A record with a null type is dropped. A null uid or name is still stored, but
        // launchShareActivity then leaves out the follow extras.
        if ((info == null) || (info.snsType == null))
            return;

        followInfos.put(info.snsType, info);
    }

    private FollowInfo getFollowInfo(String snsType) {
        return (followInfos == null) ? null : followInfos
                .get(snsType);
    }

    /**
     * For example, calling this with "sina_weibo", "123" and "abc" makes a later share to
     * sina_weibo carry follow_userid "123" and follow_screenname "abc".
     */
    final public void setSnsFollowInfo(String snsType,String uid,String screeName){
        FollowInfo info = new FollowInfo(snsType,uid, screeName);
        saveFollowInfo(info);
    }

    /**
     * Reads snsHelper.getSNSInfos() on every call instead of keeping a copy, so the rows reflect
     * whatever list the helper holds at that moment.
     */
    class SnsAdapter extends BaseAdapter {

        private Activity activity;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return snsHelper.getSNSInfos().size();
        }

        @Override
        public Object getItem(int position) {
            return snsHelper.getSNSInfos().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Every row uses the same layout, so any recycled view is reused as it is.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(
                        UIUtils.getResLayout(context, "drateno_sns_item"),
                        null);
            }

            SnsInfo info = (SnsInfo) getItem(position);

            String name = null;
            if (info != null) {

                // The display name comes from the server name when the id is null, from a
                // localized string when the id is the sina or tencent type, and from the server
                // name otherwise. It is then put into the "share to" pattern string.
                String snsName = info.getId() == null? info.getName()
                        : (info.getId().equals(Yodo1SNSType.SNSTYPE_SINA.getSnsType()) ?
                        context.getString(UIUtils.getResStringId(
                                context, "drateno_string_sina_weibo")) : info.getId().equals(Yodo1SNSType.SNSTYPE_TENCENT.getSnsType()) ?
                        context.getString(UIUtils.getResStringId(
                                context,
                                "drateno_string_tencent_weibo"))
                        : info.getName());

                name = String.format(
                        context.getString(UIUtils.getResStringId(
                                context, "drateno_shareto_pattern")),
                        snsName);
            }

            ImageView icon = (ImageView) convertView.findViewById(UIUtils
                    .getResId(context, "drateno_sns_item_icon"));
            icon.setImageBitmap(getSnsIcon(context, info.getId()));

            TextView nameView = (TextView) convertView.findViewById(UIUtils
                    .getResId(context, "drateno_sns_item_name"));
            nameView.setText(name);

            return convertView;
        }
    }

    /**
     * The two known ids load the gray bundled drawables and return their bitmaps. Any other id
     * returns null, which leaves the row icon empty.
     */
    Bitmap getSnsIcon(Context context, String snsId) {

        snsHelper.getSNSInfo(snsId);
        Bitmap icon = null;
        if (SNS_ID_SINA.equals(snsId)) {
            BitmapDrawable drawable = (BitmapDrawable) context
                    .getResources().getDrawable(
                            (UIUtils.getResDrawable(context,
                                    "drateno_snsicon_gray_sina")));
            icon = drawable.getBitmap();
        } else if (SNS_ID_TENCENT.equals(snsId)) {
            BitmapDrawable drawable = (BitmapDrawable) context
                    .getResources().getDrawable(
                            UIUtils.getResDrawable(
                                    context, "drateno_snsicon_gray_tencent"));
            icon = drawable.getBitmap();
        }
        return icon;
    }

    /**
     * Creates the instance on the first call, or on the first call after destroy.
     */
    public final static Yodo1SnsUI getInstance() {
        if (instance == null) {
            instance = new Yodo1SnsUI();
        }
        return instance;
    }

    /**
     * Passes reauth false, so a network that is already authorized skips the authorization URL
     * request.
     */
    public void authorizeIfNeeded(
            Activity activity, String snsId,Yodo1SnsAuthListener listener) {
        authorizeWithInfo(activity,snsId, false,listener);
    }

    /**
     * Makes sure the SnsInfo for snsId is known before authorizing, fetching the network list when
     * it is not cached. The network's name is then passed on to the auth process.
     * forceNotAuthentic becomes authorizeSns's reauth flag.
     */
    public void authorizeWithInfo(
            final Activity activity, final String snsId,
            final boolean forceNotAuthentic,final Yodo1SnsAuthListener listener) {

        SnsInfo snsInfo = snsHelper.getSNSInfo(snsId);
        if (snsInfo == null) {
            UIUtils.showLoadingDialog(
                    activity);
            snsHelper.netGetSNSInfos(new Yodo1RequestListener() {
                public void onYodo1RequestComplete(Yodo1SDKResponse response) {

                    UIUtils.hideLoadingDialog();

                    boolean ok = false;
                    if (response.isSuccess()) {
                        SnsInfo info = snsHelper.getSNSInfo(snsId);
                        if (info != null) {
                            ok = true;
                            authorizeSns(activity, snsId, info.getName(),forceNotAuthentic,listener);
                        }
                    }

                    // A failed fetch and an id that is still unknown after a successful fetch both
                    // report 2.
                    if (!ok && listener != null) {
                        listener.onYodo1SnsAuthResult(2);
                        Logger.infoDefault("Invalid SnsType is " + snsId);
                    }
                }
            });
        } else {
            authorizeSns(activity, snsId, snsInfo.getName(), forceNotAuthentic, listener);
        }
    }

    //直接进行认证处理而不经过判断是否已经获取过认证
    final public void authorize(Activity activity, String snsId, Yodo1SnsAuthListener listener){
        authorizeWithInfo(activity,snsId,true,listener);
    }

    /**
     * Replaces the default SnsAuthManage for all later authorizations; passing null goes back to
     * the default.
     */
    public final void setSnsAuthProcessListener(Yodo1SnsAuthProcessListener listener){
        authProcessListener = listener;
    }

    /**
     * A null network type lets dispatchShare use the single network or show the selection popup.
     */
    public final void shareImage(Activity activity,
                                 String text, Bitmap picBitmap, float lat, float lon,
                                 Yodo1ShareListener listener) {
        shareImage(activity, null, text, picBitmap, lat, lon, listener);
    }

    /**
     * The value returned by SDKUtils.saveObject for the bitmap is put under "pic_key", not the
     * bitmap itself.
     */
    public final void shareImage(Activity activity, String snsType,
                                 String text, Bitmap picBitmap, float lat, float lon,
                                 Yodo1ShareListener listener) {
        Intent intent = new Intent();

        if (text != null) {
            intent.putExtra("status", text);
        }

        if (picBitmap != null) {
            intent.putExtra("pic_key",
                    SDKUtils.saveObject(picBitmap));
        }

        if (snsType != null) {
            intent.putExtra("sns_type", snsType);
        }

        startShare(intent, activity, lat, lon, listener);
    }

    public final void shareImage(Activity activity,
                                 String text, Uri picUri, float lat, float lon,
                                 Yodo1ShareListener listener) {
        shareImage(activity, null, text, picUri, lat, lon, listener);
    }

    /**
     * The image Uri goes into the intent directly under "pic_uri"; nothing is stored through
     * SDKUtils.
     */
    public final void shareImage(Activity activity, String snsType,
                                 String text, Uri picUri, float lat, float lon,
                                 Yodo1ShareListener listener) {
        Intent intent = new Intent();

        if (text != null) {
            intent.putExtra("status", text);
        }

        if (picUri != null) {
            intent.putExtra("pic_uri", picUri);
        }

        if (snsType != null) {
            intent.putExtra("sns_type", snsType);
        }

        startShare(intent, activity, lat, lon, listener);
    }

    public final void shareText(Activity activity,
                                String text, float lat, float lon,
                                Yodo1ShareListener listener) {

        Logger.infoDefault("shareText");

        shareText(activity, null, text, lat, lon, listener);
    }

    public final void shareText(Activity activity, String snsType,
                                String text, float lat, float lon,
                                Yodo1ShareListener listener) {
        Intent intent = new Intent();

        if (text != null) {
            intent.putExtra("status", text);

            if (snsType != null) {
                intent.putExtra("sns_type", snsType);
            }

        }
        Logger.infoDefault("pre startShare");

        startShare(intent, activity, lat, lon, listener);
    }

    public final void shareVideo(Activity activity,String text,byte[] videoData,float lat,float lon,Yodo1ShareListener listener){
        shareVideo(activity, null, text, videoData, lat, lon, listener);
    }


    /**
     * The video bytes are handed to SDKUtils.saveObject, and the value it returns goes under
     * "video_key".
     */
    public final void shareVideo(Activity activity, String snsType,
                                 String text, byte[] videoData, float lat, float lon,
                                 Yodo1ShareListener listener){
        Intent intent = new Intent();

        if (text != null) {
            intent.putExtra("status", text);
        }

        if (videoData != null) {
            intent.putExtra("video_key",
                    SDKUtils.saveObject(videoData));
        }

        if (snsType != null) {
            intent.putExtra("sns_type", snsType);
        }

        startShare(intent, activity, lat, lon, listener);
    }
}
