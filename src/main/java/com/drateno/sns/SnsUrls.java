/*
 * Builds the absolute URLs of the social-network API calls: each constant is a fixed path appended
 * to Build.API_SERVER_URL, so every endpoint here follows whatever server that value names.
 */
package com.drateno.sns;

import com.drateno.sdk.Build;

/** The API server's social-network endpoints. */
public class SnsUrls {
    /**
     * The paths have no leading slash, so API_SERVER_URL must end with one for the concatenation
     * to form a valid URL.
     */
    public static final String AUTHORIZE_URL = Build.API_SERVER_URL + "sns/authorize";
    public static final String UPDATE_STATUS = Build.API_SERVER_URL + "statuses/update";
    /**
     * Posts with a picture or a video use their own upload paths rather than the plain status
     * update path.
     */
    public static final String UPDATE_STATUS_WITH_PIC = Build.API_SERVER_URL + "statuses/upload";
    public static final String UPDATE_STATUS_WITH_VIDEO = Build.API_SERVER_URL + "statuses/upload_video";
    public static final String CREATE_FRIENDSHIPS = Build.API_SERVER_URL + "friendships/create";
    public static final String FOLLOW_DRATENO_ACCOUNTS = Build.API_SERVER_URL + "friendships/follow_drateno";
    public static final String FRIENDS = Build.API_SERVER_URL + "friendships/friends";
    /**
     * Each ids variant appends /ids to its list endpoint's path, so FRIENDS_IDS, FOLLOWERS_IDS and
     * MUTUAL_FRIENDS_IDS sit under FRIENDS, FOLLOWERS and MUTUAL_FRIENDS.
     */
    public static final String FRIENDS_IDS = Build.API_SERVER_URL + "friendships/friends/ids";
    public static final String FOLLOWERS = Build.API_SERVER_URL + "friendships/followers";
    public static final String FOLLOWERS_IDS = Build.API_SERVER_URL + "friendships/followers/ids";
    public static final String MUTUAL_FRIENDS = Build.API_SERVER_URL + "friendships/mutual";
    public static final String MUTUAL_FRIENDS_IDS = Build.API_SERVER_URL + "friendships/mutual/ids";
    public static final String MUTUAL_FRIENDS_BY_APP = Build.API_SERVER_URL + "friendships/mutual/app";
    public static final String USER_INFO = Build.API_SERVER_URL + "users/show";
    public static final String USER_STATUSES = Build.API_SERVER_URL + "statuses/user_timeline";
    public static final String SHOW_FRIENDSHIPS = Build.API_SERVER_URL + "friendships/show";
}
