/*
 * Asks an ordered list of header parsers, in turn, for an image's type or orientation, rewinding
 * one shared stream between them. Both methods wrap streams that lack mark support in a
 * MarkableInputStream backed by the given pool. They then mark at 5 MiB and reset after every
 * parser, whether it answered, gave up or threw.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.pool.ByteArrayPool;
import app.stream.MarkableInputStream;

/**
 * Utility methods for reading properties of images via {@link ImageHeaderParser}s.
 */
public final class ImageHeaderParserUtils {

  /**
   * Returns the orientation for the given {@link InputStream} by the first parser
   * that recognizes it, or -1 if no {@link ImageHeaderParser} is able to determine the
   * orientation. If a parser returns an orientation other than -1 it will be returned
   * immediately and no further {@link ImageHeaderParser}s will be queried.
   *
   * @param parsers The ordered list of {@link ImageHeaderParser}s that will be used to read the
   *     orientation from the header.
   * @param is The {@link InputStream} to use to access the data.
   * @param byteArrayPool The pool handed to the stream wrapper and the parsers.
   */
  public static int getOrientation(
          @NonNull List<ImageHeaderParser> parsers,
          @Nullable InputStream is,
          @NonNull ByteArrayPool byteArrayPool)
          throws IOException {
    // A null stream returns the same -1 as when no parser finds an orientation, and nothing is
    // wrapped.
    if (is == null) {
      return -1;
    }

    // Each parser must start from the mark, so streams without mark support are wrapped; the
    // wrapper is given the pool.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    // If a parser reads past the 5 * 1024 * 1024 = 5,242,880 byte mark limit, reset may throw
    // IOException.
    int numParsers = parsers.size();
    // Mark the stream so that every parser can read it from the start.
    is.mark(5 * 1024 * 1024);
    for (int i = 0; i < numParsers; i++) {
      ImageHeaderParser parser = parsers.get(i);
      // The finally rewinds even on a hit or an exception, so the caller gets the stream back at
      // the mark.
      try {
        // The parser gets the same pool as the wrapper, so any buffers it takes come from there
        // too.
        int orientation = parser.getOrientation(is, byteArrayPool);
        // List order sets priority: the first answer other than -1 wins. An empty list gives -1.
        if (orientation != -1) {
          // The return goes through the finally first, so a found orientation is delivered only if
          // the reset succeeds; otherwise the reset's IOException is thrown instead.
          return orientation;
        }
      //CHECKSTYLE:OFF
      } finally {
      //CHECKSTYLE:ON
        is.reset();
      }
    }
    // Every parser answered -1. The stream was left at the mark by the last reset.
    return -1;
  }

  /**
   * Returns the type for the given {@link InputStream} by the first parser that recognizes the
   * type of image data or {@link ImageHeaderParser.ImageType#UNKNOWN} if no {@link ImageHeaderParser}
   * is able to determine the type. If a parser returns a type other than {@link ImageHeaderParser.ImageType#UNKNOWN}
   * it will be returned immediately and no further {@link ImageHeaderParser}s will be queried.
   *
   * @param parsers The ordered list of {@link ImageHeaderParser}s that will be used to read the
   *     type from the header.
   * @param is The {@link InputStream} to use to access the data.
   * @param byteArrayPool The pool handed to the stream wrapper.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getType(
          @NonNull List<ImageHeaderParser> parsers,
          @Nullable InputStream is,
          @NonNull ByteArrayPool byteArrayPool)
          throws IOException {
    // A null stream returns UNKNOWN without wrapping.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Streams with their own mark support, such as BufferedInputStream, are used directly and not
    // wrapped.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }

    int numParsers = parsers.size();
    // Mark the stream so that every parser can read it from the start.
    is.mark(5 * 1024 * 1024);
    // Same order rule: the first type other than UNKNOWN wins, and an empty list gives UNKNOWN.
    for (int i = 0; i < numParsers; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        // Unlike getOrientation, the parser gets no pool here.
        ImageHeaderParser.ImageType type = parser.getType(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          // As in getOrientation, the type is returned only after the reset in the finally
          // succeeds.
          return type;
        }
      //CHECKSTYLE:OFF
      } finally {
      //CHECKSTYLE:ON
        is.reset();
      }
    }
    // Every parser answered UNKNOWN, and the stream was left at the mark.
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
