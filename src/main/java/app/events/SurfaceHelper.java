/*
 * Static wrappers around SurfaceControl, Transaction, ImageReader and Insets calls, each doing one
 * configuration step, so callers can build a non-opaque RGBA_8888 overlay surface, place it on a
 * fixed layer, toggle its visibility and create GPU-sampled image readers. Builder methods change
 * the passed builder and return nothing, so they must be called before the surface is built.
 * Transaction methods only queue changes on the given transaction, which the caller still has to
 * apply.
 */
package app.events;

import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceControl;

public abstract class SurfaceHelper {
    public static void makeTransparent(SurfaceControl.Builder builder) {
        builder.setOpaque(false);
    }

    public static void showSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, true);
    }

    /**
     * Only the bottom edge gets an inset; left, top and right are always zero.
     */
    public static Insets createInsets(int insetBottom) {
        return Insets.of(0, 0, 0, insetBottom);
    }

    public static ImageReader createImageReader(int width, int height) {
        // Holds up to six images at once in the PRIVATE format, which the GPU can sample as
        // textures but the CPU cannot read.
        return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 6, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static Surface createSurface(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }

    public static SurfaceControl.Builder newSurfaceBuilder() {
        return new SurfaceControl.Builder();
    }

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void noOp() {
    }

    public static void setBufferFormat(SurfaceControl.Builder builder) {
        builder.setFormat(PixelFormat.RGBA_8888);
    }

    public static void setBufferSize(SurfaceControl.Builder builder, int width, int height) {
        builder.setBufferSize(width, height);
    }

    public static void hideSurface(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, false);
    }

    /**
     * Same as createImageReader but with a queue of four images.
     */
    public static ImageReader createFallbackImageReader(int width, int height) {
        return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 4, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void setOverlayName(SurfaceControl.Builder builder) {
        builder.setName("Flutter Overlay Surface");
    }

    public static void setLayer(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        // Fixed z-order value; among siblings, a surface with a higher layer draws above one with
        // a lower layer.
        transaction.setLayer(surfaceControl, 1000);
    }
}
