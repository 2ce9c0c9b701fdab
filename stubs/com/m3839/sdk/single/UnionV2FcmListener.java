// Stand-in for the HYKB anti-addiction listener (a real-name SDK that can't be had).
package com.m3839.sdk.single;

public interface UnionV2FcmListener {
    void onFailed(int code, String msg);

    void onSucceed(UnionFcmUser user);
}
