/*
 * Drives the voice screen ActPocket under Robolectric by feeding it recognizer results and
 * lifecycle steps by hand, then checks the intents it starts, the toasts, speech and text it
 * shows, and the preferences it writes. Each test starts from a screen set up in the @Before
 * method, with async work run inline so the recognizer exists before the first assertion. The
 * recognizer is read from the screen's private field by reflection. Its getSearchName gives null
 * when it is stopped, or else the search it listens on. The "pref" file is the state the screen
 * shares with the other components, so the tests seed it and read it directly.
 */
package com.fenbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.SpeechRecognizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActPocketTest {

    /**
     * Name of the search the screen listens on whenever it is visible and idle; every check of
     * getSearchName compares against it.
     */
    private static final String GRAMMAR_SEARCH = "use back camera";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preference file the app's components read and write, so committing to it before an
     * action sets the state the screen will see.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);
    private ActivityController<ActPocket> controller;
    private ActPocket activity;

    @Before
    public void openVoiceScreen() {
        // Runs each AsyncTask on the calling thread at once, so the recognizer set up in the
        // background is ready when setup() returns and the first search-name check does not see
        // null.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(ActPocket.class).setup();
        activity = controller.get();
    }

    /**
     * Reads the private field on every call, so after the screen replaces its recognizer this
     * returns the new instance.
     */
    private SpeechRecognizer recognizer() {
        return ReflectionHelpers.getField(activity, "recognizer");
    }

    /**
     * Passes the phrase to the screen as a final result and returns the next activity it started,
     * or null when there is none; each started intent is handed out once.
     */
    private Intent say(String phrase) {
        activity.onResult(new Hypothesis(phrase));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Grants fine location and gives the GPS provider a last-known fix, which the maps commands
     * then use as the current position.
     */
    private void setGpsFix(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private String text1() {
        return ((TextView) activity.findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void listensWhileVisibleAndAgainAfterTimeoutButNotOncePaused() {
        // After setup the screen listens on the grammar search, greets with a toast, starts
        // loading its banner and fills its list with 38 entries.
        assertEquals(GRAMMAR_SEARCH, recognizer().getSearchName());
        assertEquals("Please say a command", ShadowToast.getTextOfLatestToast());
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertEquals(38, ((ListView) activity.findViewById(R.id.mainListView)).getAdapter().getCount());

        // A timeout while visible restarts listening on the same search.
        activity.onTimeout();
        assertEquals(GRAMMAR_SEARCH, recognizer().getSearchName());

        // Pausing sets buscaractive to false and stops listening, and a later timeout must not
        // restart it, so the search name stays null.
        controller.pause();
        assertFalse(prefs.getBoolean("buscaractive", true));
        assertNull(recognizer().getSearchName());
        activity.onTimeout();
        assertNull(recognizer().getSearchName());

        // Keeps this instance so it can be probed after destroy: startListening throws
        // IllegalStateException only once shutdown has been called on it.
        SpeechRecognizer stopped = recognizer();
        controller.stop().destroy();
        try {
            stopped.startListening(GRAMMAR_SEARCH, 1000);
            throw new AssertionError("the recognizer was not shut down");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void openAppLaunchesInstalledAppElseToastsAndOpensWebsite() {
        // With the package not installed, the screen toasts and falls back to opening the website.
        Intent fallback = say("open facebook");
        assertTrue(ShadowToast.showedToast("Facebook app not installed"));
        assertEquals(Intent.ACTION_VIEW, fallback.getAction());
        assertEquals("http://www.facebook.com/", fallback.getDataString());

        // Installing the package plus an activity with a MAIN/LAUNCHER filter gives the package
        // manager a launch intent, so the same phrase now starts that activity.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        ComponentName launcher = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        Intent launched = say("open facebook");
        assertEquals(launcher, launched.getComponent());
        // The launch intent is the only one started, so no website fallback follows it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openWebsiteOpensItsAddressAndEveryPhraseSetsBackToMainAndListensAgain() {
        // Zeroed first so that the asserted 1 shows this phrase set it.
        prefs.edit().putInt("backtomain", 0).commit();

        Intent opened = say("open google");

        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.google.com", opened.getDataString());
        assertEquals(1, prefs.getInt("backtomain", 0));
        assertEquals(GRAMMAR_SEARCH, recognizer().getSearchName());

        prefs.edit().putInt("backtomain", 0).commit();
        // A phrase that matches no command starts nothing but still sets backtomain to 1.
        assertNull(say("open nothing"));
        assertEquals(1, prefs.getInt("backtomain", 0));
    }

    @Test
    public void phoneFunctionsStartTheirActions() {
        // The camera is started for a result, so its intent is read from the for-result record.
        activity.onResult(new Hypothesis("open camera"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        assertEquals(AlarmClock.ACTION_SET_ALARM, say("set alarm").getAction());
    }

    @Test
    public void mapsOpensTheLastFixAndStreetViewTakesLatitudeFirst() {
        setGpsFix(40.4, -3.7);

        // The geo URI carries the fix twice, as the map centre and as a query labelled with the
        // URL-encoded text (comma as %2C, spaces as %20), at zoom 16.
        assertEquals("geo:40.4,-3.7?q=40.4%2C-3.7(My%20current%20location)&z=16", say("open maps").getDataString());

        // Street view targets the maps package, with cbll giving latitude first and then
        // longitude.
        Intent street = say("open street view");
        assertEquals("com.google.android.apps.maps", street.getPackage());
        assertEquals("google.streetview:cbll=40.4,-3.7&cbp=0,30,0,0,-15", street.getDataString());
    }

    @Test
    public void mapsWithoutFixShowsFailureAndMapSearchesNeedNoFix() {
        // With no fix nothing is started, and text1 shows the failure message.
        assertNull(say("open maps"));
        assertEquals("GPS or Network is not enabled", text1());

        // Place searches use geo:0,0 with a query, so they work without a fix.
        Intent hotels = say("find hotels");
        assertEquals("com.google.android.apps.maps", hotels.getPackage());
        assertEquals("geo:0,0?q=hotels", hotels.getDataString());
    }

    @Test
    public void askMeSpeaks() {
        // The screen's tts field is read directly, and its shadow records the last text spoken.
        say("pregúntame");

        assertEquals("What would you like to do?", shadowOf(activity.tts).getLastSpokenText());
    }

    @Test
    public void endOfSpeechRebuildsRecognizerOnlyAfterSensitivityChange() {
        // With cambio at 0, the end of speech keeps the same recognizer.
        SpeechRecognizer before = recognizer();
        prefs.edit().putInt("threshold", 12).putInt("cambio", 0).commit();
        activity.onEndOfSpeech();
        assertSame(before, recognizer());

        // With cambio at 1 but a context that has no files folder, the asset copy fails, so the
        // old recognizer stays and keeps listening.
        Context app = activity.context;
        activity.context = PocketTest.withoutFilesFolder(app);
        prefs.edit().putInt("cambio", 1).commit();
        activity.onEndOfSpeech();
        assertSame(before, recognizer());
        assertEquals(GRAMMAR_SEARCH, before.getSearchName());

        // With the real context the rebuild succeeds: cambio goes back to 0, threshold is reread
        // as 12, the old recognizer is shut down, and the new one listens on the same search.
        activity.context = app;
        prefs.edit().putInt("cambio", 1).commit();
        activity.onEndOfSpeech();

        assertEquals(0, prefs.getInt("cambio", -1));
        assertNotSame(before, recognizer());
        assertEquals(12, activity.threshold);
        assertTrue(ReflectionHelpers.<Boolean>getField(before, "shutDown"));
        assertEquals(GRAMMAR_SEARCH, recognizer().getSearchName());
    }

    @Test
    public void leavingBeforeTheRecognizerIsSetUpDoesNotCrash() {
        // Drops queued tasks so the recognizer is never set up, and pause and stop must cope with
        // it being absent.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityController<ActPocket> early = Robolectric.buildActivity(ActPocket.class).setup();

        early.pause().stop();

        assertFalse(prefs.getBoolean("buscaractive", true));
    }

    @Test
    public void everyEighthPauseOpensTheAdScreen() {
        // The counter starts at 6. The next pause makes it 7 and opens nothing, and the one after
        // wraps it to 0 and opens the ad screen, so counting from 0 the screen appears on each 8th
        // pause.
        prefs.edit().putInt("contadoradd", 6).commit();
        controller.pause();
        assertEquals(7, prefs.getInt("contadoradd", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        controller.resume().pause();
        assertEquals(0, prefs.getInt("contadoradd", -1));
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(add.class.getName(), ad.getComponent().getClassName());

        // Builds the ad screen from the started intent to check that its banner begins loading.
        add screen = Robolectric.buildActivity(add.class, ad).setup().get();
        assertTrue(((AdView) screen.findViewById(R.id.adView)).isLoading());
    }
}
