/*
 * Plays one of forty bundled raw sounds from a grid of buttons, and lets a long-press save the
 * last tapped sound as the device ringtone, notification or alarm sound. onCreate links each
 * button b1–b40 to a raw resource through three arrays that share the same index. A tap records
 * that resource in selectedSoundRes, plays it on the single shared MediaPlayer and switches that
 * button's icon to pause. While isPlaying is set, the next tap stops playback. A long-press opens
 * the context menu, and onContextItemSelected checks permissions before calling a save method. The
 * save copies the sound's bytes to HipHop.mp3, registers the file with the media store and makes
 * it the default sound of that type. Ads load at start, and the interstitial is shown after a
 * successful save when one has loaded.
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

import com.IxraVan.scan.HipHopRingtoneScanListener;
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
import java.util.List;

public class HipHop extends Activity {
	
	public static final int INIT_VALUE = 0;
	/**
	 * References to the forty layout buttons, assigned in onCreate. resetButtons and the tap
	 * handler use them only to swap between the play and pause backgrounds.
	 */
	public Button melodyButton1;
	public Button melodyButton2;
	public Button melodyButton3;
	public Button melodyButton4;
	public Button melodyButton5;
	public Button melodyButton6;
	public Button melodyButton7;
	public Button melodyButton8;
	public Button melodyButton9;
	public Button melodyButton10;
	public Button melodyButton11;
	public Button melodyButton12;
	public Button melodyButton13;
	public Button melodyButton14;
	public Button melodyButton15;
	public Button melodyButton16;
	public Button melodyButton17;
	public Button melodyButton18;
	public Button melodyButton19;
	public Button melodyButton20;
	public Button melodyButton21;
	public Button melodyButton22;
	public Button melodyButton23;
	public Button melodyButton24;
	public Button melodyButton25;
	public Button melodyButton26;
	public Button melodyButton27;
	public Button melodyButton28;
	public Button melodyButton29;
	public Button melodyButton30;
	public Button melodyButton31;
	public Button melodyButton32;
	public Button melodyButton33;
	public Button melodyButton34;
	public Button melodyButton35;
	public Button melodyButton36;
	public Button melodyButton37;
	public Button melodyButton38;
	public Button melodyButton39;
	public Button melodyButton40;

	/**
	 * Raw resource ID of the most recently tapped sound, and the source for every save method. Its
	 * value is 0 until the first tap, so a save before any tap has no sound to read.
	 */
	public int selectedSoundRes;

    /**
     * Set after each tap that starts a sound. It is cleared by the completion listener, by a
     * stopping tap and by onPause. While it is true, a tap on any button stops the player instead
     * of starting a sound.
     */
    public boolean isPlaying = false;
	public AdView adView;
    /**
     * One player shared by all forty buttons. It is created in onCreate, reset before each new
     * source and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Loaded in onCreate and loaded again in its onAdClosed callback, so a new ad is requested
     * after each one is shown.
     */
    public InterstitialAd interstitialAd;


    /**
     * Puts the play background back on all forty buttons. The tap handler calls this before
     * marking one button with pause, so at most one pause icon shows at a time. Completion, a
     * stopping tap and onPause call it to clear that icon.
     */
    public static void resetButtons (HipHop obj) {
    	obj.melodyButton1.setBackgroundResource(R.drawable.play);
    	obj.melodyButton2.setBackgroundResource(R.drawable.play);
    	obj.melodyButton3.setBackgroundResource(R.drawable.play);
    	obj.melodyButton4.setBackgroundResource(R.drawable.play);
    	obj.melodyButton5.setBackgroundResource(R.drawable.play);
    	obj.melodyButton6.setBackgroundResource(R.drawable.play);
    	obj.melodyButton7.setBackgroundResource(R.drawable.play);
    	obj.melodyButton8.setBackgroundResource(R.drawable.play);
    	obj.melodyButton9.setBackgroundResource(R.drawable.play);
    	obj.melodyButton10.setBackgroundResource(R.drawable.play);
    	obj.melodyButton11.setBackgroundResource(R.drawable.play);
    	obj.melodyButton12.setBackgroundResource(R.drawable.play);
    	obj.melodyButton13.setBackgroundResource(R.drawable.play);
    	obj.melodyButton14.setBackgroundResource(R.drawable.play);
    	obj.melodyButton15.setBackgroundResource(R.drawable.play);
    	obj.melodyButton16.setBackgroundResource(R.drawable.play);
    	obj.melodyButton17.setBackgroundResource(R.drawable.play);
    	obj.melodyButton18.setBackgroundResource(R.drawable.play);
    	obj.melodyButton19.setBackgroundResource(R.drawable.play);
    	obj.melodyButton20.setBackgroundResource(R.drawable.play);
    	obj.melodyButton21.setBackgroundResource(R.drawable.play);
    	obj.melodyButton22.setBackgroundResource(R.drawable.play);
    	obj.melodyButton23.setBackgroundResource(R.drawable.play);
    	obj.melodyButton24.setBackgroundResource(R.drawable.play);
    	obj.melodyButton25.setBackgroundResource(R.drawable.play);
    	obj.melodyButton26.setBackgroundResource(R.drawable.play);
    	obj.melodyButton27.setBackgroundResource(R.drawable.play);
    	obj.melodyButton28.setBackgroundResource(R.drawable.play);
    	obj.melodyButton29.setBackgroundResource(R.drawable.play);
    	obj.melodyButton30.setBackgroundResource(R.drawable.play);
    	obj.melodyButton31.setBackgroundResource(R.drawable.play);
    	obj.melodyButton32.setBackgroundResource(R.drawable.play);
    	obj.melodyButton33.setBackgroundResource(R.drawable.play);
    	obj.melodyButton34.setBackgroundResource(R.drawable.play);
    	obj.melodyButton35.setBackgroundResource(R.drawable.play);
    	obj.melodyButton36.setBackgroundResource(R.drawable.play);
    	obj.melodyButton37.setBackgroundResource(R.drawable.play);
    	obj.melodyButton38.setBackgroundResource(R.drawable.play);
    	obj.melodyButton39.setBackgroundResource(R.drawable.play);
    	obj.melodyButton40.setBackgroundResource(R.drawable.play);
    }


	/**
	 * Copies the selected sound to HipHop.mp3 and marks it as the ringtone. A failed copy shows
	 * the SD card toast and returns. An exception in the media store step is caught and reported
	 * through setOK. An exception raised before the copy is not caught here and reaches
	 * onContextItemSelected.
	 */
	public void setAsRingtone()

	{ // Extracting the sound into a local folder on the SDCard
		int sound = selectedSoundRes;

		// With selectedSoundRes still 0 this throws Resources.NotFoundException, which reaches the
		// "Music not selected !" toast in onContextItemSelected.
		InputStream inputStream = getBaseContext().getResources().openRawResource(
				sound);
		byte[] buffer = null;
		try {

			// The buffer is sized from available() and filled with a single read. An IOException
			// here is swallowed, and the write below still runs with whatever buffer holds.
			int size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
		} catch (IOException e) {

		}
		// The relative path is appended to the external storage root. For a root of
		// /storage/emulated/0 the directory is /storage/emulated/0/sdcard/sounds/.
		String masterpathOut = Environment.getExternalStorageDirectory().getPath() + "/sdcard/sounds/";
		boolean exists = (new File(masterpathOut)).exists();
		// mkdirs also creates any missing parent directories. Its result is not checked, so a
		// directory that cannot be made shows up as the IOException from the FileOutputStream
		// below.
		if (!exists) {
			new File(masterpathOut).mkdirs();
		}
		FileOutputStream fos = null;
		try {
			// Each ringtone save overwrites the same HipHop.mp3, so the file always holds the most
			// recently saved sound.
			fos = new FileOutputStream(masterpathOut+"HipHop.mp3");

			fos.write(buffer);
			fos.flush();

			fos.close();
		} catch (IOException e) {
			FileUtils.closeQuietly(fos);
			Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
			return;
		}
		// Broadcasting a message so that the MediaScanner in the device is aware
		// that we have added a file in its locale.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + masterpathOut + "HipHop.mp3")));

		// Refers to the file just written. Its absolute path is the key for the media store rows
		// below.
		File k = new File(masterpathOut, "HipHop.mp3");

		boolean setOK;
		setOK = true;

		try {
			ContentValues values = new ContentValues();

			values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
			// File.toString gives the path, so the title is the full path, for example
			// /storage/emulated/0/sdcard/sounds/HipHop.mp3.
			values.put(MediaStore.MediaColumns.TITLE, String.valueOf(k));
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.ARTIST, "HipHop");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// API level 29 and above
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// On Android 10 and later, the file is passed to the media scanner with
				// HipHopRingtoneScanListener as the callback. scanFile returns before the scan
				// finishes, so the toast below appears before the listener runs.
				MediaScannerConnection.scanFile(HipHop.this,
						new String[]{"" + k},
						null, new HipHopRingtoneScanListener(HipHop.this));
				Toast.makeText(HipHop.this, "Ringtone has been set successfully", Toast.LENGTH_SHORT).show();
			}
			else {
				// older API levels

				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				Uri uri = MediaStore.Audio.Media
						.getContentUriForPath(k.getAbsolutePath());
				// Any row already recorded for this path is deleted first, so the insert does not
				// leave a second entry for the same file. The selection puts the path in double
				// quotes.
				getContentResolver().delete(
						uri,
						MediaStore.MediaColumns.DATA + "=\""
								+ k.getAbsolutePath() + "\"", null);
				Uri newUri = getContentResolver().insert(
						uri, values);
				// The URI of the inserted row becomes the default ringtone. This step needs the
				// write-settings permission that onContextItemSelected checks on Android 6 and
				// later.
				RingtoneManager.setActualDefaultRingtoneUri(
						getApplicationContext(),
						RingtoneManager.TYPE_RINGTONE, newUri);
				Toast.makeText(HipHop.this, "Ringtone saved!", Toast.LENGTH_LONG).show();

				getContentResolver().insert(
						MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath()),
						values);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(HipHop.this, "Something wrong!", Toast.LENGTH_LONG).show();
			setOK = false;
		}
		// Only an exception from the MediaStore block clears setOK. A failed copy has already
		// shown the failure toast and returned above.
		if (setOK) {
			// Success also offers the interstitial. On Android 10 and later, this toast follows
			// the one already shown in the scan branch.
			Toast.makeText(this, "Saved as Ringtone", Toast.LENGTH_SHORT)
					.show();
			showInterstitialAd();
		} else {

			Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * A failed copy shows the failure toast and stops. There is no API level branch here, and any
	 * other failure, including an unselected sound, propagates to onContextItemSelected.
	 */
	public void setAsNotification() { // Extracting the sound into a local folder on the SDCard
		int sound = selectedSoundRes;

		InputStream inputStream = getBaseContext().getResources().openRawResource(
				sound);
		byte[] buffer = null;
		try {

			int size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
		} catch (IOException e) {
		}
		// This fixed path is a different directory from the one setAsRingtone writes to, so the
		// two methods keep separate copies of HipHop.mp3.
		String masterpathOut = "/sdcard/sounds/";
		boolean exists = (new File(masterpathOut)).exists();
		if (!exists) {
			new File(masterpathOut).mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(masterpathOut+"HipHop.mp3");

			fos.write(buffer);
			fos.flush();

			fos.close();
		} catch (IOException e) {
			FileUtils.closeQuietly(fos);
			Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
			return;
		}
		// Broadcasting a message so that the MediaScanner in the device is aware
		// that we have added a file in its locale.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + masterpathOut+"HipHop.mp3")));

		File k = new File(masterpathOut, "HipHop.mp3");

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "SHNotification");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "HipHop ");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media
				.getContentUriForPath(k.getAbsolutePath());
		getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath()
						+ "\"", null);
		// insert returns the URI of the new row, which becomes the notification sound. The toast
		// and interstitial are reached only when every earlier step returned without throwing.
		Uri newUri = getContentResolver().insert(uri, values);

		RingtoneManager.setActualDefaultRingtoneUri(HipHop.this,
				RingtoneManager.TYPE_NOTIFICATION, newUri);

		Toast.makeText(this, "Saved as Notification", Toast.LENGTH_SHORT).show();

		showInterstitialAd();
	}

	/**
	 * Follows the same copy, scan and delete-then-insert sequence as setAsNotification, with
	 * IS_ALARM set and TYPE_ALARM as the target. It writes to the same /sdcard/sounds/HipHop.mp3.
	 * A failed copy shows the SD card toast and returns, and any other exception propagates to
	 * onContextItemSelected.
	 */
	public void setAsAlarm() { // Extracting the sound into a local folder on the SDCard
		int sound = selectedSoundRes;

		InputStream inputStream = getBaseContext().getResources().openRawResource(
				sound);
		byte[] buffer = null;
		try {

			int size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
		} catch (IOException e) {
		}
		String masterpathOut = "/sdcard/sounds/";
		boolean exists = (new File(masterpathOut)).exists();
		if (!exists) {
			new File(masterpathOut).mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(masterpathOut+"HipHop.mp3");

			fos.write(buffer);
			fos.flush();

			fos.close();
		} catch (IOException e) {
			FileUtils.closeQuietly(fos);
			Toast.makeText(this, "Failed - Check your SDCard", Toast.LENGTH_SHORT).show();
			return;
		}
		// Broadcasting a message so that the MediaScanner in the device is aware
		// that we have added a file in its locale.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + masterpathOut+"HipHop.mp3")));

		File k = new File(masterpathOut, "HipHop.mp3");

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "Ring Mix");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "HipHop ");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media
				.getContentUriForPath(k.getAbsolutePath());
		getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath()
						+ "\"", null);
		Uri newUri = getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(HipHop.this,
				RingtoneManager.TYPE_ALARM, newUri);

		Toast.makeText(this, "Saved as Alarm", Toast.LENGTH_SHORT).show();

		showInterstitialAd();
	}

	/**
	 * Sets up the full-screen window, the permission request, the ads and the start-up dialog,
	 * then binds the forty sound buttons and forty panels. The melodyButton fields must be
	 * assigned before any tap can arrive, because the tap handler's first step calls resetButtons,
	 * which touches all forty.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied before the layout exists. On KitKat and later, the mask set below replaces it,
		// because setSystemUiVisibility sets the whole flag set at once.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_hiphop);

		View v = this.getWindow().getDecorView();

		// With IMMERSIVE, the status and navigation bars stay hidden until the user swipes from an
		// edge. onWindowFocusChanged applies the same mask again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			v.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE);
		}

		//asking for permission of using storage

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The system dialog runs asynchronously, and its answer arrives in
			// onRequestPermissionsResult under request code 1.
			checkStoragePermission();
		}

		//Admob Ad
		AdRequest adRequest ;
		// This request object is used for the interstitial here and for the banner below.
		adRequest = new AdRequest.Builder().build();
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);
		interstitialAd.loadAd(adRequest);
		// Each close of the interstitial requests a new ad, so showInterstitialAd has something to
		// show later, and shows the "Saved" toast.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				AdRequest adRequest;
				// Request for Interstitial Ad
				adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				Toast.makeText(HipHop.this, "Saved", Toast.LENGTH_SHORT).show();


			}

			@Override
			public void onAdLoaded() {

			}
		});

		// Requesting the view as AdView
		adView = (AdView) findViewById(R.id.adView);

		// Load ads into Banner Ads
		adView.loadAd(adRequest);

		// The start-up dialog cannot be dismissed without OK. Its OK button shows the interstitial
		// only if one has already loaded, because showInterstitialAd checks that first.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		AlertDialog alert2 = builder
				.setMessage(" Long-press to set melody!! ")
				.setCancelable(false)

				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showInterstitialAd();
					}
				}).setIcon(R.drawable.ikona).setTitle("Ring Mix:").show();


		melodyButton1 = (Button) findViewById(R.id.b1);
		melodyButton2 = (Button) findViewById(R.id.b2);
		melodyButton3 = (Button) findViewById(R.id.b3);
		melodyButton4 = (Button) findViewById(R.id.b4);
		melodyButton5 = (Button) findViewById(R.id.b5);
		melodyButton6 = (Button) findViewById(R.id.b6);
		melodyButton7 = (Button) findViewById(R.id.b7);
		melodyButton8 = (Button) findViewById(R.id.b8);
		melodyButton9 = (Button) findViewById(R.id.b9);
		melodyButton10 = (Button) findViewById(R.id.b10);
		melodyButton11 = (Button) findViewById(R.id.b11);
		melodyButton12 = (Button) findViewById(R.id.b12);
		melodyButton13 = (Button) findViewById(R.id.b13);
		melodyButton14 = (Button) findViewById(R.id.b14);
		melodyButton15 = (Button) findViewById(R.id.b15);
		melodyButton16 = (Button) findViewById(R.id.b16);
		melodyButton17 = (Button) findViewById(R.id.b17);
		melodyButton18 = (Button) findViewById(R.id.b18);
		melodyButton19 = (Button) findViewById(R.id.b19);
		melodyButton20 = (Button) findViewById(R.id.b20);
		melodyButton21 = (Button) findViewById(R.id.b21);
		melodyButton22 = (Button) findViewById(R.id.b22);
		melodyButton23 = (Button) findViewById(R.id.b23);
		melodyButton24 = (Button) findViewById(R.id.b24);
		melodyButton25 = (Button) findViewById(R.id.b25);
		melodyButton26 = (Button) findViewById(R.id.b26);
		melodyButton27 = (Button) findViewById(R.id.b27);
		melodyButton28 = (Button) findViewById(R.id.b28);
		melodyButton29 = (Button) findViewById(R.id.b29);
		melodyButton30 = (Button) findViewById(R.id.b30);
		melodyButton31 = (Button) findViewById(R.id.b31);
		melodyButton32 = (Button) findViewById(R.id.b32);
		melodyButton33 = (Button) findViewById(R.id.b33);
		melodyButton34 = (Button) findViewById(R.id.b34);
		melodyButton35 = (Button) findViewById(R.id.b35);
		melodyButton36 = (Button) findViewById(R.id.b36);
		melodyButton37 = (Button) findViewById(R.id.b37);
		melodyButton38 = (Button) findViewById(R.id.b38);
		melodyButton39 = (Button) findViewById(R.id.b39);
		melodyButton40 = (Button) findViewById(R.id.b40);

		AnimationUtils.loadAnimation(this, R.anim.alpha);

		mediaPlayer = new MediaPlayer();
		final Resources resources = getResources();

		// The three arrays share each index: position i holds button b(i+1), panel p(i+1) and
		// sound h(i+1). The loops below assume forty entries in each.
		final int[] buttonIds = { R.id.b1 , R.id.b2, R.id.b3 , R.id.b4 , R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20, R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25, R.id.b26, R.id.b27, R.id.b28, R.id.b29, R.id.b30, R.id.b31, R.id.b32, R.id.b33, R.id.b34, R.id.b35, R.id.b36, R.id.b37, R.id.b38, R.id.b39, R.id.b40 };
		final int[] panelIds = {R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9, R.id.p10, R.id.p11, R.id.p12, R.id.p13, R.id.p14, R.id.p15, R.id.p16, R.id.p17, R.id.p18, R.id.p19, R.id.p20, R.id.p21, R.id.p22, R.id.p23, R.id.p24, R.id.p25, R.id.p26, R.id.p27, R.id.p28, R.id.p29, R.id.p30, R.id.p31, R.id.p32, R.id.p33, R.id.p34, R.id.p35, R.id.p36, R.id.p37, R.id.p38, R.id.p39, R.id.p40};
		final int[] rawIds = {R.raw.h1, R.raw.h2, R.raw.h3, R.raw.h4, R.raw.h5, R.raw.h6, R.raw.h7, R.raw.h8, R.raw.h9, R.raw.h10, R.raw.h11, R.raw.h12, R.raw.h13, R.raw.h14, R.raw.h15, R.raw.h16, R.raw.h17, R.raw.h18, R.raw.h19, R.raw.h20, R.raw.h21, R.raw.h22, R.raw.h23, R.raw.h24, R.raw.h25, R.raw.h26, R.raw.h27, R.raw.h28, R.raw.h29, R.raw.h30, R.raw.h31, R.raw.h32, R.raw.h33, R.raw.h34, R.raw.h35, R.raw.h36, R.raw.h37, R.raw.h38, R.raw.h39, R.raw.h40};

		View.OnClickListener soundClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When idle, the tap is matched to its index in buttonIds. For example, tapping b3
				// matches i = 2, so selectedSoundRes becomes rawIds[2], which is R.raw.h3, and
				// melodyButton3 gets the pause icon.
				if (isPlaying == false) {
					for (int i = 0; i < buttonIds.length; i++) {
						if (v.getId() == buttonIds[i]) {
							selectedSoundRes = (rawIds[i]);

							// The descriptor covers the sound's byte range inside the APK, so
							// setDataSource is given the start offset and length along with the
							// descriptor.
							AssetFileDescriptor afd = resources
									.openRawResourceFd(rawIds[i]);

							// reset returns the shared player to its idle state, so a new data
							// source can be set whether the player was stopped, had completed or
							// was never used.
							mediaPlayer.reset();
							resetButtons(HipHop.this);
							// Errors from setDataSource and prepare are only printed. Execution
							// still goes on to start() and to setting isPlaying.
							try {
								mediaPlayer.setDataSource(
										afd.getFileDescriptor(),
										afd.getStartOffset(), afd.getLength());
								afd.close();
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								mediaPlayer.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							mediaPlayer.start();

							// The listener is set again on every tap. When a sound completes, it
							// restores the play icons and clears isPlaying, so the next tap plays
							// again.
							mediaPlayer
									.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(
												MediaPlayer mp) {
											resetButtons(HipHop.this);

											isPlaying = false;
										}
									});

							// This chain maps the chosen resource back to its button to set the
							// pause icon. Every path through it sets isPlaying and returns, so the
							// loop stops at the first match.
							if (selectedSoundRes == R.raw.h1) {
								melodyButton1
								.setBackgroundResource(R.drawable.pause);

							}else if (selectedSoundRes == R.raw.h2) {
								melodyButton2
								.setBackgroundResource(R.drawable.pause);

							}else if (selectedSoundRes == R.raw.h3) {
								melodyButton3
								.setBackgroundResource(R.drawable.pause);

							}else if (selectedSoundRes == R.raw.h4) {
								melodyButton4
								.setBackgroundResource(R.drawable.pause);

							}else if (selectedSoundRes == R.raw.h5) {
								melodyButton5
								.setBackgroundResource(R.drawable.pause);
							}

							else if (selectedSoundRes == R.raw.h6) {
								melodyButton6
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h7) {
								melodyButton7
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h8) {
								melodyButton8
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h9) {
								melodyButton9
								.setBackgroundResource(R.drawable.pause);


							}else if (selectedSoundRes == R.raw.h10) {
								melodyButton10
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h11) {
								melodyButton11
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h12) {
								melodyButton12
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h13) {
								melodyButton13
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h14) {
								melodyButton14
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h15) {
								melodyButton15
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h16) {
								melodyButton16
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h17) {
								melodyButton17
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h18) {
								melodyButton18
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h19) {
								melodyButton19
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h20) {
								melodyButton20
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h21) {
								melodyButton21
								.setBackgroundResource(R.drawable.pause);

							}else if (selectedSoundRes == R.raw.h22) {
								melodyButton22
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h23) {
								melodyButton23
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h24) {
								melodyButton24
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h25) {
								melodyButton25
								.setBackgroundResource(R.drawable.pause);

							}else if (selectedSoundRes == R.raw.h26) {
								melodyButton26
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h27) {
								melodyButton27
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h28) {
								melodyButton28
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h29) {
								melodyButton29
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h30) {
								melodyButton30
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h31) {
								melodyButton31
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h32) {
								melodyButton32
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h33) {
								melodyButton33
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h34) {
								melodyButton34
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h35) {
								melodyButton35
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h36) {
								melodyButton36
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h37) {
								melodyButton37
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h38) {
								melodyButton38
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h39) {
								melodyButton39
								.setBackgroundResource(R.drawable.pause);
							}else if (selectedSoundRes == R.raw.h40) {
								melodyButton40
								.setBackgroundResource(R.drawable.pause);
							}
							else {
								isPlaying = true;
								return;
							}
							isPlaying = true;
							return;

						}
					}

					// Reached only if the view's ID is not in buttonIds. Nothing plays and
					// isPlaying stays false.
					return;

				} else if (isPlaying == true) {
					// While a sound plays, a tap on any button stops it, not only the one showing
					// pause. A new sound needs a further tap.
					mediaPlayer.stop();
					isPlaying = false;

					resetButtons(HipHop.this);
					return;
				}
			}
		};
			
		// Panels get a click listener that does nothing, so a tap on a panel is ignored, while a
		// long-press on it still opens the context menu registered below.
		View.OnClickListener noOpClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};

		// Registering each sound button for the context menu enables long-press saving. The saved
		// sound is selectedSoundRes, the last tapped one, not the long-pressed view, because
		// onContextItemSelected reads neither the view nor the item ID.
		for (int i = 0; i < 40; i++) {
			Button button = (Button) findViewById(buttonIds[i]);
			registerForContextMenu(button);
			button.setOnClickListener(soundClickListener);
		}

		for (int i = 0; i < 40; i++) {
			Button button = (Button) findViewById(panelIds[i]);
			registerForContextMenu(button);
			button.setOnClickListener(noOpClickListener);
		}



	}

	//To keep Immersive Mode on when the window regains focus.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			View decorView = getWindow().getDecorView();
			// The bars come back when the user swipes them in, so the same mask as in onCreate is
			// set again whenever the window regains focus.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
			}

		}
	}

	//check the storage permission
	public final boolean checkStoragePermission(){

		// Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts the
		// system request with code 1 and returns false before the user answers.
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		List<String> permissionNeeded = new ArrayList<String>();

		if (result != PackageManager.PERMISSION_GRANTED)
			permissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (!permissionNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionNeeded.toArray(new String[permissionNeeded.size()]),
					1);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Only request code 1 is handled. If grantResults is empty, which the system passes when
		// the request is interrupted, writeStorageAccepted stays true.
		boolean writeStorageAccepted = true;
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0) {
					writeStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				}
				break;


		}
	}

	//Show Interstitial Ad
	public void showInterstitialAd () {
		// Does nothing when no ad has loaded yet, so callers never wait for one. The next load is
		// started in onAdClosed.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}


	/**
	 * Chooses what to do from the item title. On Android 6 and later, setting a default sound
	 * needs Settings.System.canWrite. Without it, the system write-settings screen for this
	 * package opens with request code 200, and the item is consumed without saving. Any exception
	 * thrown by a save method, such as one from an unselected sound, becomes the "Music not
	 * selected !" toast.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int currentapiVersion = Build.VERSION.SDK_INT;

		// The storage request is started on each selection but not waited for, so the save below
		// runs in this same call whatever the user answers.
		checkStoragePermission();

		if (item.getTitle() == "Ringtone") {

			//for Marshmallow and above
			if (currentapiVersion >= Build.VERSION_CODES.M) {

				if (!Settings.System.canWrite(getApplicationContext())) {
					// asking user to allow system modification permission
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
							Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 200);
				} else {
					try {
						setAsRingtone();

					} catch (Exception e) {
						Toast.makeText(HipHop.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}

			//for older versions
			try {
				// Before Android 6, no write-settings grant is checked, so the save runs directly.
				// Both the success path and the catch path return true, so the item is always
				// consumed.
				setAsRingtone();
				return true;
			
			} catch (Exception e) {
				Toast.makeText(HipHop.this, "Music not selected !", Toast.LENGTH_SHORT).show();
				
			}
			return true;

		} else if (item.getTitle() == "Notification") {

			//for Marshmallow and above
			if (currentapiVersion >= Build.VERSION_CODES.M) {

				if (!Settings.System.canWrite(getApplicationContext())) {
					// asking user to allow system modification permission
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
							Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 200);
				} else {
					try {
						setAsNotification();
					} catch (Exception e) {
						Toast.makeText(HipHop.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}

			//for older versions
			try {
				setAsNotification();
				return true;
			} catch (Exception e) {
				Toast.makeText(HipHop.this, "Music not selected !", Toast.LENGTH_SHORT).show();
			}

			return true;

		} else if (item.getTitle() == "Alarm") {

			//for Marshmallow and above
			if (currentapiVersion >= Build.VERSION_CODES.M) {

				if (!Settings.System.canWrite(getApplicationContext())) {
					// asking user to allow system modification permission
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
							Uri.parse("package:" + getPackageName()));
					startActivityForResult(intent, 200);
				} else {
					try {
						setAsAlarm();
					} catch (Exception e) {
						Toast.makeText(HipHop.this, "Music not selected !", Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			}

			//for older versions
			try {
				setAsAlarm();
				return true;
			} catch (Exception e) {
				Toast.makeText(HipHop.this, "Music not selected !", Toast.LENGTH_SHORT).show();
			}

			return true;

		} else {

			// Items with any other title return false, so they are left for the default handling.
			return false;

		}

	}

    /**
     * Builds the menu for any registered button or panel. It has one item titled "Ringtone", whose
     * ID is the pressed view's ID, and onContextItemSelected matches on that title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Save as...");
        menu.add(0, v.getId(), 0, "Ringtone");

    }
	/**
	 * Playback stops, isPlaying clears and the icons go back to play, so the first tap after
	 * resuming plays a sound.
	 */
	@Override
	public void onPause() {

	    // The isPlaying() check skips the stop when nothing is playing, for example after a sound
	    // has finished and its completion listener has already reset the icons.
	    if (mediaPlayer != null)
	      if (mediaPlayer.isPlaying()) {
	        mediaPlayer.stop();
	        isPlaying = false;
	        resetButtons(this);
	      }

	    super.onPause();
}

	@Override
	public void onDestroy() {
	    // Releases the shared player when the activity is destroyed.
	    if (mediaPlayer != null)
	        mediaPlayer.release();
	    super.onDestroy();
	}
    
}
