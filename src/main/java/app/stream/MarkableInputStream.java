/*
 * Wraps a stream without mark support so header parsers can read the start of an image more than
 * once. After mark, each chunk read from the wrapped stream is also appended to a pooled buffer.
 * reset sets pos back to 0, so later reads replay that buffer before reading the wrapped stream
 * again. The buffer grows by swapping in larger pooled arrays, and close returns the last one to
 * the pool.
 */
package app.stream;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.pool.ByteArrayPool;

/**
 * Adds mark and reset to a stream without them: the bytes read since the mark are kept in a
 * buffer from the pool and read again after a reset. Reading past the mark's limit drops the
 * mark. close() gives the buffer back to the pool.
 */
public final class MarkableInputStream extends FilterInputStream {
    public final ByteArrayPool byteArrayPool;
    /** The bytes read since the mark, or null before the first mark. */
    public byte[] buf;
    /** How many bytes of buf are filled. */
    public int count;
    /** The next byte of buf to read; equal to count when reading from the wrapped stream. */
    public int pos;
    /** The read limit of the mark, or -1 when there is no mark. */
    public int markLimit = -1;

    public MarkableInputStream(@NonNull InputStream in, @NonNull ByteArrayPool byteArrayPool) {
        super(in);
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readlimit) {
        // Bytes kept but not read again yet stay; those before the new mark are dropped.
        if (buf != null) {
            // Moves the unread tail to the front, so those bytes become the start of the new mark.
            // Example: count 10, pos 4 keeps bytes 4..9 as 0..5, and count becomes 6.
            System.arraycopy(buf, pos, buf, 0, count - pos);
        }
        count -= pos;
        pos = 0;
        markLimit = readlimit;
    }

    @Override
    public synchronized void reset() throws IOException {
        // A negative markLimit covers both cases: no mark yet, or a read that went past the limit
        // and dropped the mark.
        if (markLimit < 0) {
            throw new IOException("Mark not set, or its limit was passed");
        }
        pos = 0;
    }

    @Override
    public int read() throws IOException {
        // Goes through the array read, so single-byte reads are replayed and recorded the same way
        // as bulk reads.
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public synchronized int read(@NonNull byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        // Replays kept bytes first and returns at most what is left in buf, even when len is
        // larger, so one call never mixes replayed and fresh bytes.
        if (pos < count) {
            int n = Math.min(len, count - pos);
            System.arraycopy(buf, pos, b, off, n);
            pos += n;
            return n;
        }
        // Reached only when pos == count. Fresh bytes are recorded only while a mark is active. An
        // end-of-stream result of -1 is passed through unchanged.
        int n = in.read(b, off, len);
        if (n > 0 && markLimit >= 0) {
            // Recording these bytes would pass the limit, so the mark is dropped and buf is
            // emptied. The bytes are still returned to the caller, but a later reset throws.
            if (count + n > markLimit) {
                markLimit = -1;
                count = 0;
                pos = 0;
            } else {
                if (buf == null || buf.length < count + n) {
                    // Grows to at least twice the current size, or to 8192 for a first buffer.
                    // Example: length 8192, count 8000, n 500 gives 16384. The size is capped at
                    // markLimit, which still fits count + n because the check above passed.
                    int size = Math.max(count + n, buf == null ? 8192 : 2 * buf.length);
                    byte[] bigger = byteArrayPool.get(Math.min(size, markLimit));
                    if (buf != null) {
                        System.arraycopy(buf, 0, bigger, 0, count);
                        // The old array goes back to the pool only after its bytes are copied into
                        // the larger one.
                        byteArrayPool.put(buf);
                    }
                    buf = bigger;
                }
                System.arraycopy(b, off, buf, count, n);
                count += n;
                // Keeps pos equal to count, so the next read goes to the wrapped stream and not
                // back into buf.
                pos = count;
            }
        }
        return n;
    }

    /**
     * Reads the skipped bytes, so that a reset brings them back.
     */
    @Override
    public long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        // Skips at most 8192 bytes per call, and maybe fewer if the read returns less. At end of
        // stream, -1 is reported as 0 skipped.
        int read = read(new byte[(int) Math.min(n, 8192)]);
        return Math.max(read, 0);
    }

    @Override
    public synchronized int available() throws IOException {
        // Counts kept bytes not yet replayed plus whatever the wrapped stream reports.
        return count - pos + in.available();
    }

    @Override
    public synchronized void close() throws IOException {
        super.close();
        // Returns the buffer once and clears the state, so reset fails after close.
        if (buf != null) {
            byteArrayPool.put(buf);
            buf = null;
        }
        count = 0;
        pos = 0;
        markLimit = -1;
    }
}
