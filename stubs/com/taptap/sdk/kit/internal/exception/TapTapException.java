// Stand-in for the TapTap kit's exception (outside code that can't be had): carries a code, such as
// the HTTP status of a failed request.
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    public final int code;

    public TapTapException(int code, String message) {
        super(message);
        this.code = code;
    }
}
