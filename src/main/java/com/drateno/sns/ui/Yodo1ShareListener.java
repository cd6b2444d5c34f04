package com.drateno.sns.ui;

/** Hears how a share ended: 0 posted, 1 cancelled, 2 no network, 3 failed. */
public interface Yodo1ShareListener {
    void onYodo1ShareResult(int result);
}
