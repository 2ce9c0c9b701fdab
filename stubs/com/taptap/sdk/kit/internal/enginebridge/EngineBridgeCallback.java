// Stand-in for the TapTap kit's engine bridge callback (outside code that can't be had): the game
// engine's side, which receives each result as a JSON string.
package com.taptap.sdk.kit.internal.enginebridge;

public interface EngineBridgeCallback {
    void onResult(String result);
}
