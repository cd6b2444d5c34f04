package com.hg.android;

import android.content.Context;

import com.hg.android.CoreTypes.NSDictionary;

/**
 * The game's feature configuration, read from the config.plist asset: each
 * top-level key is a feature name holding the feature's dictionary.
 */
public class Configuration {

    public static final String CONFIG_FILE = "config.plist";

    private static NSDictionary configuration;

    public static void init(Context context) {
        configuration = NSDictionary.dictionaryWithAsset(context, CONFIG_FILE);
    }

    public static NSDictionary getConfigutation() {
        return configuration;
    }

    /**
     * @return the dictionary of the feature, or null if it is not configured
     */
    public static NSDictionary getFeature(String feature) {
        if (configuration == null) {
            return null;
        }
        return configuration.objectForKey(NSDictionary.class, feature);
    }

    public static String getFeatureConfigString(String feature, String key) {
        NSDictionary dict = getFeature(feature);
        if (dict == null) {
            return null;
        }
        return dict.getStringValue(key);
    }
}
