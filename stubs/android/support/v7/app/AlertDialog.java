/*
 * Stand-in for the support library's AlertDialog and its Builder; hands on to the framework's
 * android.app.AlertDialog. a() and b() keep the shrunk names the app calls them by.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog
{
    public static class Builder
    {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Takes nothing in the app's calls: changes nothing. */
        public Builder a() {
            return this;
        }

        /** Takes nothing in the app's calls: changes nothing. */
        public Builder b() {
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * Gives the framework dialog. The support library's create() returns its own AlertDialog.
         */
        public android.app.AlertDialog create() {
            return builder.create();
        }
    }
}
