package com.quadevik.danadesa;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Tells which app store the device has and opens a store page in it.
 */
final class MarketLauncher
{
    private MarketLauncher() {
    }

    static boolean isAmazonDevice() {
        // Ignores case, so AMAZON also counts.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static String samsungAppsUri(String packageName) {
        return "samsungapps://ProductDetail/" + packageName;
    }

    /**
     * Opens the store app's URI, or the web address when no app takes it.
     */
    static void openStore(Context context, String appUri, String webUri) {
        // Only a missing handler for appUri leads to the web URI. A failure there is not caught.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }
}
