// Stand-in for Fabric's Kit (the crash-report SDK is not served here): a feature that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {

    public abstract void onStart();
}
