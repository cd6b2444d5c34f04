package com.drateno.sdk.auth;

/** A manager that Yodo1SDK destroys when it is initialised again. */
public interface Destroyable {
    void destroy();
}
