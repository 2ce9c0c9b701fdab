// Stand-in for the TapTap kit's result callback (outside code that can't be had).
package com.taptap.sdk.kit.internal.callback;

import com.taptap.sdk.kit.internal.exception.TapTapException;

public interface TapTapCallback<T> {
    void onSuccess(T data);

    void onFail(TapTapException exception);
}
