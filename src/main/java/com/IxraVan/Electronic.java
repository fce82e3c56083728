/*
 * Plays forty bundled audio clips from one screen and lets the user save the last-played clip as
 * the phone's ringtone, notification or alarm sound. onCreate binds the forty clip buttons, builds
 * three index-aligned id arrays and installs one shared tap listener, which uses the single
 * MediaPlayer to start a clip or stop the current one. The fields isPlaying, selectedRawId and
 * mediaPlayer are shared by the tap listener, the completion callback, onPause and the save
 * methods. A long-press opens a context menu, and onContextItemSelected then calls one of the save
 * methods. Each save copies the clip chosen by the last tap into external storage, registers it
 * with the media store and sets it as a system default.
 */
package com.IxraVan;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.IxraVan.scan.ElectronicRingtoneScanListener;
import com.IxraVan.util.FileUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Full-screen activity whose state lives in a few public fields. onCreate must bind the songButton
 * fields before any tap, completion callback or onPause can reach resetPlayIcons.
 */
public class Electronic extends Activity {
    /**
     * Created and loaded in onCreate, reloaded each time one is closed, and shown only through
     * showInterstitialAd once a load has finished.
     */
    public InterstitialAd interstitialAd;
    public static final int ZERO_VALUE = 0;
    public AdView adView;
    /**
     * Bound in onCreate to views b1..b40, the same views listed in the songButtons array. Playback
     * swaps their backgrounds between the play and pause drawables.
     */
    public Button songButton1, songButton2, songButton3, songButton4, songButton5, songButton6, songButton7, songButton8, songButton9, songButton10,
            songButton11, songButton12, songButton13, songButton14, songButton15, songButton16, songButton17, songButton18,
            songButton19, songButton20, songButton21, songButton22, songButton23, songButton24, songButton25, songButton26,
            songButton27, songButton28, songButton29, songButton30, songButton31, songButton32, songButton33, songButton34,
            songButton35, songButton36, songButton37, songButton38, songButton39, songButton40;
    /**
     * Play/stop toggle for the tap listener. It becomes true after start(), and becomes false when
     * a clip completes, when a tap stops playback, or in onPause. While it is true, any clip
     * button stops playback rather than switching clips.
     */
    public boolean isPlaying = false;
    /**
     * The one player shared by all forty buttons. Each new clip resets it, and onDestroy releases
     * it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Raw resource id of the clip last started by a tap. Only the tap listener sets it, so a save
     * copies the last tapped clip, not the button that was long-pressed. It stays 0 until the
     * first tap; openRawResource(0) then throws Resources.NotFoundException, which reaches
     * onContextItemSelected's catch and shows "Music not selected !".
     */
    public int selectedRawId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar before the layout is set. On KitKat and later, the fuller flag
        // set applied below replaces this value.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_electronic);
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive full-screen. Because the system clears these flags once the bars are
            // revealed, onWindowFocusChanged applies the same set again.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        // Runtime storage permission exists only from API 23, so the request is made only there.
        // The boolean result is not used; the request dialog runs asynchronously while onCreate
        // continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermission();
        }
        // adRequest3 serves twice: once for the interstitial load and once for the banner at
        // adView.
        AdRequest adRequest3 = new AdRequest.Builder().build();
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest2);
        this.interstitialAd.loadAd(adRequest3);
        // The listener is attached after both loadAd calls. It reloads after every close, so the
        // next showInterstitialAd call has an ad ready once that load completes.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial once the current one is dismissed
                AdRequest adRequest2 = new AdRequest.Builder().build();
                Electronic.this.interstitialAd.loadAd(adRequest2);
                // Shown after any interstitial is dismissed, including one opened from the startup
                // dialog's OK button.
                Toast.makeText(Electronic.this, "Saved", Toast.LENGTH_SHORT).show();
            }
        });
        // The banner comes from the layout and reuses adRequest3.
        this.adView = (AdView) findViewById(R.id.adView);
        this.adView.loadAd(adRequest3);
        // The dialog cannot be cancelled, so OK is the only way to dismiss it. OK calls
        // showInterstitialAd, which shows nothing if the interstitial has not finished loading.
        new AlertDialog.Builder(this).setMessage(" Long-press to set melody!! ").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Electronic.this.showInterstitialAd();
            }
        }).setIcon(R.drawable.ikona).setTitle("Ring Mix:").show();
        // These fields refer to the same views as the songButtons id array below. Both
        // resetPlayIcons and the pause-icon chain at the selectedRawId checks use the fields.
        this.songButton1 = (Button) findViewById(R.id.b1);
        this.songButton2 = (Button) findViewById(R.id.b2);
        this.songButton3 = (Button) findViewById(R.id.b3);
        this.songButton4 = (Button) findViewById(R.id.b4);
        this.songButton5 = (Button) findViewById(R.id.b5);
        this.songButton6 = (Button) findViewById(R.id.b6);
        this.songButton7 = (Button) findViewById(R.id.b7);
        this.songButton8 = (Button) findViewById(R.id.b8);
        this.songButton9 = (Button) findViewById(R.id.b9);
        this.songButton10 = (Button) findViewById(R.id.b10);
        this.songButton11 = (Button) findViewById(R.id.b11);
        this.songButton12 = (Button) findViewById(R.id.b12);
        this.songButton13 = (Button) findViewById(R.id.b13);
        this.songButton14 = (Button) findViewById(R.id.b14);
        this.songButton15 = (Button) findViewById(R.id.b15);
        this.songButton16 = (Button) findViewById(R.id.b16);
        this.songButton17 = (Button) findViewById(R.id.b17);
        this.songButton18 = (Button) findViewById(R.id.b18);
        this.songButton19 = (Button) findViewById(R.id.b19);
        this.songButton20 = (Button) findViewById(R.id.b20);
        this.songButton21 = (Button) findViewById(R.id.b21);
        this.songButton22 = (Button) findViewById(R.id.b22);
        this.songButton23 = (Button) findViewById(R.id.b23);
        this.songButton24 = (Button) findViewById(R.id.b24);
        this.songButton25 = (Button) findViewById(R.id.b25);
        this.songButton26 = (Button) findViewById(R.id.b26);
        this.songButton27 = (Button) findViewById(R.id.b27);
        this.songButton28 = (Button) findViewById(R.id.b28);
        this.songButton29 = (Button) findViewById(R.id.b29);
        this.songButton30 = (Button) findViewById(R.id.b30);
        this.songButton31 = (Button) findViewById(R.id.b31);
        this.songButton32 = (Button) findViewById(R.id.b32);
        this.songButton33 = (Button) findViewById(R.id.b33);
        this.songButton34 = (Button) findViewById(R.id.b34);
        this.songButton35 = (Button) findViewById(R.id.b35);
        this.songButton36 = (Button) findViewById(R.id.b36);
        this.songButton37 = (Button) findViewById(R.id.b37);
        this.songButton38 = (Button) findViewById(R.id.b38);
        this.songButton39 = (Button) findViewById(R.id.b39);
        this.songButton40 = (Button) findViewById(R.id.b40);
        AnimationUtils.loadAnimation(this, R.anim.alpha);
        this.mediaPlayer = new MediaPlayer();
        // Captured as final so the anonymous tap listener can open raw resources.
        final Resources res = getResources();

        // songButtons, playButtons and rawSongs are parallel arrays: index i links button b(i+1),
        // view p(i+1) and clip e(i+1). All three hold 40 entries, matching the hard-coded 40 in
        // the registration loops. An added clip needs an entry in each array, a songButton field,
        // a branch in the pause-icon chain and a line in resetPlayIcons.
        final int[] songButtons = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10,
                R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20,
                R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25, R.id.b26, R.id.b27, R.id.b28, R.id.b29, R.id.b30,
                R.id.b31, R.id.b32, R.id.b33, R.id.b34, R.id.b35, R.id.b36, R.id.b37, R.id.b38, R.id.b39, R.id.b40};
        final int[] playButtons = {R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9, R.id.p10,
                R.id.p11, R.id.p12, R.id.p13, R.id.p14, R.id.p15, R.id.p16, R.id.p17, R.id.p18, R.id.p19, R.id.p20,
                R.id.p21, R.id.p22, R.id.p23, R.id.p24, R.id.p25, R.id.p26, R.id.p27, R.id.p28, R.id.p29, R.id.p30,
                R.id.p31, R.id.p32, R.id.p33, R.id.p34, R.id.p35, R.id.p36, R.id.p37, R.id.p38, R.id.p39, R.id.p40};
        final int[] rawSongs = {R.raw.e1, R.raw.e2, R.raw.e3, R.raw.e4, R.raw.e5, R.raw.e6, R.raw.e7, R.raw.e8, R.raw.e9, R.raw.e10,
                R.raw.e11, R.raw.e12, R.raw.e13, R.raw.e14, R.raw.e15, R.raw.e16, R.raw.e17, R.raw.e18, R.raw.e19, R.raw.e20,
                R.raw.e21, R.raw.e22, R.raw.e23, R.raw.e24, R.raw.e25, R.raw.e26, R.raw.e27, R.raw.e28, R.raw.e29, R.raw.e30,
                R.raw.e31, R.raw.e32, R.raw.e33, R.raw.e34, R.raw.e35, R.raw.e36, R.raw.e37, R.raw.e38, R.raw.e39, R.raw.e40};
        // One listener for all forty clip buttons. When idle, it finds the tapped id's index and
        // plays that clip. When playing, it stops whatever plays, whichever button was tapped. For
        // example, tapping b3 matches i = 2, so selectedRawId becomes e3 and songButton3 gets the
        // pause icon.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Electronic.this.isPlaying) {
                    for (int i = 0; i < songButtons.length; i++) {
                        if (v.getId() == songButtons[i]) {
                            Electronic.this.selectedRawId = rawSongs[i];
                            // A raw resource lives inside the APK. The descriptor therefore
                            // carries a start offset and a length, and all three go to
                            // setDataSource so the player reads only this clip's bytes.
                            AssetFileDescriptor descriptor = res.openRawResourceFd(rawSongs[i]);
                            // Returns the player to the idle state, so setDataSource is legal
                            // whether the last clip completed or was stopped.
                            Electronic.this.mediaPlayer.reset();
                            // Clears every pause icon before the new clip's button is marked
                            // below.
                            Electronic.resetPlayIcons(Electronic.this);
                            try {
                                Electronic.this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                // The player keeps its own reference, so the descriptor can close
                                // once setDataSource returns. If setDataSource throws, this close
                                // is skipped.
                                descriptor.close();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                // Prepares synchronously, so start() can follow directly on this
                                // thread.
                                Electronic.this.mediaPlayer.prepare();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Electronic.this.mediaPlayer.start();
                            // On natural completion, the icons reset and isPlaying clears, so the
                            // next tap starts a clip instead of stopping one.
                            Electronic.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    Electronic.resetPlayIcons(Electronic.this);
                                    Electronic.this.isPlaying = false;
                                }
                            });
                            // Maps the selected clip back to its button field. The match is the
                            // same index i found above: e7 selects songButton7.
                            if (Electronic.this.selectedRawId == R.raw.e1) {
                                Electronic.this.songButton1.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e2) {
                                Electronic.this.songButton2.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e3) {
                                Electronic.this.songButton3.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e4) {
                                Electronic.this.songButton4.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e5) {
                                Electronic.this.songButton5.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e6) {
                                Electronic.this.songButton6.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e7) {
                                Electronic.this.songButton7.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e8) {
                                Electronic.this.songButton8.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e9) {
                                Electronic.this.songButton9.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e10) {
                                Electronic.this.songButton10.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e11) {
                                Electronic.this.songButton11.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e12) {
                                Electronic.this.songButton12.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e13) {
                                Electronic.this.songButton13.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e14) {
                                Electronic.this.songButton14.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e15) {
                                Electronic.this.songButton15.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e16) {
                                Electronic.this.songButton16.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e17) {
                                Electronic.this.songButton17.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e18) {
                                Electronic.this.songButton18.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e19) {
                                Electronic.this.songButton19.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e20) {
                                Electronic.this.songButton20.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e21) {
                                Electronic.this.songButton21.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e22) {
                                Electronic.this.songButton22.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e23) {
                                Electronic.this.songButton23.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e24) {
                                Electronic.this.songButton24.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e25) {
                                Electronic.this.songButton25.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e26) {
                                Electronic.this.songButton26.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e27) {
                                Electronic.this.songButton27.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e28) {
                                Electronic.this.songButton28.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e29) {
                                Electronic.this.songButton29.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e30) {
                                Electronic.this.songButton30.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e31) {
                                Electronic.this.songButton31.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e32) {
                                Electronic.this.songButton32.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e33) {
                                Electronic.this.songButton33.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e34) {
                                Electronic.this.songButton34.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e35) {
                                Electronic.this.songButton35.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e36) {
                                Electronic.this.songButton36.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e37) {
                                Electronic.this.songButton37.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e38) {
                                Electronic.this.songButton38.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e39) {
                                Electronic.this.songButton39.setBackgroundResource(R.drawable.pause);
                            } else if (Electronic.this.selectedRawId == R.raw.e40) {
                                Electronic.this.songButton40.setBackgroundResource(R.drawable.pause);
                            }
                            // Marks playback active. The return ends the loop once the tapped
                            // button has been handled.
                            Electronic.this.isPlaying = true;
                            return;
                        }
                    }
                } else {
                    // Leaves the player in the stopped state. The next tap's reset() makes it
                    // reusable.
                    Electronic.this.mediaPlayer.stop();
                    Electronic.this.isPlaying = false;
                    Electronic.resetPlayIcons(Electronic.this);
                }
            }
        };
        // Each clip button gets the shared tap listener, plus a context menu for long-presses.
        for (int i = 0; i < 40; i++) {
            Button btn = (Button) findViewById(songButtons[i]);
            registerForContextMenu(btn);
            btn.setOnClickListener(onClickListener);
        }
        // The p1..p40 views get a listener that does nothing on tap, but they are still registered
        // for the long-press context menu.
        View.OnClickListener onClickListenerBlank = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        for (int i = 0; i < 40; i++) {
            Button btn2 = (Button) findViewById(playButtons[i]);
            registerForContextMenu(btn2);
            btn2.setOnClickListener(onClickListenerBlank);
        }
    }

    /**
     * Immersive flags are lost when the window loses focus or the user reveals the bars. Applying
     * them again whenever focus returns keeps the screen full-screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts a request
     * with code 1 and returns false at once, without waiting for the user. The list holds at most
     * this one permission.
     */
    public final boolean checkStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<String> permissions = new ArrayList<>();
        // Any state other than granted is treated as not granted.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the code checkStoragePermission passes. The length check guards the case where
        // the request is interrupted and grantResults comes back empty.
        if (requestCode == 1 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Stops playback when the activity leaves the foreground. It also clears isPlaying and the
     * pause icons, so the screen and the toggle agree when the user returns.
     */
    @Override
    public void onPause() {
        MediaPlayer player = this.mediaPlayer;
        // The null check comes before isPlaying(), and stop() is called only when audio is
        // actually playing.
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.stop();
            this.isPlaying = false;
            resetPlayIcons(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // After release the player cannot be used. Nothing recreates it here, so this must stay
        // the last use of mediaPlayer.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The item id is set to the long-pressed view's id. onContextItemSelected ignores that id
        // and chooses its branch from the title alone.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Save as...");
        menu.add(0, v.getId(), 0, "Ringtone");
    }

    /**
     * Requests storage permission first without waiting, then branches on the item title. From API
     * 23, if the app cannot yet write system settings, it opens that settings screen for this
     * package with code 200 and saves nothing; the user must long-press again after granting. If
     * the app can write them, it saves right away. Below API 23 it saves directly. Any exception
     * from a save becomes the "Music not selected !" toast. Every matched title returns true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        checkStoragePermission();
        if (item.getTitle() == "Ringtone") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName())), 200);
                } else {
                    try {
                        saveRingtone();
                    } catch (Exception e) {
                        Toast.makeText(this, "Music not selected !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // From API 23 the save above has already been tried or deferred, so this return keeps
            // the fallback save below for older versions only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return true;
            }
            try {
                saveRingtone();
                return true;
            } catch (Exception e) {
                Toast.makeText(this, "Music not selected !", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if (item.getTitle() == "Notification") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName())), 200);
                } else {
                    try {
                        saveNotificationSound();
                    } catch (Exception e) {
                        Toast.makeText(this, "Music not selected !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return true;
            }
            try {
                saveNotificationSound();
                return true;
            } catch (Exception e) {
                Toast.makeText(this, "Music not selected !", Toast.LENGTH_SHORT).show();
                return true;
            }
        } else if (item.getTitle() != "Alarm") {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName())), 200);
                } else {
                    try {
                        saveAlarmSound();
                    } catch (Exception e) {
                        Toast.makeText(this, "Music not selected !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return true;
            }
            try {
                saveAlarmSound();
                return true;
            } catch (Exception e) {
                Toast.makeText(this, "Music not selected !", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
    }

    /**
     * Copies the selected clip into a fixed file under external storage, then asks the media
     * scanner to index it. From Android Q it hands the file to MediaScannerConnection. Before Q it
     * replaces the file's media-store row and sets the inserted URI as the default ringtone.
     * Success ends with a toast and the interstitial. A failed write shows "Failed - Check your
     * SDCard" and returns. Other exceptions before the inner try reach the caller.
     */
    public void saveRingtone() {
        InputStream inputStream = getBaseContext().getResources().openRawResource(this.selectedRawId);
        byte[] buffer = null;
        try {
            // The whole clip is read in one read() call into a buffer sized by available(). If
            // this throws an IOException, buffer stays null, and save.write(null) then throws a
            // NullPointerException. That is not an IOException, so it reaches
            // onContextItemSelected's catch.
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
        }
        // Appends "/sdcard/sounds/" to the external storage root. If the root is
        // /storage/emulated/0, the folder is /storage/emulated/0/sdcard/sounds/. The notification
        // and alarm saves use the absolute "/sdcard/sounds/" instead.
        String mFolderPath = Environment.getExternalStorageDirectory().getPath() + "/sdcard/sounds/";
        // Ensures the parent folder before FileOutputStream opens a file inside it.
        if (!FileUtils.folderExists(mFolderPath)) {
            FileUtils.createFolder(mFolderPath);
        }
        FileOutputStream save = null;
        try {
            // The name is fixed, so each ringtone save overwrites the previous copy in this
            // folder.
            save = new FileOutputStream(mFolderPath + "Electronic.mp3");
            save.write(buffer);
            save.flush();
            save.close();
        } catch (IOException e) {
            // The close in the try block is skipped when write or flush throws, so the stream is
            // closed here instead.
            FileUtils.closeQuietly(save);
            Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the new file.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + mFolderPath + "Electronic.mp3")));
        File mySong = new File(mFolderPath, "Electronic.mp3");
        // Only an exception inside the following block clears this flag. A failed write has
        // already shown the failure toast and returned above.
        boolean recordingSaved = true;
        try {
            ContentValues values = new ContentValues();
            // title is File.toString(), which is the full path, for example
            // /storage/emulated/0/sdcard/sounds/Electronic.mp3.
            values.put("_data", mySong.getAbsolutePath());
            values.put("title", String.valueOf(mySong));
            values.put("mime_type", "audio/*");
            values.put("artist", "Electronic");
            values.put("is_ringtone", Boolean.TRUE);
            values.put("is_notification", Boolean.FALSE);
            values.put("is_alarm", Boolean.FALSE);
            values.put("is_music", Boolean.FALSE);
            // On Q and later, the file goes to MediaScannerConnection.scanFile with
            // ElectronicRingtoneScanListener as the callback. scanFile returns before the scan
            // finishes, so this toast appears before the callback runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaScannerConnection.scanFile(this, new String[]{String.valueOf(mySong)}, null, new ElectronicRingtoneScanListener(this));
                Toast.makeText(this, "Ringtone has been set successfully", Toast.LENGTH_SHORT).show();
            } else {
                values.put("_data", mySong.getAbsolutePath());
                Uri newUri = MediaStore.Audio.Media.getContentUriForPath(mySong.getAbsolutePath());
                // Deletes any existing row for this path before inserting. The URI that insert
                // returns therefore names a freshly inserted row.
                getContentResolver().delete(newUri, "_data=\"" + mySong.getAbsolutePath() + "\"", null);
                Uri uri = getContentResolver().insert(newUri, values);
                // Makes the inserted row the default ringtone. This call needs the write-settings
                // permission that onContextItemSelected checks for first.
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
                Toast.makeText(this, "Ringtone saved!", Toast.LENGTH_LONG).show();
                getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(mySong.getAbsolutePath()), values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong!", Toast.LENGTH_LONG).show();
            recordingSaved = false;
        }
        // recordingSaved is false only after the catch above has shown "Something wrong!", so the
        // failure toast below follows that one.
        if (recordingSaved) {
            Toast.makeText(this, "Saved as Ringtone", Toast.LENGTH_SHORT).show();
            showInterstitialAd();
            return;
        }
        Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
    }

    /**
     * This follows the same steps as saveRingtone, but the row is flagged as a notification and
     * the default is set as TYPE_NOTIFICATION. A failed write shows the failure toast and stops;
     * any other exception reaches onContextItemSelected, which shows "Music not selected !". The
     * delete, insert and setActualDefaultRingtoneUri run on every API level.
     */
    public void saveNotificationSound() {
        InputStream inputStream = getBaseContext().getResources().openRawResource(this.selectedRawId);
        byte[] buffer = null;
        try {
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
        }
        // Uses the absolute "/sdcard/sounds/" path, not the external storage root that
        // saveRingtone builds.
        if (!FileUtils.folderExists("/sdcard/sounds/")) {
            FileUtils.createFolder("/sdcard/sounds/");
        }
        FileOutputStream save = null;
        try {
            // The file name matches the one saveAlarmSound writes in the same folder, so these two
            // saves overwrite each other's file.
            save = new FileOutputStream("/sdcard/sounds/Electronic.mp3");
            save.write(buffer);
            save.flush();
            save.close();
        } catch (IOException e) {
            FileUtils.closeQuietly(save);
            Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan request uses the same absolute path as the write above.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file:///sdcard/sounds/Electronic.mp3")));
        File mySong = new File("/sdcard/sounds/", "Electronic.mp3");
        ContentValues values = new ContentValues();
        values.put("_data", mySong.getAbsolutePath());
        values.put("title", "SHNotification");
        values.put("mime_type", "audio/mp3");
        values.put("artist", "Electronic ");
        values.put("is_ringtone", Boolean.FALSE);
        values.put("is_notification", Boolean.TRUE);
        values.put("is_alarm", Boolean.FALSE);
        values.put("is_music", Boolean.FALSE);
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(mySong.getAbsolutePath());
        // Deletes any existing row for this path before inserting, so the URI passed on below
        // names the new notification row.
        getContentResolver().delete(newUri, "_data=\"" + mySong.getAbsolutePath() + "\"", null);
        // The insert's URI goes straight into setActualDefaultRingtoneUri as the notification
        // default.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, getContentResolver().insert(newUri, values));
        Toast.makeText(this, "Saved as Notification", Toast.LENGTH_SHORT).show();
        showInterstitialAd();
    }

    /**
     * This matches saveNotificationSound, except the row is flagged is_alarm and its URI is passed
     * to setActualDefaultRingtoneUri as TYPE_ALARM.
     */
    public void saveAlarmSound() {
        InputStream inputStream = getBaseContext().getResources().openRawResource(this.selectedRawId);
        byte[] buffer = null;
        try {
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
        }
        // Uses the same absolute folder as saveNotificationSound.
        if (!FileUtils.folderExists("/sdcard/sounds/")) {
            FileUtils.createFolder("/sdcard/sounds/");
        }
        FileOutputStream save = null;
        try {
            // The write overwrites the file that saveNotificationSound also writes.
            save = new FileOutputStream("/sdcard/sounds/Electronic.mp3");
            save.write(buffer);
            save.flush();
            save.close();
        } catch (IOException e) {
            FileUtils.closeQuietly(save);
            Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
            return;
        }
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file:///sdcard/sounds/Electronic.mp3")));
        File mySong = new File("/sdcard/sounds/", "Electronic.mp3");
        ContentValues values = new ContentValues();
        values.put("_data", mySong.getAbsolutePath());
        // Fixed title, unlike saveRingtone's path-based title.
        values.put("title", "Ring Mix");
        values.put("mime_type", "audio/mp3");
        values.put("artist", "Electronic ");
        values.put("is_ringtone", Boolean.FALSE);
        values.put("is_notification", Boolean.FALSE);
        values.put("is_alarm", Boolean.TRUE);
        values.put("is_music", Boolean.FALSE);
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(mySong.getAbsolutePath());
        // Deletes any existing row for this path before the insert, as in the notification save.
        getContentResolver().delete(newUri, "_data=\"" + mySong.getAbsolutePath() + "\"", null);
        // Sets the new row's URI as the alarm default. This runs on every API level, after the
        // settings check in onContextItemSelected.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, getContentResolver().insert(newUri, values));
        Toast.makeText(this, "Saved as Alarm", Toast.LENGTH_SHORT).show();
        showInterstitialAd();
    }

    /**
     * Shows the interstitial only when a load has finished; otherwise the call does nothing. A
     * later load comes only from onAdClosed, after an ad has been shown and dismissed.
     */
    public void showInterstitialAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Static, taking the activity, so the anonymous listeners can call it through Electronic.this.
     * It sets the play drawable on all forty button fields, which must already be bound in
     * onCreate. It runs before a new clip is marked, on completion, on a stopping tap and in
     * onPause.
     */
    public static void resetPlayIcons(Electronic activity) {
        activity.songButton1.setBackgroundResource(R.drawable.play);
        activity.songButton2.setBackgroundResource(R.drawable.play);
        activity.songButton3.setBackgroundResource(R.drawable.play);
        activity.songButton4.setBackgroundResource(R.drawable.play);
        activity.songButton5.setBackgroundResource(R.drawable.play);
        activity.songButton6.setBackgroundResource(R.drawable.play);
        activity.songButton7.setBackgroundResource(R.drawable.play);
        activity.songButton8.setBackgroundResource(R.drawable.play);
        activity.songButton9.setBackgroundResource(R.drawable.play);
        activity.songButton10.setBackgroundResource(R.drawable.play);
        activity.songButton11.setBackgroundResource(R.drawable.play);
        activity.songButton12.setBackgroundResource(R.drawable.play);
        activity.songButton13.setBackgroundResource(R.drawable.play);
        activity.songButton14.setBackgroundResource(R.drawable.play);
        activity.songButton15.setBackgroundResource(R.drawable.play);
        activity.songButton16.setBackgroundResource(R.drawable.play);
        activity.songButton17.setBackgroundResource(R.drawable.play);
        activity.songButton18.setBackgroundResource(R.drawable.play);
        activity.songButton19.setBackgroundResource(R.drawable.play);
        activity.songButton20.setBackgroundResource(R.drawable.play);
        activity.songButton21.setBackgroundResource(R.drawable.play);
        activity.songButton22.setBackgroundResource(R.drawable.play);
        activity.songButton23.setBackgroundResource(R.drawable.play);
        activity.songButton24.setBackgroundResource(R.drawable.play);
        activity.songButton25.setBackgroundResource(R.drawable.play);
        activity.songButton26.setBackgroundResource(R.drawable.play);
        activity.songButton27.setBackgroundResource(R.drawable.play);
        activity.songButton28.setBackgroundResource(R.drawable.play);
        activity.songButton29.setBackgroundResource(R.drawable.play);
        activity.songButton30.setBackgroundResource(R.drawable.play);
        activity.songButton31.setBackgroundResource(R.drawable.play);
        activity.songButton32.setBackgroundResource(R.drawable.play);
        activity.songButton33.setBackgroundResource(R.drawable.play);
        activity.songButton34.setBackgroundResource(R.drawable.play);
        activity.songButton35.setBackgroundResource(R.drawable.play);
        activity.songButton36.setBackgroundResource(R.drawable.play);
        activity.songButton37.setBackgroundResource(R.drawable.play);
        activity.songButton38.setBackgroundResource(R.drawable.play);
        activity.songButton39.setBackgroundResource(R.drawable.play);
        activity.songButton40.setBackgroundResource(R.drawable.play);
    }
}
