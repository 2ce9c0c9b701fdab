// Stand-in for the TapTap kit's server time (outside code that can't be had): the device clock.
package com.taptap.sdk.kit.internal.http;

public final class TapTime {
    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
