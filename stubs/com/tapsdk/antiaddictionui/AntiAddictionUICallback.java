// Stand-in for the TapTap V3 anti-addiction UI callback (a real-name SDK that can't be had).
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> data);
}
