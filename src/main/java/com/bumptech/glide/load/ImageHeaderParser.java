/*
 * Contract for format sniffers called by ImageHeaderParserUtils. That class marks the stream
 * before each call and resets it afterwards, so an implementation may read as many bytes as it
 * needs within the mark limit.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import app.pool.ByteArrayPool;

/**
 * Reads the type and the orientation of an image from the start of its data.
 */
public interface ImageHeaderParser {
    /**
     * UNKNOWN means the parser cannot tell, so ImageHeaderParserUtils goes on to the next parser.
     */
    enum ImageType {
        JPEG,
        PNG,
        UNKNOWN
    }

    /**
     * Returns the type of the image, or UNKNOWN when this parser cannot tell.
     */
    @NonNull
    ImageType getType(@NonNull InputStream is) throws IOException;

    /**
     * Returns the orientation of the image, or -1 when this parser cannot tell. Buffers may be
     * taken from the pool.
     */
    int getOrientation(@NonNull InputStream is, @NonNull ByteArrayPool byteArrayPool) throws IOException;
}
