package com.drateno.sdk;

/** Marks the SDK's public classes. */
public interface Yodo1SDKBase {
}
