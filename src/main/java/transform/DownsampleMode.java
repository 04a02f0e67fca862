/*
 * Turns a scaling policy into a single factor that is used twice: Glide.decode derives the sample
 * size from it, and the transforms scale or crop with it.
 */
package transform;

import app.option.Option;

/**
 * How a bitmap is scaled for a requested size, and so how far its decode may be scaled down. A
 * request carries it as {@link #OPTION}.
 */
public enum DownsampleMode {
    /** Fills the size, cropping what sticks out. */
    CENTER_CROP,
    /** Fits inside the size, and never enlarges. */
    CENTER_INSIDE,
    /** Fits inside the size. */
    FIT_CENTER;

    /** Without a transformation, a decode is only scaled down as far as the image still fits. */
    public static final Option<DownsampleMode> OPTION = Option.of("transform.DownsampleMode", CENTER_INSIDE);

    /**
     * Returns the factor by which a width by height image is scaled for the requested size.
     */
    public float scale(int width, int height, int requestedWidth, int requestedHeight) {
        // Callers pass positive image sizes; a width of 0 would give an infinite ratio.
        float widthScale = (float) requestedWidth / width;
        float heightScale = (float) requestedHeight / height;
        switch (this) {
            case CENTER_CROP:
                // Example for a 400 by 200 image into 100 by 100: the ratios are 0.25 and 0.5, and
                // the larger one, 0.5, fills the square.
                return Math.max(widthScale, heightScale);
            case CENTER_INSIDE:
                // Same example: 0.25. For a 50 by 50 image the ratios are 2, and the cap gives 1,
                // so it is never enlarged.
                return Math.min(1f, Math.min(widthScale, heightScale));
            default:
                // FIT_CENTER: also 0.25 for the 400 by 200 image, but 2 for a 50 by 50 one, which
                // is enlarged.
                return Math.min(widthScale, heightScale);
        }
    }
}
