/*
 * Checks the background listener Pocket. Results are saved under busqueda and opened in the
 * command screen buscar depending on backtomain, and the end of speech rebuilds the recognizer
 * when cambio is set. The service is created with buscaractive true and async tasks run inline, so
 * its recognizer exists before each test. withoutFilesFolder is also used by ActPocketTest to make
 * the recognizer's asset copy fail on demand.
 */
package com.fenbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;

import edu.cmu.pocketsphinx.Hypothesis;
import edu.cmu.pocketsphinx.SpeechRecognizer;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PocketTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE);
    private Pocket pocket;

    @Before
    public void startListener() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Seeded before create so the service starts with buscaractive set.
        prefs.edit().putBoolean("buscaractive", true).commit();
        pocket = Robolectric.buildService(Pocket.class).create().get();
    }

    /**
     * The command screen is started from outside any activity, so its intent must carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void assertOpenedCommandScreen() {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(buscar.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void keyphraseResetsBackToMainAndOpensCommandScreen() {
        // Set to 1 before the keyphrase so that the 0 afterwards shows the keyphrase reset it.
        prefs.edit().putInt("backtomain", 1).commit();

        pocket.onResult(new Hypothesis("voice app launcher"));

        assertEquals(0, prefs.getInt("backtomain", -1));
        assertOpenedCommandScreen();
    }

    @Test
    public void otherPhraseIsSavedAndOpensCommandScreenOnlyWhileBackToMainIsZero() {
        prefs.edit().putInt("backtomain", 0).commit();
        pocket.onResult(new Hypothesis("open google"));
        assertEquals("open google", prefs.getString("busqueda", null));
        assertOpenedCommandScreen();

        // A partial result also saves the phrase, but with backtomain at 1 no screen is opened.
        prefs.edit().putInt("backtomain", 1).commit();
        pocket.onPartialResult(new Hypothesis("open maps"));
        assertEquals("open maps", prefs.getString("busqueda", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A context whose app files folder is missing, so copying the recognizer's assets fails. */
    static Context withoutFilesFolder(Context app) {
        // Returning null here makes the Assets constructor throw IOException before any file is
        // copied.
        return new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        };
    }

    @Test
    public void endOfSpeechRebuildsRecognizerAfterSensitivityChange() {
        SpeechRecognizer before = ReflectionHelpers.getField(pocket, "recognizer");
        Context app = pocket.context;
        // With the failing context in place the rebuild aborts, so the old recognizer stays and
        // keeps listening.
        pocket.context = withoutFilesFolder(app);
        prefs.edit().putInt("cambio", 1).commit();
        pocket.onEndOfSpeech();
        assertSame(before, ReflectionHelpers.getField(pocket, "recognizer"));
        assertEquals("use back camera", before.getSearchName());

        pocket.context = app;
        // A threshold of 20 is expected to reach the rebuilt recognizer's settings as a keyword
        // threshold of 1e-20.
        prefs.edit().putInt("threshold", 20).putInt("cambio", 1).commit();
        pocket.onEndOfSpeech();

        assertEquals(0, prefs.getInt("cambio", -1));
        SpeechRecognizer rebuilt = ReflectionHelpers.getField(pocket, "recognizer");
        assertNotSame(before, rebuilt);
        // Reads the settings map that the setup copied into the recognizer when building it.
        Map<String, Object> config = ReflectionHelpers.getField(rebuilt, "config");
        assertEquals(1.0E-20f, config.get("-kws_threshold"));
        assertTrue(ReflectionHelpers.<Boolean>getField(before, "shutDown"));
        assertEquals("use back camera", rebuilt.getSearchName());
    }
}
