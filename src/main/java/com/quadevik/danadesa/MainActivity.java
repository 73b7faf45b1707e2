/*
 * Sets the main layout and wires its three PDF buttons; each press creates a new object of the
 * matching Pdf class and calls its runIntent with this activity.
 */
package com.quadevik.danadesa;

import android.app.Activity;
import android.os.Bundle;

/**
 * The main screen: one entry for each bundled PDF.
 */
public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.pdf48970).setOnClickListener(v -> new Pdf48970().runIntent(this));
        findViewById(R.id.pdf48971).setOnClickListener(v -> new Pdf48971().runIntent(this));
        findViewById(R.id.pdf53392).setOnClickListener(v -> new Pdf53392().runIntent(this));
    }
}
