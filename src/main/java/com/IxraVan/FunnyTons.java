/*
 * Shows 40 sound buttons that play bundled raw clips through one shared MediaPlayer, and lets a
 * long-press save the last tapped clip as a ringtone, notification or alarm sound. A tap goes to
 * the click listener built in onCreate, which sets selectedRawRes, restarts the player and swaps
 * that button's background to the pause image; completion, a second tap or onPause restores every
 * play image through resetButtonBackgrounds. A long-press goes through onCreateContextMenu to
 * onContextItemSelected, which checks storage and system-settings grants before calling a save
 * method. Each save method copies the clip to FunnyToons.mp3 on external storage, registers it
 * with the media store and sets it as the matching default sound, then calls showInterstitial. The
 * player, isPlaying, selectedRawRes and the soundButton fields are shared by all of these paths,
 * and onCreate must fill them before any of them run.
 */
package com.IxraVan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import com.IxraVan.scan.FunnyTonsRingtoneScanListener;
import com.IxraVan.util.FileUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Extends the framework Activity directly, so the androidx helpers are called as static methods
 * with this activity passed in.
 */
public class FunnyTons extends Activity {

    /**
     * Looked up one by one in onCreate from R.id.b1 to R.id.b40; the if-chain in the click
     * listener picks one of them for the pause image, and resetButtonBackgrounds sets all of them
     * back to play.
     */
    public Button soundButton1,soundButton2,soundButton3,soundButton4,soundButton5;
    public Button soundButton6,soundButton7,soundButton8,soundButton9,soundButton10;
    public Button soundButton11,soundButton12,soundButton13,soundButton14,soundButton15;
    public Button soundButton16,soundButton17,soundButton18,soundButton19,soundButton20;
    public Button soundButton21,soundButton22,soundButton23,soundButton24,soundButton25;
    public Button soundButton26,soundButton27,soundButton28,soundButton29,soundButton30;
    public Button soundButton31,soundButton32,soundButton33,soundButton34,soundButton35;
    public Button soundButton36,soundButton37,soundButton38,soundButton39,soundButton40;

    /**
     * One player serves every button; it is reset before each new clip and released in onDestroy.
     */
    public MediaPlayer player;
    /**
     * True from player.start() until the clip completes, the user taps again or onPause stops it;
     * while it is true, any tap stops playback instead of starting a clip.
     */
    public boolean isPlaying = false;
    /**
     * Raw resource id of the last tapped sound, read by each save method. It stays 0 until the
     * first tap, and openRawResource(0) throws Resources.NotFoundException, which
     * onContextItemSelected catches and turns into the "Music not selected !" toast.
     */
    public int selectedRawRes;

    /**
     * Start index for the loops over buttonIds and panelIds.
     */
    public static final int initialIndex = 0;

