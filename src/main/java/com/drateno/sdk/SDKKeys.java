package com.drateno.sdk;

/** Marks the classes that use the SDK's request types and URLs. */
public interface SDKKeys {
}
