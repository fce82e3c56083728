/*
 * Dialog button handler that finishes the given MainActivity, whichever button was pressed,
 * closing the main menu.
 */
package com.IxraVan.scan;

import android.content.DialogInterface;

import com.IxraVan.MainActivity;

public class MainActivityExitListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainActivityExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
