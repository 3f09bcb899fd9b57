/*
 * Checks the command screen buscar, which during setup runs the phrase saved under busqueda and
 * reports whether it is visible through buscaractive. Each test seeds the phrase and zeroes
 * backtomain through run(), then reads the started intent, text1, the spoken text or the
 * preferences.
 */
package com.fenbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BuscarTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("pref", Context.MODE_PRIVATE);

    /**
     * Commits before building so the screen reads the phrase during setup; backtomain starts at 0
     * so that a later 1 shows the screen set it.
     */
    private ActivityController<buscar> run(String phrase) {
        prefs.edit().putString("busqueda", phrase).putInt("backtomain", 0).commit();
        return Robolectric.buildActivity(buscar.class).setup();
    }

    @Test
    public void runsSavedPhraseSetsBackToMainAndMirrorsVisibility() {
        ActivityController<buscar> controller = run("open google");

        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.google.com", opened.getDataString());
        assertEquals(1, prefs.getInt("backtomain", -1));
        // buscaractive is true while the screen is up and turns false after pause and stop.
        assertTrue(prefs.getBoolean("buscaractive", false));

        controller.pause().stop();
        assertFalse(prefs.getBoolean("buscaractive", true));
    }

    @Test
    public void mapsWithoutFixShowsFailureInText1() {
        buscar screen = run("open maps").get();

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("GPS or Network is not enabled",
                ((TextView) screen.findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void streetViewOpensAtTheNetworkFix() {
        // Only the network provider has a fix here, so opening street view at these coordinates
        // shows that the screen uses the network fix when there is no GPS one.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40.4);
        fix.setLongitude(-3.7);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        Intent street = shadowOf(run("open street view").get()).getNextStartedActivity();

        assertEquals("com.google.android.apps.maps", street.getPackage());
        // The coordinates come out latitude first, as on the voice screen.
        assertEquals("google.streetview:cbll=40.4,-3.7&cbp=0,30,0,0,-15", street.getDataString());
    }

    @Test
    public void askMeSpeaks() {
        buscar screen = run("pregúntame").get();

        assertEquals("What would you like to do?", shadowOf(screen.tts).getLastSpokenText());
    }
}
