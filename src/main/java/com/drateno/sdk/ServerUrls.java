package com.drateno.sdk;

/** The API server's token and key endpoints. */
public class ServerUrls {
    public static final String ACCESS_TOKEN_URL = Build.API_SERVER_URL + "oauth/access_token";
    public static final String UPDATE_KEYS_URL = Build.API_SERVER_URL + "apps/keys";
}
