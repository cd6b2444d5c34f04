package com.drateno.sdk.myenum;

/** The orientation the SDK's screens take; none follows the sensor. */
public enum Yodo1Orientation {
    LANDSCAPE, PORTRAIT
}
