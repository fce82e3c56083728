/*
 * Robolectric tests of the save rules the genre screens share, run on Electronic and Dubstep. They
 * cover saving with no clip tapped, saving without write-settings access, and the notification and
 * alarm saves, which only a menu item built outside the screen's own menu reaches. hostParts sets
 * up the same player duration and media store as GenreScreenTest before each test. The clip and
 * row helpers read a raw clip's bytes and a content row's bytes so saved sounds can be compared
 * byte for byte.
 */
package com.IxraVan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;

import com.IxraVan.scan.DubstepAlarmScanListener;
import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

/** The rules that every save rests on, and the saves that only a caller's menu item reaches. */
@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest {

    @Before
    public void hostParts() {
        // No data-source transform is set, unlike GenreScreenTest, because these tests never
        // compare the player's source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static File soundsFolder() {
        // The same location the genre screens save to.
        return new File(Environment.getExternalStorageDirectory(), "sdcard/sounds");
    }

    private static byte[] clip(Context context, int raw) throws Exception {
        try (InputStream in = context.getResources().openRawResource(raw)) {
            return in.readAllBytes();
        }
    }

    private static byte[] row(Context context, Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** An item of the given title, as a caller other than the screen's own menu adds it. */
    private static MenuItem item(Context context, String title) {
        // A bare context menu lets an item reach onContextItemSelected without the screen's
        // long-press menu; the item's id is b4, and the tests choose the kind of save by its
        // title.
        ContextMenu menu = new ContextMenuBuilder(context);
        return menu.add(0, R.id.b4, 0, title);
    }

    @Test
    public void withNoClipTappedNothingIsSaved() {
        Electronic screen = Robolectric.buildActivity(Electronic.class).setup().get();

        GenreScreenTest.saveFromMenu(screen.findViewById(R.id.b1));

        assertEquals("Music not selected !", ShadowToast.getTextOfLatestToast());
        // Nothing was tapped, so the sounds folder was never created.
        assertFalse(soundsFolder().exists());
    }

    @Test
    public void withoutWriteSettingsTheSystemScreenOpensAndNothingIsSaved() {
        Electronic screen = Robolectric.buildActivity(Electronic.class).setup().get();
        AppOpsManager appOps = (AppOpsManager) screen.getSystemService(Context.APP_OPS_SERVICE);
        // Denies the WRITE_SETTINGS app op for this app, which Settings.System.canWrite reads.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), screen.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        // A clip is tapped, so a missing selection is not the reason nothing is saved.
        screen.findViewById(R.id.b1).performClick();

        GenreScreenTest.saveFromMenu(screen.findViewById(R.id.b1));

        // The screen asks for the system's write-settings page for its own package, with request
        // code 200, and writes nothing.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        assertEquals("package:com.IxraVan", request.intent.getDataString());
        assertEquals(200, request.requestCode);
        assertFalse(soundsFolder().exists());
    }

    @Test
    public void dubstepNotificationRowHoldsTheClipAndBecomesTheDefault() throws Exception {
        Dubstep screen = Robolectric.buildActivity(Dubstep.class).setup().get();
        // Tapping b4 selects clip d4, the raw resource compared below.
        screen.findViewById(R.id.b4).performClick();

        assertTrue(screen.onContextItemSelected(item(screen, "Notification")));

        // No scanner step is involved: the notification row is already the default when the call
        // returns, and it serves clip d4's bytes.
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_NOTIFICATION);
        assertArrayEquals(clip(screen, R.raw.d4), row(screen, notification));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dubstepAlarmIsScannedAndBecomesTheDefault() throws Exception {
        Dubstep screen = Robolectric.buildActivity(Dubstep.class).setup().get();
        screen.findViewById(R.id.b9).performClick();

        assertTrue(screen.onContextItemSelected(item(screen, "Alarm")));

        // The alarm save writes the same Dubstep.mp3 that a ringtone save writes.
        File saved = new File(soundsFolder(), "Dubstep.mp3");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Uri row = MediaStoreProvider.scan(screen, saved.getPath());
        // Delivers the scan result directly, and the listener makes that row the default alarm.
        new DubstepAlarmScanListener(screen).onScanCompleted(saved.getPath(), row);

        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM);
        assertEquals(row, alarm);
        assertArrayEquals(clip(screen, R.raw.d9), row(screen, alarm));

        // When the settings refuse the write, the user is told.
        GenreScreenTest.refuseSettingsWrites(screen, Settings.System.ALARM_ALERT);
        new DubstepAlarmScanListener(screen).onScanCompleted(saved.getPath(), MediaStoreProvider.scan(screen, saved.getPath()));
        // Idles so the toast the listener posted has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something wrong!", ShadowToast.getTextOfLatestToast());
    }
}
