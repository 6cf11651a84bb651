/*
 * Checks BitMapUtil.reSize on a seeded random-noise bitmap by comparing its output with bitmaps
 * decoded from JPEGs the test encodes at known qualities. Noise keeps the JPEG sizes large and
 * sensitive to quality, so a KB limit can tell the quality steps apart. reSize recycles its input,
 * so each call gets a fresh noise() bitmap, while original is kept only for the reference
 * encodings.
 */
package com.leaf.umx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class BitMapUtilTest {
    /**
     * The fixed seed 1 makes every call draw the same pixels, so separate noise() bitmaps are
     * identical and can be compared with sameAs.
     */
    private static Bitmap noise() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Random r = new Random(1);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // OR-ing in 0xff000000 makes every pixel opaque; nextInt(0xffffff) gives RGB
                // values from 0 to 0xfffffe.
                b.setPixel(x, y, 0xff000000 | r.nextInt(0xffffff));
            }
        }
        return b;
    }

    private static byte[] jpeg(Bitmap b, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /** Quality steps down by 10 from 80 to the first that fits maxSize in whole KB, and stops at 0, the smallest. */
    @Test
    public void reSizeStepsQualityDownUntilItFits() {
        Bitmap original = noise();
        byte[] at50 = jpeg(original, 50);
        // Integer division floors to whole KB, so for example 20,999 bytes gives a limit of 20.
        long maxKb = at50.length / 1024;
        // Quality 60 must not fit the limit, so the walk down from 80 cannot stop before 50.
        assertTrue(jpeg(original, 60).length / 1024 > maxKb);

        Bitmap input = noise();
        Bitmap out = BitMapUtil.INSTANCE.reSize(input, maxKb);
        // reSize recycles the bitmap it is given, so the caller must not use it afterwards.
        assertTrue(input.isRecycled());
        assertTrue(out.sameAs(BitmapFactory.decodeByteArray(at50, 0, at50.length)));

        // A 10,000 KB limit is met at the first step, so the result must match the quality-80
        // encoding.
        Bitmap big = BitMapUtil.INSTANCE.reSize(noise(), 10_000);
        byte[] at80 = jpeg(original, 80);
        assertTrue(big.sameAs(BitmapFactory.decodeByteArray(at80, 0, at80.length)));

        // Only the quality changes; the 200-pixel width is kept.
        assertEquals(200, big.getWidth());
        byte[] at0 = jpeg(original, 0);
        // A limit of 0 KB is never met, so the walk ends at quality 0 and returns that encoding.
        assertTrue(BitMapUtil.INSTANCE.reSize(noise(), 0).sameAs(BitmapFactory.decodeByteArray(at0, 0, at0.length)));
    }
}
