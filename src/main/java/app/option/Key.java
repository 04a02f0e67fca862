/*
 * Lets transformations add their identity to a message digest, and gives every implementation one
 * shared UTF-8 charset for encoding strings.
 */
package app.option;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that can add itself to a message digest. Strings are written in {@link #CHARSET}.
 */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest messageDigest);
}
