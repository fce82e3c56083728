/*
 * Robolectric tests of the main menu: launch from the manifest, the offline alert, genre buttons
 * that open their screen once the interstitial closes, the rate dialog and the more-apps link.
 * start() builds and resumes a fresh MainActivity. nextScreen takes the next started activity's
 * class name, so each call uses up one launch. The tests read and set the menu's interstitialAd
 * field and its four pending flags directly. They rely on an InterstitialAd whose loadAd marks it
 * loaded at once and whose show calls onAdClosed at once.
 */
package com.IxraVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String nextScreen(MainActivity menu) {
        Intent next = shadowOf(menu).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the
        // launches in order and end in null.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The README's start command: the launcher activity of the manifest opens the main menu. */
    @Test
    public void launcherOpensMainMenuFullScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent against the app's manifest, so the test fails if
        // MainActivity is not the launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

        // Starts the resolved class with the launch intent, as the system launcher would.
        MainActivity menu = (MainActivity) Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(MainActivity.class), launch).setup().get();

        int flags = menu.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        StringBuilder shown = new StringBuilder();
        // The order of these ids fixes the order of the expected text below.
        for (int id : new int[] {R.id.FunnyTons, R.id.HipHop, R.id.Electronic, R.id.Dubstep, R.id.btnMoreApps, R.id.btnRate}) {
            Button button = menu.findViewById(id);
            assertTrue(button.isShown());
            shown.append(shown.length() == 0 ? "" : ", ").append(button.getText());
        }
        assertEquals("Funny Tones, Hip Hop, Electronic, Dubstep, More Apps, Rate", shown.toString());
        // With the default connectivity, which is online, no alert is shown on start.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("Main menu is up: " + shown);
    }

    @Test
    public void offlineAlertCannotBeCancelledAndItsOkClosesTheMenu() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is marked inactive before the menu is created, so the startup check sees no
        // connection.
        shadowOf(connectivity).setDefaultNetworkActive(false);

        MainActivity menu = start();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection!!", shadowOf(alert).getTitle());
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK finishes the menu activity.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void genreButtonOpensItsScreenWhenTheInterstitialCloses() {
        MainActivity menu = start();
        int[] buttons = {R.id.Dubstep, R.id.Electronic, R.id.HipHop, R.id.FunnyTons};
        Class<?>[] screens = {Dubstep.class, Electronic.class, HipHop.class, FunnyTons.class};
        for (int i = 0; i < buttons.length; i++) {
            // The ad must be loaded again before each button, because show clears the loaded flag;
            // this checks that the menu reloads it.
            assertTrue(menu.interstitialAd.isLoaded());
            menu.findViewById(buttons[i]).performClick();
            // show calls onAdClosed at once, so the screen has already started when performClick
            // returns.
            assertEquals(screens[i].getName(), nextScreen(menu));
        }
        // Each pending flag is cleared once its screen opens.
        assertFalse(menu.dubstepPending || menu.electronicPending || menu.hipHopPending || menu.funnyTonsPending);
    }

    @Test
    public void withoutAReadyAdThePendingScreensOpenAtOnceInTheirOrder() {
        MainActivity menu = start();
        // A fresh ad with no loadAd call reports not loaded, so the button opens its screen
        // without showing an ad.
        menu.interstitialAd = new InterstitialAd(menu);

        menu.findViewById(R.id.HipHop).performClick();
        assertEquals(HipHop.class.getName(), nextScreen(menu));

        // With three flags already set, Electronic still opens first; each openPendingScreen then
        // opens one pending screen in the order Dubstep, HipHop, FunnyTons, and a call with none
        // left opens nothing.
        menu.funnyTonsPending = true;
        menu.hipHopPending = true;
        menu.dubstepPending = true;
        menu.findViewById(R.id.Electronic).performClick();
        assertEquals(Electronic.class.getName(), nextScreen(menu));
        menu.openPendingScreen();
        assertEquals(Dubstep.class.getName(), nextScreen(menu));
        menu.openPendingScreen();
        assertEquals(HipHop.class.getName(), nextScreen(menu));
        menu.openPendingScreen();
        assertEquals(FunnyTons.class.getName(), nextScreen(menu));
        menu.openPendingScreen();
        assertEquals(null, nextScreen(menu));
    }

    @Test
    public void rateAsksForFeedbackAndOpensTheStorePageOrWaits() {
        MainActivity menu = start();

        menu.findViewById(R.id.btnRate).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Give a feedback!", shadowOf(rate).getTitle());
        // The positive button opens this app's store listing.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.IxraVan", store.getDataString());

        // A second press builds a new dialog rather than showing the first again.
        menu.findViewById(R.id.btnRate).performClick();
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(rate, later);
        // The negative button only dismisses the dialog, and no activity starts.
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(later.isShowing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void moreAppsFadesTheButtonAndOpensTheDeveloperPage() {
        MainActivity menu = start();
        Button moreApps = menu.findViewById(R.id.btnMoreApps);

        moreApps.performClick();

        // The button runs the one fadeAnimation instance kept static on MainActivity.
        assertSame(MainActivity.fadeAnimation, moreApps.getAnimation());
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }
}
