/*
 * Stand-in for the support library's AlertDialog (c) and its Builder (c.a), under the shrunk names
 * the app calls; hands on to the framework's android.app.AlertDialog.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c
{
    public static class a
    {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Sets the title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Takes nothing in the app's calls: changes nothing. */
        public a a() {
            return this;
        }

        /** Takes nothing in the app's calls: changes nothing. */
        public a b() {
            return this;
        }

        /** Sets the positive button. */
        public a a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** Sets the negative button. */
        public a b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog c() {
            return builder.create();
        }
    }
}
