/*
 * Robolectric tests run once for each row of screens(), one row per genre screen. Each row gives
 * the screen's class name, its raw-clip prefix, the file name a save writes, and two functions
 * that read the screen's player and build its ringtone scan listener. openScreen sets up the
 * player duration, per-clip data sources and the test media store before building the activity, so
 * every test starts on a freshly created screen. The tests drive buttons b1..b40 and p1..p40, the
 * long-press save menu and the scan listener. saveFromMenu and refuseSettingsWrites are static so
 * SaveRulesTest reuses them.
 */
package com.IxraVan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Button;

import com.IxraVan.scan.DubstepRingtoneScanListener;
import com.IxraVan.scan.ElectronicRingtoneScanListener;
import com.IxraVan.scan.FunnyTonsRingtoneScanListener;
import com.IxraVan.scan.HipHopRingtoneScanListener;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.Function;

/** The four sound-board screens, each as Robolectric starts it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GenreScreenTest {

    /**
     * The name pattern puts the screen name in each run's label; FunnyTons differs from the others
     * in its clip prefix s, its save name FunnyToons.mp3 and its player field named player.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][] {
            {"Dubstep", "d", "Dubstep.mp3", (Function<Activity, MediaPlayer>) a -> ((Dubstep) a).mediaPlayer,
                (Function<Activity, MediaScannerConnection.OnScanCompletedListener>) a -> new DubstepRingtoneScanListener((Dubstep) a)},
            {"Electronic", "e", "Electronic.mp3", (Function<Activity, MediaPlayer>) a -> ((Electronic) a).mediaPlayer,
                (Function<Activity, MediaScannerConnection.OnScanCompletedListener>) a -> new ElectronicRingtoneScanListener((Electronic) a)},
            {"HipHop", "h", "HipHop.mp3", (Function<Activity, MediaPlayer>) a -> ((HipHop) a).mediaPlayer,
                (Function<Activity, MediaScannerConnection.OnScanCompletedListener>) a -> new HipHopRingtoneScanListener((HipHop) a)},
            {"FunnyTons", "s", "FunnyToons.mp3", (Function<Activity, MediaPlayer>) a -> ((FunnyTons) a).player,
                (Function<Activity, MediaScannerConnection.OnScanCompletedListener>) a -> new FunnyTonsRingtoneScanListener((FunnyTons) a)},
        });
    }

    private final String screen;
    /**
     * Raw clips are named by this prefix plus the button number, so prefix d and button 3 look up
     * raw d3.
     */
    private final String clipPrefix;
    /**
     * File name under sdcard/sounds that a save from this screen writes.
     */
    private final String savedFile;
    /**
     * Reads the screen's MediaPlayer so tests can wrap it in a shadow and check its state and data
     * source.
     */
    private final Function<Activity, MediaPlayer> player;
    /**
     * Builds the screen's ringtone scan listener so a test can deliver the scan result the media
     * scanner would.
     */
    private final Function<Activity, MediaScannerConnection.OnScanCompletedListener> scanListener;
    /**
     * Kept so a test can drive later lifecycle steps such as pause.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    /**
     * The runner calls this with one row of screens() per run, in column order.
     */
    public GenreScreenTest(String screen, String clipPrefix, String savedFile, Function<Activity, MediaPlayer> player,
            Function<Activity, MediaScannerConnection.OnScanCompletedListener> scanListener) {
        this.screen = screen;
        this.clipPrefix = clipPrefix;
        this.savedFile = savedFile;
        this.player = player;
        this.scanListener = scanListener;
    }

    @Before
    public void openScreen() throws Exception {
        // The host's part: the player is told how long the clips are, and clips are told apart
        // by where they sit in the resource package.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // The raw clips share one resource file descriptor, so the data source key is built from
        // the start offset; this makes clipSource(3) equal the player's source for clip 3 and
        // differ from clip 6.
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip at " + offset);
        // Registers MediaStoreProvider under the media authority so media-store URIs and ringtone
        // rows resolve in the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Builds the activity from the row's class name and runs setup through resume, so the
        // startup hint and the permission request have already happened when a test begins.
        controller = Robolectric.buildActivity(Class.forName("com.IxraVan." + screen).asSubclass(Activity.class)).setup();
        activity = controller.get();
    }

    /**
     * Looks a resource up by name in the app's own package; getIdentifier gives 0 when no resource
     * has that name.
     */
    private int id(String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    private Button button(String name) {
        return activity.findViewById(id(name, "id"));
    }

    /**
     * Resource id the button's background was created from, compared against R.drawable.play or
     * R.drawable.pause.
     */
    private int background(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /**
     * All bytes of raw clip i, for comparing with a saved file or a media row.
     */
    private byte[] clip(int i) throws IOException {
        try (InputStream in = activity.getResources().openRawResource(id(clipPrefix + i, "raw"))) {
            return in.readAllBytes();
        }
    }

    /**
     * DataSource built from clip i's resource descriptor, offset and length; with the transform
     * set in openScreen, it equals the player's source only for the same clip.
     */
    private DataSource clipSource(int i) {
        AssetFileDescriptor clip = activity.getResources().openRawResourceFd(id(clipPrefix + i, "raw"));
        return DataSource.toDataSource(clip.getFileDescriptor(), clip.getStartOffset(), clip.getLength());
    }

    /**
     * Every one of the 40 buttons must show the play image, so none is left looking as if it
     * plays.
     */
    private void assertAllShowPlay() {
        for (int i = 1; i <= 40; i++) {
            assertEquals("b" + i, R.drawable.play, background(button("b" + i)));
        }
    }

    /** Long-presses the view and chooses the one item of its "Save as..." menu. */
    static void saveFromMenu(View view) {
        assertTrue(view.performLongClick());
        // Runs the posted work so the long-press menu has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save as...", shadowOf(menu).getTitle());
        Adapter items = shadowOf(menu).getAdapter();
        // Exactly one item, so Ringtone is the only save this menu offers.
        assertEquals(1, items.getCount());
        assertEquals("Ringtone", items.getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        // Idles again so the save started by the item has run before the caller checks toasts and
        // files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithClipButtonsBannerPermissionRequestAndHint() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int i = 1; i <= 40; i++) {
            assertTrue(button("b" + i).isShown());
            assertTrue(button("p" + i).isShown());
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // On start the screen asks for storage writes with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // The long-press hint is the latest dialog; it cannot be cancelled, and its positive
        // button shows a Saved toast.
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(" Long-press to set melody!! ", shadowOf(hint).getMessage());
        assertFalse(shadowOf(hint).isCancelable());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapPlaysItsClipAndASecondTapStopsIt() {
        Button b3 = button("b3");

        // The first tap starts clip 3 and turns its button to the pause image.
        b3.performClick();
        ShadowMediaPlayer playing = shadowOf(player.apply(activity));
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        assertEquals(clipSource(3), playing.getDataSource());
        assertEquals(R.drawable.pause, background(b3));

        // A second tap on the same button stops the player and sets every button back to play.
        b3.performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, playing.getState());
        assertAllShowPlay();
    }

    @Test
    public void clipEndResetsTheButtonsAndLeavingTheScreenStopsPlayback() {
        button("b5").performClick();
        ShadowMediaPlayer playing = shadowOf(player.apply(activity));
        // Fires the completion callback as if clip 5 had ended.
        playing.invokeCompletionListener();
        assertAllShowPlay();

        // The same player object is reused for the next clip, now holding clip 6.
        button("b6").performClick();
        assertEquals(clipSource(6), playing.getDataSource());
        assertEquals(R.drawable.pause, background(button("b6")));

        // Pausing the activity must stop playback.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, playing.getState());
    }

    @Test
    public void savesTheLastTappedClipAsDefaultRingtone() throws Exception {
        // Tapping b2 twice starts and then stops clip 2; the stopped clip still counts as the one
        // to save.
        button("b2").performClick();
        button("b2").performClick();

        // Saving from p7's menu still writes clip 2, because the save follows the last tapped clip
        // and not the pressed view.
        saveFromMenu(button("p7"));

        // Saves land at sdcard/sounds under the external storage directory, with one fixed file
        // name per screen.
        File saved = new File(Environment.getExternalStorageDirectory(), "sdcard/sounds/" + savedFile);
        assertArrayEquals(clip(2), Files.readAllBytes(saved.toPath()));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));

        // The media scanner indexes the file and hands its row to the screen's listener.
        Uri row = MediaStoreProvider.scan(activity, saved.getPath());
        // The listener must make the scanned row the default ringtone, and reading that row gives
        // clip 2's bytes.
        scanListener.apply(activity).onScanCompleted(saved.getPath(), row);

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertEquals(row, ringtone);
        try (InputStream in = activity.getContentResolver().openInputStream(ringtone)) {
            assertArrayEquals(clip(2), in.readAllBytes());
        }
    }

    /** The device's settings refuse every write of the setting, as without write-settings. */
    static void refuseSettingsWrites(Context context, String setting) {
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(setting), false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        throw new SecurityException("Settings write refused: " + setting);
                    }
                });
    }

    @Test
    public void failedSavesAreReportedAndNotShownAsSaved() throws Exception {
        // A file stands where the sounds folder belongs, so the folder cannot be created.
        File folder = new File(Environment.getExternalStorageDirectory(), "sdcard/sounds");
        // Creates the parent folders so createNewFile can succeed.
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path stops the sounds folder from being created.
        assertTrue(folder.createNewFile());
        button("b2").performClick();

        // Long-pressing b2 itself saves the tapped clip 2.
        saveFromMenu(button("b2"));

        assertEquals("Failed - Check your SDCard", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the media scanner after a failed save.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());

        // The scanner's listener cannot set the ringtone when the settings refuse the write.
        refuseSettingsWrites(activity, Settings.System.RINGTONE);
        // Path the save would have written; the listener is called directly because no save
        // happened.
        String path = new File(folder, savedFile).getPath();
        scanListener.apply(activity).onScanCompleted(path, MediaStoreProvider.scan(activity, path));
        // Idles so any toast the listener posted to the main thread has been shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Something wrong!", ShadowToast.getTextOfLatestToast());
    }
}
