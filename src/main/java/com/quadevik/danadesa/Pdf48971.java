/*
 * Copies a PDF asset, named by the string resource Pdf48971_pdf, into the app's internal files
 * directory and asks the system to open it through a FileProvider content URI. runIntent drives
 * the whole path: it ensures a Pdf48971 folder exists, copies the asset with createProviderFile,
 * builds the URI, then asks isPDFReaderInstalled whether any default activity accepts a PDF view
 * intent. When one does, openUsingGenericViewer launches it with a read grant; otherwise, or when
 * that launch fails, openUsingAdobe targets one reader package and, if that is absent, offers a
 * store dialog. The class has no fields, so calls need no order beyond runIntent's own.
 */
package com.quadevik.danadesa;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Pdf48971
{
    /**
     * Closes quietly: null is ignored and an IOException is only printed, so this can run in a
     * finally block without replacing the result already chosen.
     */
    private void close(Closeable closeable) {
        if (closeable == null)
            return;

        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it with any missing parents;
     * false stops runIntent before any copy.
     */
    private boolean createActivityFolder(Context context) {
        File folder = new File(context.getFilesDir()
            + File.separator + "Pdf48971");

        if (folder.exists() == true)
            return true;

        return folder.mkdirs();
    }

    /**
     * Copies the asset fileName byte for byte into providerFile and returns true only once the
     * whole stream is written; an IOException from opening, reading or writing yields false.
     */
    private boolean createProviderFile(Context context,
        String fileName, File providerFile) {
        InputStream in = null;
        OutputStream out = null;
        AssetManager assetManager = context.getAssets();

        try {
            // Removes an earlier copy so each run writes the asset afresh.
            if(providerFile.exists() == true) {
                providerFile.delete();
            }

            in = assetManager.open(fileName);
            out = new FileOutputStream(providerFile);

            // Copies in 1024-byte chunks until read stops returning bytes. Example: a 2500-byte
            // asset takes writes of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int read;
            while((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            // The finally block still runs after this return and closes both streams.
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }

        return false;
    }

    /**
     * Differs from getDataAndTypePDFIntent only in lacking FLAG_GRANT_READ_URI_PERMISSION; used
     * for the handler query and the targeted launch.
     */
    private Intent getBasePDFIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    private Intent getDataAndTypePDFIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // setFlags replaces all flags with the single read grant, letting the receiving app read
        // the content URI for this launch.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Returns true when at least one default activity handles the PDF intent.
     */
    boolean isPDFReaderInstalled(Context context, Uri uri) {
        // A null context yields false without any query.
        boolean installed = false;
        if (context != null) {
            List<ResolveInfo> resInfo = null;
            Intent intent = getBasePDFIntent(uri);
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones an
            // implicit startActivity can resolve.
            resInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
            if (resInfo != null && !resInfo.isEmpty()) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * Returns at once on a null context or URI. When the named package cannot take the intent,
     * startActivity throws ActivityNotFoundException and a yes/no dialog is shown instead.
     */
    void openUsingAdobe(final Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }

        Intent intent = getBasePDFIntent(uri);
        // setPackage limits resolution to this one package, so no chooser or other viewer can take
        // the intent.
        intent.setPackage("com.adobe.reader");
        try {
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            try {
                // Offer to install Adobe Reader from the device's app store
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Adobe Reader")
                    .a()
                    .b()
                    .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                DialogInterface dialog, int which) {
                                // The store is picked by MarketLauncher's device checks; each
                                // branch passes openStore a store URI and a web URI.
                                if (MarketLauncher.isAmazonDevice()) {
                                    MarketLauncher.openStore(context,
                                        "amzn://apps/android?p=com.adobe.reader",
                                        "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                } else if (MarketLauncher.isSamsungDevice()) {
                                    String samsungAppsUri = MarketLauncher.samsungAppsUri("com.adobe.reader");
                                    MarketLauncher.openStore(context, samsungAppsUri,
                                        "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                } else {
                                    MarketLauncher.openStore(context,
                                        "market://details?id=com.adobe.reader",
                                        "https://play.google.com/store/apps/details?id=com.adobe.reader");
                                }
                            }
                         })
                    .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                        });
                builder.create().show();

            } catch (ActivityNotFoundException anfex) {
                // An ActivityNotFoundException raised while the dialog is built or shown ends here
                // with a short toast.
                Toast.makeText(context, R.string.market_not_installed,
                    Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * If no viewer resolves, the fallback is openUsingAdobe, so the targeted launch and store
     * dialog follow.
     */
    void openUsingGenericViewer(Context context, Uri uri) {
        if (context == null || uri == null)
            return;

        Intent intent = getDataAndTypePDFIntent(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUsingAdobe(context, uri);
        }
    }

    /**
     * Each step gates the next: an empty resource name, a folder that cannot be made or a failed
     * copy ends the call with nothing opened.
     */
    public void runIntent(Context context) {
        String fileName = context.getApplicationContext()
                   .getResources()
                   .getString(R.string.Pdf48971_pdf);

        if (!fileName.isEmpty() && createActivityFolder(context)) {
            // The copy lands directly in getFilesDir under the asset's own name; if no asset has
            // that name, the copy fails and nothing opens.
            File providerFile = new File(context.getFilesDir(), fileName);
            if (createProviderFile(context, fileName, providerFile)) {
                // getUriForFile needs a provider registered under this authority whose paths cover
                // the files directory, or it throws IllegalArgumentException.
                Uri pdfUri = FileProvider.getUriForFile(context,
                    "com.quadevik.danadesa", providerFile);
                // A resolvable default handler gets the generic launch with the read grant; none
                // sends the URI straight to the targeted reader or store dialog.
                if (isPDFReaderInstalled(context, pdfUri)) {
                    openUsingGenericViewer(context, pdfUri);
                } else {
                    openUsingAdobe(context, pdfUri);
                }
            }
        }
    }

}
