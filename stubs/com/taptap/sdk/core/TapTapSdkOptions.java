// Stand-in for the TapTap core SDK's options (outside code that can't be had): keeps what init logs
// (the client token is not kept).
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    public final String clientId;
    public final int region;
    public boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.region = region;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
