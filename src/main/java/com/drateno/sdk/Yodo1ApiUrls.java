package com.drateno.sdk;

/** The API server's endpoint for the list of social networks. */
public class Yodo1ApiUrls {
    public static final String SNS_INFOS = Build.API_SERVER_URL + "sns/infos";
}
