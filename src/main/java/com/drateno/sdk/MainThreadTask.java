package com.drateno.sdk;

import android.os.Message;

/** A task that Yodo1SDK runs on the main thread, with the message it was sent with. */
public interface MainThreadTask {
    void execute(Message message);
}
