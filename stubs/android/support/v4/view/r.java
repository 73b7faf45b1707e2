/*
 * Stand-in for the support library's ViewCompat, under the shrunk name (r) the app calls; hands on
 * to the Android framework.
 */
package android.support.v4.view;

import android.view.View;

public class r
{
    /** Invalidates the view on the next animation frame. */
    public static void c(View view) {
        view.postInvalidateOnAnimation();
    }
}
