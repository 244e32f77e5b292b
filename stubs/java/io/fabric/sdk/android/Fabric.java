// Stand-in for Fabric (the crash-report SDK is not served here): starts each kit once; nothing is
// sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Context is ignored and kits start on this thread, unlike Fabric.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
            for (Kit kit : kits) {
                kit.onStart();
            }
        }
        return singleton;
    }
}
