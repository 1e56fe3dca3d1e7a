package lib.boot.core;

import android.content.Context;

/**
 * Stand-in for the system SDK, which can't be had: it only notes that it was started.
 */
public class SdkInitializer {

    public static boolean started;

    public static void init(Context context) {
        started = true;
    }
}
