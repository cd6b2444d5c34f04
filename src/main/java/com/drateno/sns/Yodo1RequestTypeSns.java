package com.drateno.sns;

/** Marks the classes that use the social-network request types. */
public interface Yodo1RequestTypeSns {
}
