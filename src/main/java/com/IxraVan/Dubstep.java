/*
 * Plays one of forty bundled raw sounds from a grid of buttons, and lets a long-press copy the
 * last played sound to external storage and make it the device's default ringtone, notification or
 * alarm. onCreate wires buttons b1..b40 to index-aligned arrays of raw sound ids, and one shared
 * MediaPlayer plays whichever sound was tapped. The fields isPlaying and selectedSoundRes carry
 * state from taps to the context menu: a tap sets selectedSoundRes, and onContextItemSelected
 * hands control to saveAsRingtone, saveAsNotification or saveAsAlarm, which each copy that
 * resource. On API 23 and above the saves run only after the write-settings grant is checked, and
 * a successful save shows an interstitial ad whose loading starts in onCreate. Immersive
 * full-screen flags are set in onCreate and set again whenever the window regains focus.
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

import com.IxraVan.scan.DubstepAlarmScanListener;
import com.IxraVan.scan.DubstepRingtoneScanListener;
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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Dubstep extends Activity {
	/**
	 * soundButton1 through soundButton40 hold views b1..b40, assigned in onCreate in the same
	 * order as buttonIds and soundResIds; resetButtonBackgrounds and the pause-icon chain in the
	 * click listener reach them by name, so adding a sound means touching all three places.
	 */
	public Button soundButton1;
	public Button soundButton2;
	public Button soundButton3;
	public Button soundButton4;
	public Button soundButton5;
	public Button soundButton6;
	public Button soundButton7;
	public Button soundButton8;
	public Button soundButton9;
	public Button soundButton10;
	public Button soundButton11;
	public Button soundButton12;
	public Button soundButton13;
	public Button soundButton14;
	public Button soundButton15;
	public Button soundButton16;
	public Button soundButton17;
	public Button soundButton18;
	public Button soundButton19;
	public Button soundButton20;
	public Button soundButton21;
	public Button soundButton22;
	public Button soundButton23;
	public Button soundButton24;
	public Button soundButton25;
	public Button soundButton26;
	public Button soundButton27;
	public Button soundButton28;
	public Button soundButton29;
	public Button soundButton30;
	public Button soundButton31;
	public Button soundButton32;
	public Button soundButton33;
	public Button soundButton34;
	public Button soundButton35;
	public Button soundButton36;
	public Button soundButton37;
	public Button soundButton38;
	public Button soundButton39;
	public Button soundButton40;
	/**
	 * One player is reused for every sound: each new tap calls reset() on it instead of creating
	 * another, and onDestroy releases it.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * True from start() until a tap stops playback, the sound completes, or onPause stops it; the
	 * click listener reads it to decide between stopping and starting.
	 */
	public boolean isPlaying = false;
	/**
	 * Raw resource id of the last sound started by a tap; it keeps its int default of 0 until the
	 * first tap, and a stop tap leaves it unchanged, so the save methods copy the most recently
	 * started sound.
	 */
	public int selectedSoundRes;
	public static final int DEFAULT_INDEX = 0;
	public AdView adView;
	/**
	 * Assigned in onCreate before the dialog is shown, so showInterstitialAd can dereference it
	 * from the dialog button and from every save.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Puts the play icon back on all forty buttons; the click listener calls it before marking the
	 * new sound, so at most one button shows pause. Every caller runs after onCreate has assigned
	 * all forty fields.
	 */
	public static void resetButtonBackgrounds(Dubstep activity) {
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

	// =================== SAVE SOUND AS RINGTONE ==============================
    public void saveAsRingtone() {
		// Reads the whole raw resource into memory, writes it to Dubstep.mp3, then registers it
		// with MediaStore flagged as ringtone only. While selectedSoundRes is still 0,
		// openRawResource below throws Resources.NotFoundException, which onContextItemSelected
		// catches and reports as "Music not selected !".
		int resourceId = this.selectedSoundRes;
		Resources resources = this.getBaseContext().getResources();
		InputStream is = resources.openRawResource(resourceId);
		byte[] buffer = null;
		try {
			// available() on the raw stream is taken as the full length: the buffer is sized from
			// it and filled by the single read that follows.
			int size = is.available();
			buffer = new byte[size];
			is.read(buffer);
			is.close();
		} catch (IOException e) {
		}

		// The external storage path is prefixed to "/sdcard/sounds/"; for example, if it is
		// /storage/emulated/0 the folder becomes /storage/emulated/0/sdcard/sounds/.
		String path = Environment.getExternalStorageDirectory().getPath() + "/sdcard/sounds/";

		
		boolean exists = (new File(path)).exists();
		if (!exists) {
			// mkdirs also creates any missing parent folders on the way to the target directory.
			new File(path).mkdirs();
		}

		FileOutputStream fos = null;
		try {
			// The file name is fixed, so each save rewrites the same Dubstep.mp3 and any earlier
			// sound saved here is replaced.
			fos = new FileOutputStream(path + "Dubstep.mp3");
			fos.write(buffer);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			// A failed write returns before any MediaStore row or default sound is touched.
			FileUtils.closeQuietly(fos);
			Toast.makeText(Dubstep.this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
			return;
		}
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + "Dubstep.mp3")));
		File k = new File(path, "Dubstep.mp3");
		boolean hasSuccess = true;

		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, k + "");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.MediaColumns.ARTIST, "Dubstep");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// From API 29 the file goes to MediaScannerConnection.scanFile, which scans
				// asynchronously and reports to the listener; the toast below appears as soon as
				// the scan is queued, before the listener has been called.
				MediaScannerConnection.scanFile(this,
						new String[] { k + "" }, null,
						new DubstepRingtoneScanListener(this));
				Toast.makeText(Dubstep.this, "Ringtone has been set successfully", Toast.LENGTH_SHORT).show();
			} else {
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
				// Deleting any row whose DATA equals this path before the insert keeps an older
				// registration of the same file from lingering next to the new one; the selection
				// wraps the path in double quotes.
				getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
				Uri newUri2 = getContentResolver().insert(uri, values);
				// setActualDefaultRingtoneUri writes a system setting, which on API 23 and above
				// needs the write-settings grant that onContextItemSelected checks; a
				// SecurityException or any other failure here lands in the catch below.
				RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),  RingtoneManager.TYPE_RINGTONE, newUri2);
				Toast.makeText(Dubstep.this, "Ringtone saved!", Toast.LENGTH_LONG).show();
				this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while registering clears hasSuccess, so the user sees "Something
			// wrong!" followed by the failure toast and no ad.
			hasSuccess = false;
			Toast.makeText(Dubstep.this, "Something wrong!", Toast.LENGTH_LONG).show();
		}

		// On success several toasts queue up; before API 29 that is "Ringtone saved!" and then
		// "Saved as Ringtone".
		if (hasSuccess) {
			Toast.makeText(Dubstep.this, "Saved as Ringtone",
					Toast.LENGTH_SHORT).show();
			showInterstitialAd();
		} else {
			Toast.makeText(Dubstep.this, "Failed - Check your SDCard",
					Toast.LENGTH_SHORT).show();
		}
	}

	// =================== SAVE SOUND AS NOTIFICATION ==============================
	public void saveAsNotification() {
		// Copies the selected raw sound to /sdcard/sounds/Dubstep.mp3, registers it flagged as
		// notification only, and makes it the default notification sound. When the sound cannot be
		// written, the failure toast shows instead of the success toast and the interstitial.
		int resourceId = this.selectedSoundRes;
		Resources resources = this.getBaseContext().getResources();
		// The three flags are written into both branches' ContentValues, so only the notification
		// flag is ever set by this method.
		boolean isNotification = true;
		boolean isRingtone = false;
		boolean isAlarm = false;
		InputStream is = resources.openRawResource(resourceId);
		byte[] buffer = null;
		try {
			int size = is.available();
			buffer = new byte[size];
			is.read(buffer);
			is.close();
		} catch (IOException e) {
		}

		// Unlike the ringtone and alarm saves, this path is the literal "/sdcard/sounds/" with no
		// external storage prefix, so it points at a different Dubstep.mp3.
		String path = "/sdcard/sounds/";

		boolean exists = (new File(path)).exists();
		if (!exists) {
			new File(path).mkdirs();
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path + "Dubstep.mp3");
			fos.write(buffer);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			FileUtils.closeQuietly(fos);
			// From API 29 the row below takes the bytes itself; older versions register this file.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				Toast.makeText(Dubstep.this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + "Dubstep.mp3")));
		File k = new File(path, "Dubstep.mp3");
		// From API 29 a new row is inserted without a DATA path on every call, the sound's bytes
		// are written into it, and that row's uri becomes the default notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentValues content = new ContentValues();
			content.put(MediaStore.MediaColumns.TITLE,  "Ring Mix");
			content.put(MediaStore.MediaColumns.MIME_TYPE,"audio/mp3");
			content.put(MediaStore.MediaColumns.ARTIST,  "Dubstep ");
			content.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
			content.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
			content.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
			content.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// insert returns the content uri of the new row, and that uri is where the bytes go
			// and what becomes the default.
			Uri uri = getContentResolver().insert( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, content);
			try {
				// openOutputStream opens the media file behind the new row; the bytes come from
				// the in-memory buffer, not from the file written above.
				OutputStream mOutput = getContentResolver().openOutputStream(uri);
				if (mOutput != null) {
					mOutput.write(buffer);
					mOutput.close();
				}
			} catch (Exception e) {
				// A failed stream write returns before the default changes and before the success
				// toast or ad.
				Toast.makeText(Dubstep.this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
				return;
			}
			// This call sits outside any try block, so a SecurityException from it propagates to
			// onContextItemSelected, which shows "Music not selected !".
			RingtoneManager.setActualDefaultRingtoneUri(Dubstep.this, RingtoneManager.TYPE_NOTIFICATION, uri);
		} else{
			ContentValues content = new ContentValues();
			content.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
			content.put(MediaStore.MediaColumns.TITLE,  "SHNotification");
			content.put(MediaStore.MediaColumns.MIME_TYPE,"audio/mp3");
			content.put(MediaStore.MediaColumns.ARTIST,  "Dubstep ");
			content.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
			content.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
			content.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
			content.put(MediaStore.Audio.Media.IS_MUSIC, false);
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
			// Before API 29 the same delete-then-insert on DATA as the ringtone save keeps one row
			// for this path.
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
			Uri newUri2 = getContentResolver().insert(uri, content);
			RingtoneManager.setActualDefaultRingtoneUri(Dubstep.this, RingtoneManager.TYPE_NOTIFICATION, newUri2);
		}
		// Reached in both branches only if nothing above returned or threw, so the toast and ad
		// mean the default was set.
		Toast.makeText(Dubstep.this, "Saved as Notification", Toast.LENGTH_SHORT).show();
		showInterstitialAd();
	}
	
	// =================== SAVE SOUND AS ALARM ==============================
	public void saveAsAlarm(){
		// Follows the same steps as saveAsRingtone, with only the alarm flag set,
		// DubstepAlarmScanListener for the API 29 scan and TYPE_ALARM for the default. It writes
		// the same Dubstep.mp3 path as saveAsRingtone, so saving an alarm rewrites the file an
		// earlier ringtone row points at, and the reverse.
		int resourceId = this.selectedSoundRes;
		Resources resources = this.getBaseContext().getResources();
		InputStream is = resources.openRawResource(resourceId);
		byte[] buffer = null;
		try {
			int size = is.available();
			buffer = new byte[size];
			is.read(buffer);
			is.close();
		} catch (IOException e) {
		}
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/sdcard/sounds/";
		boolean exists = (new File(path)).exists();
		if (!exists) {
			new File(path).mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path + "Dubstep.mp3");
			fos.write(buffer);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			FileUtils.closeQuietly(fos);
			Toast.makeText(Dubstep.this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
			return;
		}
		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path + "Dubstep.mp3")));
		File k = new File(path, "Dubstep.mp3");
		boolean hasSuccess = true;
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, k + "");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.MediaColumns.ARTIST, "Dubstep");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			// IS_ALARM is the only flag set to true, so the row is listed among alarm sounds and
			// not among ringtones or notifications.
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				MediaScannerConnection.scanFile(this,
						new String[] { k + "" }, null,
						new DubstepAlarmScanListener(this));
				Toast.makeText(Dubstep.this, "Alarm has been set successfully", Toast.LENGTH_SHORT).show();
			} else {
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
				getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
				Uri newUri2 = getContentResolver().insert(uri, values);
				// TYPE_ALARM selects the default alarm setting; like the ringtone save, this needs
				// the write-settings grant on API 23 and above, and a failure is caught below.
				RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri2);
				Toast.makeText(Dubstep.this, "Alarm saved!", Toast.LENGTH_LONG).show();
				this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()), values);
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasSuccess = false;
			Toast.makeText(Dubstep.this, "Something wrong!", Toast.LENGTH_LONG).show();
		}
		// hasSuccess is false only when the registration block threw; a failed file write has
		// already returned earlier.
		if (hasSuccess) {
			Toast.makeText(Dubstep.this, "Saved as Alarm", Toast.LENGTH_SHORT).show();
			showInterstitialAd();
		} else {
			Toast.makeText(Dubstep.this, "Failed - Check your SDCard",
					Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the status bar.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// FLAG_FULLSCREEN hides the status bar on every API level, before the KitKat-only
		// immersive flags below.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_dubstep);
		 
		View decorView = getWindow().getDecorView();
		int uiOptions;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// These flags lay content out under the system bars and hide both the status and
			// navigation bars; with IMMERSIVE the bars come back when the user swipes, which is
			// why onWindowFocusChanged applies them again.
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Below API 23 storage access is granted at install time, so the runtime request is
			// made only on 23 and above; request code 1 matches onRequestPermissionsResult.
			requestStoragePermission();
		} 

		// ==============================INTERSTITIAL AD =========================
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest3 = new AdRequest.Builder().build();
		// Two loads are issued in a row; showInterstitialAd shows the ad only after isLoaded()
		// reports true.
		interstitialAd.loadAd(adRequest3);
		interstitialAd.loadAd(adRequest2);
		// The listener is attached after loading has begun, so the callbacks below cover this load
		// and every later one.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Load the next interstitial once this one is dismissed
				AdRequest adRequest = new AdRequest.Builder().build();
				// An interstitial is shown only once per load, so a fresh request starts as soon
				// as one closes so that the next save has an ad ready.
				interstitialAd.loadAd(adRequest);
				// This toast appears after every ad close, including the ad opened from the
				// start-up dialog.
				Toast.makeText(Dubstep.this, "Saved", Toast.LENGTH_SHORT).show();
			}
		});
		adView = findViewById(R.id.adView);
        adView.loadAd(adRequest2);
		 
		// The dialog cannot be cancelled, so it closes only through OK, which tries to show the
		// interstitial; if loading has not finished by then, nothing is shown.
		AlertDialog.Builder ad = new AlertDialog.Builder(this)
				.setMessage(" Long-press to set melody!! ")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								showInterstitialAd();
							}
						}).setIcon(R.drawable.ikona).setTitle("Ring Mix:");
		ad.show();


		soundButton1 = findViewById(R.id.b1);
		soundButton2 = findViewById(R.id.b2);
		soundButton3 = findViewById(R.id.b3);
		soundButton4 = findViewById(R.id.b4);
		soundButton5 = findViewById(R.id.b5);
		soundButton6 = findViewById(R.id.b6);
		soundButton7 = findViewById(R.id.b7);
		soundButton8 = findViewById(R.id.b8);
		soundButton9 = findViewById(R.id.b9);
		soundButton10 = findViewById(R.id.b10);
		soundButton11 = findViewById(R.id.b11);
		soundButton12 = findViewById(R.id.b12);
		soundButton13 = findViewById(R.id.b13);
		soundButton14 = findViewById(R.id.b14);
		soundButton15 = findViewById(R.id.b15);
		soundButton16 = findViewById(R.id.b16);
		soundButton17 = findViewById(R.id.b17);
		soundButton18 = findViewById(R.id.b18);
		soundButton19 = findViewById(R.id.b19);
		soundButton20 = findViewById(R.id.b20);
		soundButton21 = findViewById(R.id.b21);
		soundButton22 = findViewById(R.id.b22);
		soundButton23= findViewById(R.id.b23);
		soundButton24= findViewById(R.id.b24);
		soundButton25= findViewById(R.id.b25);
		soundButton26= findViewById(R.id.b26);
		soundButton27= findViewById(R.id.b27);
		soundButton28= findViewById(R.id.b28);
		soundButton29= findViewById(R.id.b29);
		soundButton30= findViewById(R.id.b30);
		soundButton31 = findViewById(R.id.b31);
		soundButton32 = findViewById(R.id.b32);
		soundButton33 = findViewById(R.id.b33);
		soundButton34 = findViewById(R.id.b34);
		soundButton35 = findViewById(R.id.b35);
		soundButton36 = findViewById(R.id.b36);
		soundButton37= findViewById(R.id.b37);
		soundButton38= findViewById(R.id.b38);
		soundButton39= findViewById(R.id.b39);
		soundButton40= findViewById(R.id.b40);
		AnimationUtils.loadAnimation(this, R.anim.alpha);
		// The player is created once here and only reset between sounds; onDestroy releases it.
		mediaPlayer = new MediaPlayer();

		final Resources resources = getResources();
		
		
		 // buttonIds, panelIds and soundResIds are parallel arrays of forty entries: index i links
		 // button b(i+1), panel p(i+1) and sound d(i+1).
		 final int[] buttonIds = { R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10,
				 R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20,
				 R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25, R.id.b26, R.id.b27, R.id.b28, R.id.b29, R.id.b30,
				 R.id.b31, R.id.b32, R.id.b33, R.id.b34, R.id.b35, R.id.b36, R.id.b37, R.id.b38, R.id.b39, R.id.b40};
		 
		 final int[] panelIds = { R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9, R.id.p10,
				 R.id.p11, R.id.p12, R.id.p13, R.id.p14, R.id.p15, R.id.p16, R.id.p17, R.id.p18, R.id.p19, R.id.p20,
				 R.id.p21, R.id.p22, R.id.p23, R.id.p24, R.id.p25, R.id.p26, R.id.p27, R.id.p28, R.id.p29, R.id.p30,
				 R.id.p31, R.id.p32, R.id.p33, R.id.p34, R.id.p35, R.id.p36, R.id.p37, R.id.p38, R.id.p39, R.id.p40};
		 
		 final int[] soundResIds = { R.raw.d1, R.raw.d2, R.raw.d3, R.raw.d4, R.raw.d5, R.raw.d6, R.raw.d7, R.raw.d8, R.raw.d9,  R.raw.d10,
				 R.raw.d11,  R.raw.d12,  R.raw.d13,  R.raw.d14,  R.raw.d15,  R.raw.d16,  R.raw.d17,  R.raw.d18,  R.raw.d19,  R.raw.d20,
				 R.raw.d21,  R.raw.d22,  R.raw.d23,  R.raw.d24,  R.raw.d25,  R.raw.d26,  R.raw.d27,  R.raw.d28,  R.raw.d29,  R.raw.d30,
				 R.raw.d31,  R.raw.d32,  R.raw.d33,  R.raw.d34,  R.raw.d35,  R.raw.d36,  R.raw.d37, R.raw.d38,  R.raw.d39,  R.raw.d40};

		// Shared by all forty buttons; it finds the tapped view's index in buttonIds and plays the
		// sound at the same index in soundResIds.
		View.OnClickListener soundOnClickListener = new View.OnClickListener() {
			public void onClick(View view) {
				for (int i = 0; i < buttonIds.length; i++) {
					// While a sound plays, any tap only stops it, on the first loop pass,
					// whichever button was tapped; a further tap is needed to start a sound, so
					// tapping a second button does not switch sounds directly.
					if (isPlaying) {
						mediaPlayer.stop();
						isPlaying = false;
						resetButtonBackgrounds(Dubstep.this);
						break;
					} else {
						// Example: tapping b3 while idle skips i = 0 and 1, matches at i = 2, sets
						// selectedSoundRes to R.raw.d3, and the chain below puts the pause icon on
						// soundButton3.
						if (view.getId() == buttonIds[i]) {
							selectedSoundRes = soundResIds[i];
							// openRawResourceFd gives a descriptor with offset and length into the
							// APK, so the sound plays without first copying it to a file.
							AssetFileDescriptor afd = resources.openRawResourceFd(soundResIds[i]);
							// reset() returns the player to its idle state from any earlier state,
							// including stopped or completed, which setDataSource requires.
							mediaPlayer.reset();
							resetButtonBackgrounds(Dubstep.this);
							try {
								mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
								// The descriptor may be closed once setDataSource has returned.
								afd.close();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								// prepare() is synchronous, so start() on the next step runs on a
								// player that has finished preparing unless an exception was
								// printed.
								mediaPlayer.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							mediaPlayer.start();
							// Replaced on every start; when a sound finishes on its own it clears
							// the icons and isPlaying, so the next tap starts a sound instead of
							// stopping.
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									resetButtonBackgrounds(Dubstep.this);
									isPlaying = false;
								}
							});
							// Maps the chosen sound id back to its button field; since
							// selectedSoundRes equals soundResIds[i], the matched branch is the
							// button at index i.
							if (selectedSoundRes == R.raw.d1) {
								soundButton1.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d2) {
								soundButton2.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d3) {
								soundButton3.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d4) {
								soundButton4.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d5) {
								soundButton5.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d6) {
								soundButton6.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d7) {
								soundButton7.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d8) {
								soundButton8.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d9) {
								soundButton9.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d10) {
								soundButton10.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d11) {
								soundButton11.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d12) {
								soundButton12.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d13) {
								soundButton13.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d14) {
								soundButton14.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d15) {
								soundButton15.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d16) {
								soundButton16.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d17) {
								soundButton17.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d18) {
								soundButton18.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d19) {
								soundButton19.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d20) {
								soundButton20.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d21) {
								soundButton21.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d22) {
								soundButton22.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d23) {
								soundButton23.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d24) {
								soundButton24.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d25) {
								soundButton25.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d26) {
								soundButton26.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d27) {
								soundButton27.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d28) {
								soundButton28.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d29) {
								soundButton29.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d30) {
								soundButton30.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d31) {
								soundButton31.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d32) {
								soundButton32.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d33) {
								soundButton33.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d34) {
								soundButton34.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d35) {
								soundButton35.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d36) {
								soundButton36.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.d37) {
								soundButton37.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d38) {
								soundButton38.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d39) {
								soundButton39.setBackgroundResource(R.drawable.pause);
							} else if (selectedSoundRes == R.raw.d40) {
								soundButton40.setBackgroundResource(R.drawable.pause);
							}

							// Set only after start and the icon change; the break ends the search
							// once the tapped button has been found.
							isPlaying = true;
							break;
						}
					}
				}
			}
		};
		// The literal 40 must match the length of buttonIds and panelIds; each button gets both
		// the tap listener and a long-press context menu.
		for (int i = 0; i < 40; i++) {
			Button button = findViewById(buttonIds[i]);
			registerForContextMenu(button);
			button.setOnClickListener(soundOnClickListener);
		}
		
		
		// Panels get a click listener with an empty body, so a tap on them does nothing, while the
		// context-menu registration below gives them the same long-press menu as the buttons.
		View.OnClickListener pusteOnClickListener = new View.OnClickListener() {
			public void onClick(View view) {
			}
		};
		for (int i = 0; i < 40; i++) {
			// Each panel id must name a Button or a subclass in the layout, otherwise this
			// assignment throws ClassCastException.
			Button p = findViewById(panelIds[i]);
			registerForContextMenu(p);
			p.setOnClickListener(pusteOnClickListener);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The system clears the hide flags when the bars are revealed, so each time the window
		// regains focus they are set again, with the same set as onCreate.
		if (hasFocus) {
			View decorView = getWindow().getDecorView();
			int uiOptions;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
				decorView.setSystemUiVisibility(uiOptions);
			}
		}
	}

	/**
	 * Requests WRITE_EXTERNAL_STORAGE with request code 1 when it is not yet granted and returns
	 * false; returns true when it is already granted. The request is asynchronous, so code after
	 * this call runs before the user answers.
	 */
	public final boolean requestStoragePermission() {
		boolean hasWriteExternalPermission = (ContextCompat.checkSelfPermission(this,	Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED;
		
		List<String> permissionsNeeded = new ArrayList<String>();

		if (!hasWriteExternalPermission) {
			permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (!permissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]),1);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Shows the interstitial only when interstitialAd.isLoaded() returns true; otherwise the call does
	 * nothing.
	 */
	public void showInterstitialAd() {
		// isLoaded() guards show(), so a call made while an ad is still loading or after a load
		// failure does nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Request code 1 pairs with requestStoragePermission; a grant or denial changes no state
		// here, so its effect shows only when a later save tries to write the file.
		switch (requestCode) {
		case 1: {
			if (grantResults.length > 0) {
				boolean hasReadExternalPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
			}
			return;
		}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Dispatches on the menu item's title and saves selectedSoundRes, the sound last started
		// by a tap, not the button that was long-pressed. Returns true for the three handled
		// titles and false otherwise, so other items reach the default handling.
		int android_version = Build.VERSION.SDK_INT;
		// The storage prompt, if shown, is asynchronous, so the save below can run before the user
		// has answered it.
		requestStoragePermission();

		if (item.getTitle() == "Ringtone") {
			if (android_version >= Build.VERSION_CODES.M) {
				// On API 23 and above, changing a default sound needs the write-settings grant;
				// without it the system settings screen for this package opens, and after granting
				// the user has to pick the menu item again for the save to run.
				boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
				if (!settingsCanWrite) {
					Intent intentd = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
					this.startActivityForResult(intentd, 200);
				} else {
					try {
						// Any exception from the save, including NotFoundException while no sound
						// has been tapped yet, is shown as "Music not selected !".
						saveAsRingtone();
					} catch (Exception e) {
						Toast.makeText(Dubstep.this, "Music not selected !",Toast.LENGTH_SHORT).show();
					}
				}
			}
			// On API 23 and above the block above has already handled the item; below 23 the first
			// block is skipped and the save runs here with no settings check, so each selection
			// runs the save at most once.
			if (android_version >= Build.VERSION_CODES.M) {
				return true;
			} else {
				try {
					saveAsRingtone();
					return true;
				} catch (Exception e) {
					Toast.makeText(Dubstep.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					return true;
				}
			}
		} else if (item.getTitle() == "Notification") {
			// Same flow as the ringtone branch: check the write-settings grant on API 23 and
			// above, otherwise save directly.
			if (android_version >= Build.VERSION_CODES.M) {
				boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
				if (!settingsCanWrite) {
					Intent intentn = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
					this.startActivityForResult(intentn, 200);
				} else {
					try {
						saveAsNotification();
					} catch (Exception e) {
						Toast.makeText(Dubstep.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (android_version >= Build.VERSION_CODES.M) {
				return true;
			} else {
				try {
					saveAsNotification();
					return true;
				} catch (Exception e) {
					Toast.makeText(Dubstep.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					return true;
				}
			}
		} else if (item.getTitle() == "Alarm") {
			// Same flow again, with saveAsAlarm as the save.
			if (android_version >= Build.VERSION_CODES.M) {
				boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
				if (!settingsCanWrite) {
					Intent intentd = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + this.getPackageName()));
					this.startActivityForResult(intentd, 200);
				} else {
					try {
						saveAsAlarm();
					} catch (Exception e) {
						Toast.makeText(Dubstep.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					}
				}
			}
			if (android_version >= Build.VERSION_CODES.M) {
				return true;
			} else {
				try {
					saveAsAlarm();
					return true;
				} catch (Exception e) {
					Toast.makeText(Dubstep.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					return true;
				}
			}

		} else {
			// Any other title is left unhandled and false goes back to the framework.
			return false;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// The single item's id is the long-pressed view's id, but onContextItemSelected only reads
		// its title.
		menu.setHeaderTitle("Save as...");
		menu.add(0, view.getId(), 0, "Ringtone");
	}

	@Override
	public void onPause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			// The icons and isPlaying go back to stopped, so the first tap after the activity
			// resumes plays a sound.
			mediaPlayer.stop();
			isPlaying = false;
			resetButtonBackgrounds(this);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mediaPlayer != null) {
			// release() frees the native player; after this the field's object cannot be used
			// again, which is fine since the activity is ending.
			mediaPlayer.release();
		}
		super.onDestroy();
	}

}
