/*
 * Checks that getTimeDifference gives whole minutes from a local timestamp to now, and 0 when the
 * text can't be read.
 */
package utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class WallpaperUtilsTest {
    @Test
    public void timeDifferenceIsInMinutesAndZeroWhenUnreadable() {
        String twoHoursAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 2 * 60 * 60 * 1000L));
        // Seconds are dropped, so 120 holds while the run stays under a minute.
        assertEquals(120L, WallpaperUtils.getTimeDifference(twoHoursAgo, false));
        assertEquals(0L, WallpaperUtils.getTimeDifference("", false));
    }
}
