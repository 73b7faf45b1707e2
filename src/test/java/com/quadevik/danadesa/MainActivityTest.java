/*
 * Checks under Robolectric that the main layout labels each of the three PDF buttons with its
 * asset file name.
 */
package com.quadevik.danadesa;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Test
    public void mainScreenShowsOneEntryForEachPdf() {
        // setup() runs create, start and resume, so the layout exists before the buttons are
        // looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Pdf48970.pdf", ((Button) activity.findViewById(R.id.pdf48970)).getText().toString());
        assertEquals("Pdf48971.pdf", ((Button) activity.findViewById(R.id.pdf48971)).getText().toString());
        assertEquals("Pdf53392.pdf", ((Button) activity.findViewById(R.id.pdf53392)).getText().toString());
    }
}
