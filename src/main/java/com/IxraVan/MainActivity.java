/*
 * Main menu screen: it checks for a connected network, prepares an interstitial ad and routes four
 * genre buttons to their screens, plus rate and more-apps links. A genre click sets one pending
 * flag and calls openPendingScreen(). If the ad is loaded it is shown, and the flag waits until
 * onAdClosed() opens the screen and clears it; otherwise the screen opens at once. Immersive
 * full-screen flags are applied in onCreate and again whenever the window regains focus.
 */
package com.IxraVan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.IxraVan.scan.MainActivityExitListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Main menu. Each genre button sets its pending flag. The interstitial is shown when
 * interstitialAd.isLoaded() is true; otherwise the chosen screen opens at once.
 */
public class MainActivity extends Activity implements
		View.OnClickListener {

	public Button funnyTonsButton;
	public Button hipHopButton;
	public Button electronicButton;
	public Button dubstepButton;
	public Button moreAppsButton;
	public Button rateButton;
	/**
	 * Stays false unless onCreate finds a network in the CONNECTED state; it is read only there.
	 */
	public Boolean connected = false;
	public InterstitialAd interstitialAd;
	public static Animation fadeAnimation;
	/**
	 * Each pending flag is set by onClick and cleared only after its screen is started, by
	 * openPendingScreen() or by onAdClosed().
	 */
	public boolean funnyTonsPending = false;
	public boolean dubstepPending = false;
	public boolean electronicPending = false;
	public boolean hipHopPending = false;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		View decorView = getWindow().getDecorView();
		// The immersive flags need KitKat; older versions keep only the hide-navigation and
		// fullscreen flags set above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Immersive full screen mode
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);

		}
		// The first network reported as CONNECTED sets connected and ends the loop. A null manager
		// or array leaves it false; for example, disconnected Wi-Fi with connected mobile data
		// gives true.
		android.net.ConnectivityManager conn=(android.net.ConnectivityManager)getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conn!=null)
		{
			android.net.NetworkInfo netinfo[]=conn.getAllNetworkInfo();
			if(netinfo!=null)
			{
				for(int i=0;i<netinfo.length;i++)
				{
					if(netinfo[i].getState()==NetworkInfo.State.CONNECTED)
					{
						connected=true;
						break;
					}
				}
			}
		}
		// The alert's OK button finishes this activity through MainActivityExitListener, but
		// showAlert returns at once, so the ad and button setup below still runs.
		if(!connected)
			showAlert(this, "No Internet Connection!!","Please check your internet connection!!");
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequesti = new AdRequest.Builder()
				.build();
		// The listener is attached after loading starts; only onAdClosed does work, and it can
		// fire only after show(), so this order loses nothing.
		interstitialAd.loadAd(adRequesti);
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder()
						.build();
				// A fresh request is started so a later click can find a loaded ad; until it
				// loads, isLoaded() is false and clicks open screens directly.
				interstitialAd.loadAd(adRequest);
				// Flags are checked in the same order as in openPendingScreen(): electronic,
				// dubstep, hip-hop, funny. If dubstepPending and hipHopPending were both true,
				// Dubstep opens and hipHopPending stays set.
				if(electronicPending)
				{
					Intent intent=new Intent(MainActivity.this, Electronic.class);
					startActivity(intent);
					electronicPending = false;
				}
				else if(dubstepPending)
				{
					Intent intent=new Intent(MainActivity.this, Dubstep.class);
					startActivity(intent);
					dubstepPending = false;
				}
				else if(hipHopPending)
				{
					Intent intent=new Intent(MainActivity.this, HipHop.class);
					startActivity(intent);
					hipHopPending = false;
				}
				else if(funnyTonsPending)
				{
					Intent intent=new Intent(MainActivity.this, FunnyTons.class);
					startActivity(intent);
					funnyTonsPending = false;
				}
			}

		});
		// Static, so each new instance replaces it; only the more-apps click uses it.
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		funnyTonsButton = (Button) findViewById(R.id.FunnyTons);
		funnyTonsButton.setOnClickListener(this);
		hipHopButton = (Button) findViewById(R.id.HipHop);
		hipHopButton.setOnClickListener(this);
		electronicButton = (Button) findViewById(R.id.Electronic);
		electronicButton.setOnClickListener(this);
		dubstepButton = (Button) findViewById(R.id.Dubstep);
		dubstepButton.setOnClickListener(this);
		moreAppsButton = (Button)findViewById(R.id.btnMoreApps);
		moreAppsButton.setOnClickListener(this);
		rateButton = (Button)findViewById(R.id.btnRate);
		rateButton.setOnClickListener(this);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on each focus gain because the immersive flags are cleared once the user
		// reveals the system bars.
		if(hasFocus)
		{
			View decorView = getWindow().getDecorView();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Immersive full screen mode
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE;
				decorView.setSystemUiVisibility(uiOptions);
			}
		}
	}

	/**
	 * When interstitialAd.isLoaded() is true the flags stay set here. The onAdClosed() callback
	 * then consumes them.
	 */
	public void openPendingScreen()
	{
		// When the ad is loaded, the pending flag is left set and the screen opens only from
		// onAdClosed().
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		else
		{
			if(electronicPending)
			{
				Intent intent=new Intent(this, Electronic.class);
				startActivity(intent);
				electronicPending = false;
			}
			else if(dubstepPending)
			{
				Intent intent=new Intent(this, Dubstep.class);
				startActivity(intent);
				dubstepPending = false;
			}
			else if(hipHopPending)
			{
				Intent intent=new Intent(this, HipHop.class);
				startActivity(intent);
				hipHopPending = false;
			}
			else if(funnyTonsPending)
			{
				Intent intent=new Intent(this, FunnyTons.class);
				startActivity(intent);
				funnyTonsPending = false;
			}
		}
	}

	public void showAlert(Context context,String title,String Message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Not cancelable, so back and outside taps cannot dismiss it; OK is the only way out, and
		// it closes the activity.
		alertDialog.setCancelable(false);
		alertDialog.setTitle(title);
		alertDialog.setMessage(Message);
		alertDialog.setIcon(R.drawable.internet);
		alertDialog.setButton("OK", new MainActivityExitListener(this));
		alertDialog.show();
	}


	@Override
	public void onClick(View v) {
		// A view id matches at most one branch, so a click sets one flag and calls
		// openPendingScreen() once.
		if (v.getId() == R.id.Dubstep) {
			dubstepPending = true;
			openPendingScreen();
		}
		if (v.getId() == R.id.Electronic) {
			electronicPending = true;
			openPendingScreen();
		}
		if (v.getId() == R.id.HipHop){
			hipHopPending = true;
			openPendingScreen();
		}
		if (v.getId() == R.id.FunnyTons){
			funnyTonsPending = true;
			openPendingScreen();
		}
		else if(v.getId()==R.id.btnRate)
		{
			// "Rate it now" opens this package's store page with ACTION_VIEW; "Later" only
			// dismisses the dialog.
			new AlertDialog.Builder(this).setIcon(R.drawable.star)
					.setTitle("Give a feedback!")
					.setMessage("Rate us 5-star to help make\nRing Mix even more awesome!\nThanks!!")
					.setPositiveButton("Rate it now", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{

							Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.IxraVan"));
							startActivity(goToMarket);
						}
					}).setNegativeButton("Later", null).show();

		}
		else if(v.getId()==R.id.btnMoreApps)
		{
			// The store page opens right after the fade starts, without waiting for the animation
			// to end.
			v.startAnimation(fadeAnimation);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
			startActivity(goToMarket);
		}
	}


}
