package com.IxraVan.scan;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.IxraVan.Dubstep;

import java.io.File;

public class DubstepAlarmScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Dubstep activity;

    public DubstepAlarmScanListener(final Dubstep activity) {
        this.activity = activity;
    }

    /**
     * This sets the alarm sound, not the ringtone. A null or empty path falls back to the media
     * URI built from the default ringtone's path.
     */
    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        System.out.println("Ringtone file " + path + " was scanned seccessfully: " + uri);
        // A failure, such as a refused settings write, leaves the alarm as it was. It is
        // logged, and the user is told on the screen's thread.
        try {
            if (path == null || path.isEmpty()) {
                // No scanned path: fall back to the location of the
                // default ringtone.
                final String s = Settings.System.DEFAULT_RINGTONE_URI.getPath();
                final File defaultRingtone = new File(s);
                final Uri defaultRingtoneUri = MediaStore.Audio.Media.getContentUriForPath(defaultRingtone.getAbsolutePath());

                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, defaultRingtoneUri);
            } else {
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, uri);
            }

        } catch (final Throwable t) {
            t.printStackTrace();
            activity.runOnUiThread(() -> Toast.makeText(activity, "Something wrong!", Toast.LENGTH_LONG).show());
        }

    }

}
