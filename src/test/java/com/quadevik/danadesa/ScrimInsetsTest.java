/*
 * Renders the main screen's two scrim layouts with Robolectric's native graphics, so getPixel
 * returns drawn colours. It checks that fitSystemWindows passes the insets to each layout's
 * callback and that each layout paints its own scrim colour over the inset bands but not in the
 * middle.
 */
package com.quadevik.danadesa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrimInsetsTest
{
    /**
     * Read as left, top, right, bottom, these give side bands 10 and 12 pixels wide and top and
     * bottom bands 24 and 48 tall.
     */
    private static final Rect INSETS = new Rect(10, 24, 12, 48);

    /** Draws the view and checks the scrim colour in each inset area and not in the middle. */
    private static void assertScrimOverInsets(View view, int scrim) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // Each sample is the innermost pixel of its band, for example row 23 for the 24-pixel top
        // and row height-48 for the bottom, so a band thinner than its inset fails.
        assertEquals(scrim, bitmap.getPixel(width / 2, INSETS.top - 1));
        assertEquals(scrim, bitmap.getPixel(width / 2, height - INSETS.bottom));
        assertEquals(scrim, bitmap.getPixel(INSETS.left - 1, height / 2));
        assertEquals(scrim, bitmap.getPixel(width - INSETS.right, height / 2));
        assertNotEquals(scrim, bitmap.getPixel(width / 2, height / 2));
    }

    @Test
    public void bothLayoutsDrawTheirScrimOverTheInsetsAndTellTheCallback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScrimInsetsFrameLayout frame = activity.findViewById(R.id.scrim_frame);
        ScrimInsetsLinearLayout list = activity.findViewById(R.id.scrim_list);
        // Lambdas cannot assign locals, so the callbacks store into this array.
        Rect[] told = new Rect[2];
        frame.setOnInsetsCallback(insets -> told[0] = insets);
        list.setOnInsetsCallback(insets -> told[1] = insets);

        list.fitSystemWindows(INSETS);
        frame.fitSystemWindows(INSETS);

        assertEquals(INSETS, told[0]);
        assertEquals(INSETS, told[1]);
        assertScrimOverInsets(list, activity.getColor(R.color.scrim_list));
        assertScrimOverInsets(frame, activity.getColor(R.color.scrim_frame));
    }
}
