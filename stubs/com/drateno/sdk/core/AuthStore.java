/*
 * Stand-in for the maker's own account sign-in, which is not rebuilt: nobody is signed in with a
 * maker account, so getAccount is null.
 */
package com.drateno.sdk.core;

public class AuthStore {
    private static final AuthStore instance = new AuthStore();

    public static AuthStore getInstance() {
        return instance;
    }

    public Object getAccount() {
        return null;
    }
}
