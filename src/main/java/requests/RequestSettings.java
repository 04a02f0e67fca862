/*
 * Carries a request's decode options and an optional bitmap transformation. RequestBuilder.apply
 * merges one settings object into another, and its decode reads the flags, options and
 * transformation.
 */
package requests;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.option.Options;
import app.option.ResourceTransformation;
import transform.DownsampleMode;

/**
 * What a request does with the bitmap it decodes: the options (such as the DownsampleMode) and the
 * transformation.
 */
public class RequestSettings implements Cloneable {
    /** Flag 2048 marks that optionalTransform has set a transformation. */
    public int flags;
    /** Whether a caller may derive a transformation, e.g. from an ImageView's scale type. */
    public boolean transformAllowed = true;
    /** Set by callers when the transformation only scales and never crops. */
    public boolean scaleOnly;
    public Options options = new Options();
    /** Applied at the requested size when flag 2048 is set. */
    public ResourceTransformation<Bitmap> transformation;

    /**
     * Example: hasFlag(2048 | 4, 2048) is true, and hasFlag(4, 2048) is false.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Sets the transformation, and the mode that tells the decode how far it may scale down.
     */
    @NonNull
    public RequestSettings optionalTransform(@NonNull DownsampleMode mode,
                                             @NonNull ResourceTransformation<Bitmap> transformation) {
        // Writes directly into the options' map under the DownsampleMode key, so the sample size
        // chosen at decode matches how the transformation will scale.
        options.map.put(DownsampleMode.OPTION, mode);
        this.transformation = transformation;
        // Flag 2048 is what apply and decode test for; without it the transformation is ignored.
        flags |= 2048;
        return this;
    }

    /**
     * Returns a copy with its own options, so changing the copy leaves this one unchanged.
     */
    @NonNull
    @Override
    public RequestSettings clone() {
        try {
            // super.clone copies the fields shallowly, so the transformation stays shared; only
            // options gets a fresh copy below.
            RequestSettings clone = (RequestSettings) super.clone();
            clone.options = new Options();
            clone.options.putAll(options);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
