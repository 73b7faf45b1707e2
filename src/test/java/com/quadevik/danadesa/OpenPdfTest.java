/*
 * Drives MainActivity's PDF buttons under Robolectric and checks where a press leads: a generic
 * PDF viewer when one is registered, otherwise an intent for the Adobe Reader package, and when
 * that cannot start, a dialog whose positive button opens the device's store or the Play web page.
 * install registers fake apps in the shadow package manager, and press reads back the next started
 * intent from the activity's shadow. The last test passes null arguments and empty resource
 * strings and expects nothing started and no file written.
 */
package com.quadevik.danadesa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class OpenPdfTest
{
    private MainActivity activity;

    @Before
    public void startMainScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Registers an activity of package pkg that views URIs of the scheme, or PDFs when type is set. */
    private void install(String pkg, String scheme, String type) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents sent through startActivity always carry CATEGORY_DEFAULT, so a filter
        // lacking it would never match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        if (type != null) {
            // With a type added the filter only matches intents of that MIME type, so this viewer
            // takes a typed content PDF, not a bare URI.
            filter.addDataType(type);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private Intent press(int entry) {
        activity.findViewById(entry).performClick();
        // getNextStartedActivity removes the intent it returns from the queue and gives null when
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog pressWithNoReader() {
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException, so the Adobe intent fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(press(R.id.pdf48970));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, the listener has not yet run and the callers' assertions would find no
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachEntryOpensItsOwnPdfInTheViewer() throws Exception {
        install("org.example.viewer", "content", "application/pdf");
        int[] entries = {R.id.pdf48970, R.id.pdf48971, R.id.pdf53392};
        String[] assets = {"Pdf48970.pdf", "Pdf48971.pdf", "Pdf53392.pdf"};

        for (int i = 0; i < entries.length; i++) {
            Intent intent = press(entries[i]);

            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("application/pdf", intent.getType());
            assertEquals(Uri.parse("content://com.quadevik.danadesa/" + assets[i]), intent.getData());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // A null package leaves the choice of viewer to the system.
            assertNull(intent.getPackage());
            // Equal bytes show the content URI serves exactly the bundled asset.
            assertArrayEquals(read(activity.getAssets().open(assets[i])),
                read(activity.getContentResolver().openInputStream(intent.getData())));
        }
    }

    @Test
    public void withNoViewerThePdfGoesToAdobeReader() {
        // No viewer is registered and checkActivities stays off, so the Adobe intent is recorded
        // although nothing could take it.
        Intent intent = press(R.id.pdf48971);

        assertEquals("com.adobe.reader", intent.getPackage());
        assertEquals(Uri.parse("content://com.quadevik.danadesa/Pdf48971.pdf"), intent.getData());
    }

    @Test
    public void withNoReaderYesOpensTheStoreForTheDevice() throws Exception {
        // Each row holds the MANUFACTURER value, the scheme its fake store answers, and the URI
        // the positive button must open; "Google" is neither Amazon nor samsung.
        String[][] stores = {
            {"Google", "market", "market://details?id=com.adobe.reader"},
            {"Amazon", "amzn", "amzn://apps/android?p=com.adobe.reader"},
            {"samsung", "samsungapps", "samsungapps://ProductDetail/com.adobe.reader"},
        };
        for (String[] store : stores) {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", store[0]);
            // Stores from earlier rounds stay registered, so each round tests which URI is chosen,
            // not which store exists.
            install("org.example." + store[1], store[1], null);
            AlertDialog dialog = pressWithNoReader();
            assertEquals("Adobe Reader", shadowOf(dialog).getTitle().toString());
            assertTrue(dialog.isShowing());

            click(dialog, AlertDialog.BUTTON_POSITIVE);

            assertEquals(Uri.parse(store[2]), shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void withNoStoreAppYesOpensTheWebAddress() throws Exception {
        // Only a browser is registered, so the store app URI throws ActivityNotFoundException and
        // openStore falls back to the Play web address.
        install("org.example.browser", "https", null);

        click(pressWithNoReader(), AlertDialog.BUTTON_POSITIVE);

        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader"),
            shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void withNoReaderNoDismissesTheDialog() {
        AlertDialog dialog = pressWithNoReader();

        click(dialog, AlertDialog.BUTTON_NEGATIVE);

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void harmlessMistakesOpenNothing() {
        Uri uri = Uri.parse("content://com.quadevik.danadesa/Pdf48970.pdf");
        new Pdf48970().openUsingGenericViewer(activity, null);
        new Pdf48970().openUsingGenericViewer(null, uri);
        new Pdf48970().openUsingAdobe(activity, null);
        new Pdf48970().openUsingAdobe(null, uri);

        Context noName = new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(activity.getApplication()) {
                    @Override
                    public Resources getResources() {
                        Resources real = super.getResources();
                        return new Resources(real.getAssets(), real.getDisplayMetrics(),
                            real.getConfiguration()) {
                            @Override
                            public String getString(int id) {
                                // new String gives an object distinct from the interned literal,
                                // so only a content comparison sees it as empty; every string of
                                // the application context's resources reads this way.
                                return new String("");
                            }
                        };
                    }
                };
            }
        };
        new Pdf48970().runIntent(noName);

        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty files folder shows runIntent wrote no file.
        assertEquals(0, activity.getFilesDir().list().length);
    }
}
