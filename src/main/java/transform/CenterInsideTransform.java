/*
 * Behaves as FitCenterTransform with the CENTER_INSIDE mode, whose scale is capped at 1, so small
 * bitmaps come back unchanged.
 */
package transform;

/**
 * Scales a bitmap down, keeping its aspect ratio, until it fits the requested size. A bitmap that
 * already fits is left as it is.
 */
public class CenterInsideTransform extends FitCenterTransform {
    public CenterInsideTransform() {
        super(DownsampleMode.CENTER_INSIDE);
    }
}
