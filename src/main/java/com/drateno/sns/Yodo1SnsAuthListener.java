package com.drateno.sns;

/** Hears how a social-network sign-in ended: 0 signed in, 1 cancelled, 2 failed. */
public interface Yodo1SnsAuthListener {
    void onYodo1SnsAuthResult(int result);
}
