package app.option;

/**
 * Writes a T to storage. The app encodes nothing yet, so no encode method is declared; a
 * {@link ResourceEncoder} adds its {@link com.bumptech.glide.load.EncodeStrategy}.
 */
public interface Encoder<T> {
}
