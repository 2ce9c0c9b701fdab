// Stand-in for androidx.multidex (not served here): Android 5+ loads every dex itself, so install does nothing.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    /**
     * Does nothing on any Android version, unlike the library, which below Android 5 adds the
     * app's extra dex files to its class loader.
     */
    public static void install(Context context) {
    }
}
