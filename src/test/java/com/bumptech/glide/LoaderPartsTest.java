/*
 * Checks three loader parts under Robolectric: bitmap transformations keep aspect and crop as they
 * should, header parsing asks parsers in order and gives each the stream from its first byte, and
 * options and keys compare, hash and digest by content. The transform helper runs a transformation
 * on a two-colour source. The parser helper builds fakes that log what they read into one shared
 * list. Each test builds its own inputs, so the tests share no state.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.key.ObjectKey;
import app.option.Key;
import app.option.Option;
import app.option.Options;
import app.option.ResourceTransformation;
import app.pool.ByteArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import transform.CenterCropTransform;
import transform.CenterInsideTransform;
import transform.FitCenterTransform;

/**
 * Native graphics mode makes drawRect really colour the bitmap, so getPixel can tell the red half
 * from the blue half.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoaderPartsTest {

    private static Bitmap transform(ResourceTransformation<Bitmap> t, Bitmap source, int width, int height) {
        return t.transform(RuntimeEnvironment.getApplication(), () -> source, width, height).get();
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void transformsGiveTheSizesTheyPromise() {
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(source).drawRect(200, 0, 400, 200, blue);

        Bitmap crop = transform(new CenterCropTransform(), source, 100, 100);
        assertEquals("100x100", size(crop));
        // The right half is blue and meets the red half at source x 200. Centre crop scales by
        // 0.5, the larger of 100/400 and 100/200, to 200x100, and keeps source columns 100 to 300.
        // So output x 20 comes from red x 140, and output x 80 comes from blue x 260.
        assertEquals(Color.RED, crop.getPixel(20, 50));
        assertEquals(Color.BLUE, crop.getPixel(80, 50));
        // Fit centre uses the smaller ratio, 0.25, so it keeps 2:1 at 100x50. It also enlarges:
        // min(800/400, 800/200) = 2 gives 800x400.
        assertEquals("100x50", size(transform(new FitCenterTransform(), source, 100, 100)));
        assertEquals("800x400", size(transform(new FitCenterTransform(), source, 800, 800)));
        assertEquals("100x50", size(transform(new CenterInsideTransform(), source, 100, 100)));
        // A source that already fits comes back unchanged, as the same object rather than a copy.
        assertSame(source, transform(new CenterInsideTransform(), source, 800, 800));
    }

    /**
     * In the fake, getType logs the first byte it reads and then reads one more. A parser handed a
     * stream where an earlier one stopped would log 0xD8, not 0xFF.
     */
    private static ImageHeaderParser parser(ImageType type, int orientation, List<Integer> firstBytes) {
        return new ImageHeaderParser() {
            @Override
            public ImageType getType(InputStream is) throws IOException {
                firstBytes.add(is.read());
                is.read();
                return type;
            }

            @Override
            public int getOrientation(InputStream is, ByteArrayPool pool) throws IOException {
                getType(is);
                return orientation;
            }
        };
    }

    /**
     * The stream refuses mark, so the utilities must bring each parser back to the start without
     * using it.
     */
    private static InputStream unmarkable() {
        return new FilterInputStream(new ByteArrayInputStream(new byte[] {(byte) 0xFF, (byte) 0xD8, 1})) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void headerParsersAnswerInOrderEachFromTheStart() throws Exception {
        List<Integer> read = new ArrayList<>();
        List<ImageHeaderParser> parsers = List.of(parser(ImageType.UNKNOWN, -1, read),
                parser(ImageType.JPEG, 6, read), parser(ImageType.PNG, 3, read));
        ByteArrayPool pool = new ByteArrayPool();

        // UNKNOWN counts as no answer, so the search passes to the JPEG parser and stops there.
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, unmarkable(), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(), pool));
        // Four reads: the first two parsers read once per call, and the PNG parser never reads.
        // All are 0xFF, so no parser saw a stream that had already been read.
        assertEquals(List.of(0xFF, 0xFF, 0xFF, 0xFF), read);
    }

    private static byte[] digest(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDigest(digest);
        return digest.digest();
    }

    @Test
    public void optionsTellAStoredNullFromAnAbsentOptionAndEqualKeysDigestAlike() throws Exception {
        Option<String> name = Option.of("name", "default");
        Options options = new Options();
        assertEquals("default", options.get(name));
        options.map.put(name, null);
        // A stored null comes back as it is, not as the default, so presence decides and not a
        // non-null value.
        assertNull(options.get(name));

        Option<Integer> size = new Option<>("size", 0, (key, value, digest) -> {
            digest.update(key);
            // Only the value's low byte is digested. So 5 and 7 differ, but values 256 apart would
            // not.
            digest.update(value.byteValue());
        });
        Options a = new Options();
        Options b = new Options();
        a.map.put(size, 5);
        b.map.put(size, 5);
        assertEquals(a.hashCode(), b.hashCode());
        assertArrayEquals(digest(a), digest(b));
        a.map.put(size, 7);
        assertFalse(a.equals(b) || a.hashCode() == b.hashCode() || Arrays.equals(digest(a), digest(b)));

        // Both keys wrap the same interned literal, so this passes whether ObjectKey compares
        // wrapped objects by equals or by identity.
        assertEquals(new ObjectKey("forest"), new ObjectKey("forest"));
        assertArrayEquals(digest(new ObjectKey("forest")), digest(new ObjectKey("forest")));
    }
}
