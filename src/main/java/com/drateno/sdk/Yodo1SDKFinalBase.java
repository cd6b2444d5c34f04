package com.drateno.sdk;

/** Marks the SDK's public singletons. */
public interface Yodo1SDKFinalBase {
}
