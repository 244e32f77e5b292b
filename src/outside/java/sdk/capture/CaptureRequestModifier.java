package sdk.capture;

import session.EventProperties;

import android.hardware.camera2.CaptureRequest;

/**
 * Base class for modifications applied to a CaptureRequest builder.
 */
public abstract class CaptureRequestModifier {

    /**
     * Configuration handed in at construction; it is final, so a modifier keeps the same
     * configuration for its whole life.
     */
    public final EventProperties config;

    public CaptureRequestModifier(EventProperties config) {
        this.config = config;
    }

    /**
     * Applies this modifier's settings to the given request builder.
     */
    public abstract void apply(CaptureRequest.Builder requestBuilder);
}