    /**
     * Copies the selected clip into FunnyToons.mp3 and registers it as a ringtone. The folder here
     * is the external storage directory path followed by /sdcard/sounds/, while saveAsNotification
     * and saveAsAlarm use the fixed path /sdcard/sounds/. All three write the same file name, so a
     * save replaces whatever file the previous save left in that folder. From Android Q on, the
     * file goes to MediaScannerConnection; below Q this method rewrites the media store row and
     * sets the default ringtone itself.
     */
    public void saveAsRingtone(){
        int whichRawToSave = selectedRawRes; //copy to "selectedRawRes" sound's id you want to save.
        //You have to memorize resource called by actual sound.

        //Get raw resource (sound):
        Resources res = getBaseContext().getResources();
        //Create standard byte array
        byte[] buffer = null;
        // The value of available() is taken as the whole clip length, and one read call is made to
        // fill the buffer. An IOException here is caught with no action, and the write below then
        // runs with whatever buffer holds.
        InputStream fIn = res.openRawResource(whichRawToSave);
        int size = 0;
        try {
            size = fIn.available();
            buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();
        } catch (IOException e) {

        }
        //Create folder:
        String path_dir = Environment.getExternalStorageDirectory()
                .getPath() + "/sdcard/sounds/"; //this dir. is destination after saved as Ringtone
        // mkdirs also creates missing parent folders. Its result is not checked, so a folder that
        // cannot be made shows up as the IOException on the write below.
        if (!new File(path_dir).exists()) {
            new File(path_dir).mkdirs();
        }

        //And now write data:
        FileOutputStream save = null;
        try {
            save = new FileOutputStream(path_dir + "FunnyToons.mp3");
            save.write(buffer);
            save.flush();
            save.close();
        } catch (IOException e) {
            // The stream is closed inside the try on success; this closes it when write or flush
            // fails partway, before the failure toast and early return.
            FileUtils.closeQuietly(save);
            Toast.makeText(FunnyTons.this,"Failed - Check your SDCard",Toast.LENGTH_SHORT).show();
            return;
        }

        FunnyTons.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path_dir +"FunnyToons.mp3")));

        // Only an exception in the MediaStore block below sets this false. A failed copy has
        // already shown the failure toast and returned above.
        boolean operationSuccess = true;

        // k names the same file just written; its absolute path becomes the DATA value and,
        // through String.valueOf, also the TITLE.
        File k = new File(path_dir, "FunnyToons.mp3");

        //add necessary info to file
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, String.valueOf(k));
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "FunnyToons");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                //Insert it into the database

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // scanFile returns at once and reports through a FunnyTonsRingtoneScanListener built
            // on this activity, so this toast shows before the scan has finished.
            MediaScannerConnection.scanFile(this, new String[] { String.valueOf(k) }, null,
                    new FunnyTonsRingtoneScanListener(this));
            Toast.makeText(this, "Ringtone has been set successfully", Toast.LENGTH_SHORT).show();

        } else {
            // Below Q, any media store row whose DATA equals this path is deleted before the
            // insert, so repeated saves of the shared FunnyToons.mp3 do not leave several rows for
            // one file.
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            this.getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"",
                    null);
            Uri newUri = this.getContentResolver().insert(uri, values);
            // Writes a system setting, which on M and later needs the WRITE_SETTINGS grant that
            // onContextItemSelected checks before calling this method.
            RingtoneManager.setActualDefaultRingtoneUri(
                    this.getApplicationContext(),
                    RingtoneManager.TYPE_RINGTONE,
                    newUri);
            Toast.makeText(this, "Ringtone saved!", Toast.LENGTH_LONG).show();
            this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);


                }

        } catch (Exception e) {
            // Any Exception from the media store block lands here; the flag then selects the
            // failure toast below instead of the success toast and the ad.
            operationSuccess = false;
            e.printStackTrace();
            Toast.makeText(this, "Something wrong!", Toast.LENGTH_LONG).show();
        }
            // On success this toast follows any toast shown above, and then an interstitial
            // appears if one has finished loading.
            if(operationSuccess)
            {
                Toast.makeText(FunnyTons.this,"Saved as Ringtone",Toast.LENGTH_SHORT).show();
                showInterstitial();
            }else{
                Toast.makeText(FunnyTons.this,"Failed - Check your SDCard",Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Same copy-and-register steps as saveAsRingtone, flagged as a notification and set as the
     * default notification sound. A failed copy shows the failure toast and stops; other
     * exceptions reach onContextItemSelected, which shows "Music not selected !".
     */
    public void saveAsNotification(){

        // The same copy steps as saveAsRingtone, but this copy writes to the fixed path
        // /sdcard/sounds/ on every API level.
        int whichRawToSave = selectedRawRes; //copy to "selectedRawRes" sound's id you want to save.
        //You have to memorize resource called by actual sound.

        //Get raw resource (sound):
        Resources res = getBaseContext().getResources();
        //Create standard byte array
        byte[] buffer = null;
        InputStream fIn = res.openRawResource(whichRawToSave);
        int size = 0;
        try {
            size = fIn.available();
            buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();
        } catch (IOException e) {

        }
        //Create folder:
        String path_dir = "/sdcard/sounds/"; //this dir. is destination of the saved sound
        // mkdirs creates missing parents; if it cannot, the failure surfaces as the IOException on
        // the write below.
        if (!new File(path_dir).exists()) {
            new File(path_dir).mkdirs();
        }

        //And now write data:
        FileOutputStream save = null;
        try {
            save = new FileOutputStream(path_dir + "FunnyToons.mp3");
            save.write(buffer);
            save.flush();
            save.close();
        } catch (IOException e) {
            FileUtils.closeQuietly(save);
            Toast.makeText(FunnyTons.this,"Failed - Check your SDCard",Toast.LENGTH_SHORT).show();
            return;
        }

        // The scan request runs alongside the media store insert below rather than before it.
        FunnyTons.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path_dir +"FunnyToons.mp3")));

        File k = new File(path_dir, "FunnyToons.mp3");

        //add necessary info to file
        ContentValues values = new ContentValues();
        // Unlike saveAsRingtone, TITLE is a fixed string here instead of the file path.
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "SHNotification");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "FunnyToons ");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        // The delete and insert run on every API level here, with no Android Q branch as in
        // saveAsRingtone; deleting first keeps one row per path across repeated saves.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
        Uri newUri = this.getContentResolver().insert(uri, values);

        // Needs the WRITE_SETTINGS grant on M and later; onContextItemSelected only calls this
        // method once Settings.System.canWrite is true.
        RingtoneManager.setActualDefaultRingtoneUri(FunnyTons.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
        Toast.makeText(FunnyTons.this,"Saved as Notification",Toast.LENGTH_SHORT).show();
        showInterstitial();

    }

    /**
     * Same steps as saveAsNotification, with IS_ALARM set and TYPE_ALARM as the default that gets
     * replaced. A failed copy shows the failure toast and returns; other exceptions reach
     * onContextItemSelected.
     */
    public void saveAsAlarm(){

        int whichRawToSave = selectedRawRes; //copy to "selectedRawRes" sound's id you want to save.
        //You have to memorize resource called by actual sound.

        //Get raw resource (sound):
        Resources res = getBaseContext().getResources();
        //Create standard byte array
        byte[] buffer = null;
        InputStream fIn = res.openRawResource(whichRawToSave);
        int size = 0;
        try {
            size = fIn.available();
            buffer = new byte[size];
            fIn.read(buffer);
            fIn.close();
        } catch (IOException e) {

        }
        //Create folder:
        String path_dir = "/sdcard/sounds/"; //this dir. is destination of the saved sound
        if (!new File(path_dir).exists()) {
            new File(path_dir).mkdirs();
        }

        //And now write data:
        FileOutputStream save = null;
        try {
            save = new FileOutputStream(path_dir + "FunnyToons.mp3");
            save.write(buffer);
            save.flush();
            save.close();
        } catch (IOException e) {
            FileUtils.closeQuietly(save);
            Toast.makeText(FunnyTons.this,"Failed - Check your SDCard",Toast.LENGTH_SHORT).show();
            return;
        }

        FunnyTons.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path_dir +"FunnyToons.mp3")));

        File k = new File(path_dir, "FunnyToons.mp3");

        //add necessary info to file
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "Ring Mix");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "FunnyToons ");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
        // Removes any earlier row for this path first, so the insert leaves one row for the shared
        // file.
        this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
        Uri newUri = this.getContentResolver().insert(uri, values);

        // Passes the inserted row's URI as the new default alarm sound; a SecurityException or
        // other exception here reaches onContextItemSelected.
        RingtoneManager.setActualDefaultRingtoneUri(FunnyTons.this, RingtoneManager.TYPE_ALARM, newUri);
        Toast.makeText(this, "Saved as Alarm", Toast.LENGTH_SHORT).show();
        showInterstitial();


    }

    /**
     * Full-screen ad created and loaded in onCreate, shown by showInterstitial and requested again
     * each time the user closes it.
     */
    public InterstitialAd interstitial;
    /**
     * Banner view from the layout, loaded once in onCreate with the same adRequest as the
     * interstitial.
     */
    public AdView adView;

    /**
     * Sets up immersive full screen, asks for storage permission on M and later, loads the ads,
     * shows the start-up dialog, then wires the 40 b buttons and 40 p views with listeners and
     * context menus. Every later callback relies on the soundButton fields and the player being
     * set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags are set before setContentView; on KitKat and later the fuller set below
        // replaces them, because setSystemUiVisibility overwrites the whole flag value instead of
        // adding to it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_funny_tons);
        View decorView = getWindow().getDecorView();

// Hide the status bar.

        int sdkInt = Build.VERSION.SDK_INT;

        // IMMERSIVE keeps the bars hidden while the user interacts with the screen; it needs
        // KitKat, so older devices keep only the flags set above.
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }

        // Runtime permission prompts exist only from M on; below that, the manifest grant applies
        // at install time.
        if(sdkInt >= android.os.Build.VERSION_CODES.M){
            requestStoragePermission();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequestinter = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestinter);

        interstitial.loadAd(adRequest);

        // When the user closes an interstitial, a new one is requested at once so the next
        // showInterstitial call has an ad ready. The "Saved" toast shows on every close, including
        // the ad shown from the start-up dialog.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                interstitial.loadAd(new AdRequest.Builder().build());
                Toast.makeText(FunnyTons.this, "Saved",

                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
            }
        });
        adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        // The dialog cannot be dismissed with back or an outside tap; OK is the only way out, and
        // its showInterstitial call shows an ad only if the loads above have finished by then.
        new AlertDialog.Builder(this).setMessage(" Long-press to set melody!! ")
                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                showInterstitial();
            }
        }).setIcon(R.drawable.ikona).setTitle("Ring Mix:").show();



        // These fields must be set before any tap or resetButtonBackgrounds call, since both use
        // them without null checks.
        soundButton1=(Button) findViewById(R.id.b1);
        soundButton2=(Button) findViewById(R.id.b2);
        soundButton3=(Button) findViewById(R.id.b3);
        soundButton4=(Button) findViewById(R.id.b4);
        soundButton5=(Button) findViewById(R.id.b5);
        soundButton6=(Button) findViewById(R.id.b6);
        soundButton7=(Button) findViewById(R.id.b7);
        soundButton8=(Button) findViewById(R.id.b8);
        soundButton9=(Button) findViewById(R.id.b9);
        soundButton10=(Button) findViewById(R.id.b10);
        soundButton11=(Button) findViewById(R.id.b11);
        soundButton12=(Button) findViewById(R.id.b12);
        soundButton13=(Button) findViewById(R.id.b13);
        soundButton14=(Button) findViewById(R.id.b14);
        soundButton15=(Button) findViewById(R.id.b15);
        soundButton16=(Button) findViewById(R.id.b16);
        soundButton17=(Button) findViewById(R.id.b17);
        soundButton18=(Button) findViewById(R.id.b18);
        soundButton19=(Button) findViewById(R.id.b19);
        soundButton20=(Button) findViewById(R.id.b20);
        soundButton21=(Button) findViewById(R.id.b21);
        soundButton22=(Button) findViewById(R.id.b22);
        soundButton23=(Button) findViewById(R.id.b23);
        soundButton24=(Button) findViewById(R.id.b24);
        soundButton25=(Button) findViewById(R.id.b25);
        soundButton26=(Button) findViewById(R.id.b26);
        soundButton27=(Button) findViewById(R.id.b27);
        soundButton28=(Button) findViewById(R.id.b28);
        soundButton29=(Button) findViewById(R.id.b29);
        soundButton30=(Button) findViewById(R.id.b30);
        soundButton31=(Button) findViewById(R.id.b31);
        soundButton32=(Button) findViewById(R.id.b32);
        soundButton33=(Button) findViewById(R.id.b33);
        soundButton34=(Button) findViewById(R.id.b34);
        soundButton35=(Button) findViewById(R.id.b35);
        soundButton36=(Button) findViewById(R.id.b36);
        soundButton37=(Button) findViewById(R.id.b37);
        soundButton38=(Button) findViewById(R.id.b38);
        soundButton39=(Button) findViewById(R.id.b39);
        soundButton40=(Button) findViewById(R.id.b40);

        AnimationUtils.loadAnimation(this, R.anim.alpha);

        // Starts in the Idle state; each tap resets and reloads it.
        player = new MediaPlayer();

        final Resources resources = getResources();

        final int[] buttonIds = {
                R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5,
                R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15,
                R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20, R.id.b21, R.id.b22, R.id.b23, R.id.b24,
                R.id.b25, R.id.b26, R.id.b27, R.id.b28, R.id.b29, R.id.b30, R.id.b31, R.id.b32, R.id.b33,
                R.id.b34, R.id.b35, R.id.b36, R.id.b37, R.id.b38, R.id.b39, R.id.b40

        };

        final int[] panelIds = {
                R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5,
                R.id.p6, R.id.p7, R.id.p8, R.id.p9, R.id.p10, R.id.p11, R.id.p12, R.id.p13, R.id.p14, R.id.p15,
                R.id.p16, R.id.p17, R.id.p18, R.id.p19, R.id.p20, R.id.p21, R.id.p22, R.id.p23, R.id.p24,
                R.id.p25, R.id.p26, R.id.p27, R.id.p28, R.id.p29, R.id.p30, R.id.p31, R.id.p32, R.id.p33,
                R.id.p34, R.id.p35, R.id.p36, R.id.p37, R.id.p38, R.id.p39, R.id.p40

        };

        // buttonIds, panelIds and rawSounds are parallel arrays: index i of each belongs to the same
        // sound. For example, tapping R.id.b3 gives i = 2, which plays R.raw.s3. To add a sound,
        // extend all three arrays, the soundButton fields, the if-chain below and
        // resetButtonBackgrounds, keeping the same order.
        final int[] rawSounds = {
                R.raw.s1, R.raw.s2, R.raw.s3, R.raw.s4, R.raw.s5, R.raw.s6, R.raw.s7, R.raw.s8,
                R.raw.s9, R.raw.s10, R.raw.s11, R.raw.s12, R.raw.s13, R.raw.s14, R.raw.s15, R.raw.s16,
                R.raw.s17, R.raw.s18, R.raw.s19, R.raw.s20, R.raw.s21, R.raw.s22, R.raw.s23, R.raw.s24,
                R.raw.s25, R.raw.s26, R.raw.s27, R.raw.s28, R.raw.s29, R.raw.s30, R.raw.s31, R.raw.s32,
                R.raw.s33, R.raw.s34, R.raw.s35, R.raw.s36, R.raw.s37, R.raw.s38, R.raw.s39, R.raw.s40


        };

        // Finds the tapped view's index in buttonIds by linear search and plays rawSounds at that
        // index. While a clip plays, any tap on the same button or another one only stops
        // playback; for example, tapping b5 while s2 plays stops s2, and b5 must be tapped again
        // to hear s5.
        View.OnClickListener onSoundClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isPlaying) {

                    for (int i = initialIndex; i < buttonIds.length; i++) {

                        if (v.getId() == buttonIds[i]) {

                            // Set before playback starts, so a long-press after this tap saves
                            // this clip even if the player calls below fail.
                            selectedRawRes = (rawSounds[i]);

                            // openRawResourceFd gives the clip's offset and length inside the APK,
                            // which works only for raw files stored uncompressed.
                            AssetFileDescriptor soundFile = resources.openRawResourceFd(rawSounds[i]);


                            // reset brings the player back to the Idle state, which setDataSource
                            // needs after an earlier prepare, start or stop.
                            player.reset();
                            // Clears any pause image left by an earlier clip before the tapped
                            // button gets its own below.
                            resetButtonBackgrounds(FunnyTons.this);

                            try {

                                player.setDataSource(
                                        soundFile.getFileDescriptor(),
                                        soundFile.getStartOffset(),
                                        soundFile.getLength());
                                // The descriptor can be closed once setDataSource returns, because
                                // the player no longer needs the caller's copy.
                                soundFile.close();

                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                // prepare loads the clip synchronously on the UI thread, so start
                                // below can begin playback at once.
                                player.prepare();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            player.start();

                            // end playback listener
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                // Registered again on every tap, replacing the previous listener;
                                // when a clip ends it restores the play images and clears
                                // isPlaying so the next tap starts a clip.
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    resetButtonBackgrounds(FunnyTons.this);
                                    isPlaying = false;
                                }
                            });

                            // Maps the selected resource back to its button: a tap on b3 gives i =
                            // 2, rawSounds[2] is R.raw.s3, so the third branch matches and
                            // soundButton3 gets the pause image. A sound added to the arrays
                            // without a branch here still plays, but with no pause image.
                            if (selectedRawRes == R.raw.s1) {
                                soundButton1.setBackgroundResource(R.drawable.pause);
                            } else if (selectedRawRes == R.raw.s2) {
                                soundButton2.setBackgroundResource(R.drawable.pause);
                            } else if (selectedRawRes == R.raw.s3) {
                                soundButton3.setBackgroundResource(R.drawable.pause);
                            } else if (selectedRawRes == R.raw.s4) {
                                soundButton4.setBackgroundResource(R.drawable.pause);
                            } else if (selectedRawRes == R.raw.s5) {
                                soundButton5.setBackgroundResource(R.drawable.pause);
                            } else if (selectedRawRes == R.raw.s6) {
                                soundButton6.setBackgroundResource(R.drawable.pause);
                            } else if (selectedRawRes == R.raw.s7) {
                                soundButton7.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s8) {
                                soundButton8.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s9) {
                                soundButton9.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s10) {
                                soundButton10.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s11) {
                                soundButton11.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s12) {
                                soundButton12.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s13) {
                                soundButton13.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s14) {
                                soundButton14.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s15) {
                                soundButton15.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s16) {
                                soundButton16.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s17) {
                                soundButton17.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s18) {
                                soundButton18.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s19) {
                                soundButton19.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s20) {
                                soundButton20.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s21) {
                                soundButton21.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s22) {
                                soundButton22.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s23) {
                                soundButton23.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s24) {
                                soundButton24.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s25) {
                                soundButton25.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s26) {
                                soundButton26.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s27) {
                                soundButton27.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s28) {
                                soundButton28.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s29) {
                                soundButton29.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s30) {
                                soundButton30.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s31) {
                                soundButton31.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s32) {
                                soundButton32.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s33) {
                                soundButton33.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s34) {
                                soundButton34.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s35) {
                                soundButton35.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s36) {
                                soundButton36.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s37) {
                                soundButton37.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s38) {
                                soundButton38.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s39) {
                                soundButton39.setBackgroundResource(R. drawable.pause);
                            } else if (selectedRawRes == R.raw.s40) {
                                soundButton40.setBackgroundResource(R. drawable.pause);
                            }

                            // Set after start so the next tap takes the stop branch below.
                            isPlaying = true;

                            break;
                        }
                    }
                } else {
                    // stop leaves the player in the Stopped state; the reset on the next tap makes
                    // it usable again.
                    player.stop();
                    isPlaying = false;
                    resetButtonBackgrounds(FunnyTons.this);
                }
            }
        };


        // Each b button gets both the play listener and a context menu, so a long-press opens the
        // Save as... menu through onCreateContextMenu.
        for(int id=initialIndex;id < buttonIds.length;id++) {
            Button button = (Button) findViewById(buttonIds[id]);
            registerForContextMenu(button);
            button.setOnClickListener(onSoundClickListener);

        }


        View.OnClickListener noOpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        };
        // The p views get the same context menu but a click listener that does nothing. A
        // long-press on one of them still saves the last tapped sound. The loop bound is
        // buttonIds.length, so panelIds must have at least as many entries.
        for(int id1=initialIndex;id1 < buttonIds.length;id1++) {
            Button button = (Button) findViewById(panelIds[id1]);
            registerForContextMenu(button);
            button.setOnClickListener(noOpClickListener);

        }



    }


    /**
     * Re-applies the immersive flags each time the window regains focus, such as after the
     * start-up dialog or a context menu closes, because the system can clear them while focus is
     * elsewhere.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            }
        }
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts the prompt
     * and returns false at once. The prompt is asynchronous and callers do not read the result, so
     * the code after a call does not wait for the user's answer.
     */
    public final boolean requestStoragePermission(){

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        ArrayList<String> permission = new ArrayList<>();

        if(permissionCheck != PackageManager.PERMISSION_GRANTED){
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        if(!permission.isEmpty()){
            // The same code, 1, that onRequestPermissionsResult matches.
            int requestCode = 1;
            ActivityCompat.requestPermissions(FunnyTons.this, permission.toArray(new String[permission.size()]),requestCode );
            return  false;
        }

        return true;

    }

    /**
     * Receives the answer to the prompt started by requestStoragePermission with code 1; the first
     * grant result is read but nothing acts on it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 1 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Called after each save and after the start-up dialog. It does nothing unless
     * interstitial.isLoaded() returns true.
     */
    public void showInterstitial() {

        if (interstitial.isLoaded()) {
            interstitial.show(); // Ad Loaded. Show it
        }
    }

    /**
     * Handles the long-press menu: it asks for storage permission again, then routes to a save
     * method by the item's title. On M and later a save runs only once the app may write system
     * settings; otherwise the system settings screen for this package opens and the method returns
     * true without saving, so the user must long-press again after granting. Below M the save runs
     * directly. An exception from any save becomes the "Music not selected !" toast.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item){
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;


        requestStoragePermission();


        if(item.getTitle()=="Ringtone"){
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                // canWrite reports the WRITE_SETTINGS special access that
                // setActualDefaultRingtoneUri needs; it cannot be asked for through
                // requestPermissions and has to be granted on that settings screen.
                if (!Settings.System.canWrite(getApplicationContext())) {
                    Intent intentt = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    // This method does not wait for the settings screen; it returns true right
                    // after launching it.
                    startActivityForResult(intentt, 200);

                } else {
                    try{
                        saveAsRingtone();

                    }catch(Exception e){
                        Toast.makeText(FunnyTons.this,"Music not selected !",Toast.LENGTH_SHORT).show();

                    }
                }
            }
            // On M and later the item counts as handled whether or not a save ran.
            if (currentapiVersion >= Build.VERSION_CODES.M){
                return true;
            }
            else if (currentapiVersion < Build.VERSION_CODES.M) {
                try{
                    saveAsRingtone();

                    return true;}
                catch(Exception e){
                    Toast.makeText(FunnyTons.this,"Music not selected !",Toast.LENGTH_SHORT).show();

                    return true;}
            }

        }
        else if(item.getTitle()=="Notification"){
            if (currentapiVersion >= Build.VERSION_CODES.M) {

                if (!Settings.System.canWrite(getApplicationContext())) {
                    Intent intentt = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intentt, 200);

                } else {

                    try{

                        saveAsNotification();
                    }catch(Exception e){
                        Toast.makeText(FunnyTons.this,"Music not selected !",Toast.LENGTH_SHORT).show();
                    }

                }


            }
            if (currentapiVersion >= Build.VERSION_CODES.M){
                return true;
            }
            else if (currentapiVersion < Build.VERSION_CODES.M){
                try{

                    saveAsNotification();

                    return true;}
                catch(Exception e){
                    Toast.makeText(FunnyTons.this,"Music not selected !",Toast.LENGTH_SHORT).show();
                    return true;}
            }
        }
        else if(item.getTitle()=="Alarm"){
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    Intent intentt = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intentt, 200);

                } else {
                    try{
                        saveAsAlarm();

                    }catch(Exception e){
                        Toast.makeText(FunnyTons.this,"Music not selected !",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (currentapiVersion >= Build.VERSION_CODES.M){
                return true;
            }
            else if (currentapiVersion < Build.VERSION_CODES.M) {
                try{
                    saveAsAlarm();

                    return true;}
                catch(Exception e){
                    Toast.makeText(FunnyTons.this,"Music not selected !",Toast.LENGTH_SHORT).show();
                    return true;}
            }
        }
        else{
            // Titles other than the three above return false so the framework can pass the item on
            // to other handlers.
            return false;}return true;}
    /**
     * Adds a single item titled Ringtone, using the long-pressed view's id as the item id.
     * onContextItemSelected routes by title, not by id, and the save uses selectedRawRes, so a
     * long-press saves the last tapped sound rather than the pressed view's.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Save as...");
        menu.add(0,v.getId(),0,"Ringtone");
    }

    /**
     * Stops playback when the activity leaves the foreground and restores the play images, so on
     * return no button shows a stale pause image and the next tap starts a clip.
     */
    @Override
    public void onPause(){
        if (player!=null && player.isPlaying()){
            player.stop();
            isPlaying = false;
            resetButtonBackgrounds(FunnyTons.this);
        }
        super.onPause();
    }

    /**
     * Frees the player's native resources; the player must not be used after this.
     */
    @Override
    public void onDestroy(){
        if (player!=null){
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Static, but it takes the activity, so the listeners call it with FunnyTons.this. It sets all
     * 40 buttons to the play image whichever one was playing, and it throws a NullPointerException
     * if it runs before onCreate fills the fields.
     */
    public static void resetButtonBackgrounds(FunnyTons activity) {

        activity.soundButton1.setBackgroundResource(R.drawable.play);
        activity.soundButton2.setBackgroundResource(R.drawable.play);
        activity.soundButton3.setBackgroundResource(R.drawable.play);
        activity.soundButton4.setBackgroundResource(R.drawable.play);
        activity.soundButton5.setBackgroundResource(R.drawable.play);
        activity.soundButton6.setBackgroundResource(R.drawable.play);
        activity.soundButton7.setBackgroundResource(R.drawable.play);
        activity.soundButton8.setBackgroundResource(R.drawable.play);
        activity.soundButton9.setBackgroundResource(R.drawable.play);
        activity.soundButton10.setBackgroundResource(R.drawable.play);
        activity.soundButton11.setBackgroundResource(R.drawable.play);
        activity.soundButton12.setBackgroundResource(R.drawable.play);
        activity.soundButton13.setBackgroundResource(R.drawable.play);
        activity.soundButton14.setBackgroundResource(R.drawable.play);
        activity.soundButton15.setBackgroundResource(R.drawable.play);
        activity.soundButton16.setBackgroundResource(R.drawable.play);
        activity.soundButton17.setBackgroundResource(R.drawable.play);
        activity.soundButton18.setBackgroundResource(R.drawable.play);
        activity.soundButton19.setBackgroundResource(R.drawable.play);
        activity.soundButton20.setBackgroundResource(R.drawable.play);
        activity.soundButton21.setBackgroundResource(R.drawable.play);
        activity.soundButton22.setBackgroundResource(R.drawable.play);
        activity.soundButton23.setBackgroundResource(R.drawable.play);
        activity.soundButton24.setBackgroundResource(R.drawable.play);
        activity.soundButton25.setBackgroundResource(R.drawable.play);
        activity.soundButton26.setBackgroundResource(R.drawable.play);
        activity.soundButton27.setBackgroundResource(R.drawable.play);
        activity.soundButton28.setBackgroundResource(R.drawable.play);
        activity.soundButton29.setBackgroundResource(R.drawable.play);
        activity.soundButton30.setBackgroundResource(R.drawable.play);
        activity.soundButton31.setBackgroundResource(R.drawable.play);
        activity.soundButton32.setBackgroundResource(R.drawable.play);
        activity.soundButton33.setBackgroundResource(R.drawable.play);
        activity.soundButton34.setBackgroundResource(R.drawable.play);
        activity.soundButton35.setBackgroundResource(R.drawable.play);
        activity.soundButton36.setBackgroundResource(R.drawable.play);
        activity.soundButton37.setBackgroundResource(R.drawable.play);
        activity.soundButton38.setBackgroundResource(R.drawable.play);
        activity.soundButton39.setBackgroundResource(R.drawable.play);
        activity.soundButton40.setBackgroundResource(R.drawable.play);



    }

}
