/*
 * Checks the launcher screen MainActivity. On launch it shows the saved slider value, stores a
 * threshold, starts the Pocket service and opens ActPocket, and releasing the slider saves the new
 * value, sets cambio and opens ActPocket again. The expected thresholds are 60 minus the slider
 * value, so 45 gives 15 and 50 gives 10.
 */
package com.fenbeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("pref", Context.MODE_PRIVATE);

    @Test
    public void launchShowsSavedValueStoresThresholdAndOpensVoiceScreenAndListener() {
        prefs.edit().putInt("valor", 45).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Covered: 45/60", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals(15, prefs.getInt("threshold", -1));
        assertEquals(Pocket.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(ActPocket.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sliderReleaseSavesValueThresholdAndChangeFlagThenOpensVoiceScreen() {
        // cambio starts at 0 so that the asserted 1 shows the slider release set it.
        prefs.edit().putInt("cambio", 0).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the launch-time ActPocket intent off the record so the next one read comes from
        // the slider release.
        shadowOf(activity).getNextStartedActivity();
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);

        seekBar.setProgress(50);
        // setProgress fires only the progress callback, so the release callback that saves the
        // value is called by hand.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        assertEquals("Covered: 50/60", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
        assertEquals(50, prefs.getInt("valor", -1));
        assertEquals(10, prefs.getInt("threshold", -1));
        assertEquals(1, prefs.getInt("cambio", -1));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActPocket.class.getName(), opened.getComponent().getClassName());
    }
}
