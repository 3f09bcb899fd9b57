/*
 * Builds MainActivity as a launcher would, then builds ActPocket from the intent it started, so
 * the voice screen gets the same launch intent it would get on a device. For each phrase it clears
 * the toasts, passes the trimmed phrase as a result, and prints the started intent, every toast
 * shown, the last spoken text and text1.
 */
package com.fenbeza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import edu.cmu.pocketsphinx.Hypothesis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start example: launches the app as the launcher would and hands each phrase of -Dsay (split on
 * ";") to the voice screen as a recognizer result, printing what the app did. Run with
 * mvn -q test -Dtest=RunApp -Dsay="open facebook;pregúntame"
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        // Runs async tasks inline so the recognizer is ready before the first phrase.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent voice = shadowOf(main).getNextStartedActivity();
        System.out.println("launcher opened " + voice.getComponent().getClassName());
        ActPocket screen = Robolectric.buildActivity(ActPocket.class, voice).setup().get();

        for (String phrase : System.getProperty("say", "open facebook;pregúntame").split(";")) {
            // Clearing the toasts first means each phrase prints only its own.
            ShadowToast.reset();
            screen.onResult(new Hypothesis(phrase.trim()));
            System.out.println("said \"" + phrase.trim() + "\":");
            // Null when the phrase started nothing, in which case no line is printed for it.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started " + started.getComponent() + " action=" + started.getAction()
                        + " data=" + started.getDataString() + " package=" + started.getPackage());
            }
            for (Toast toast : shadowOf(screen.getApplication()).getShownToasts()) {
                // The toast text is read from the shadow's private field by reflection.
                System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
            // The spoken text is never reset, so a phrase that says nothing prints whatever an
            // earlier phrase spoke.
            System.out.println("  spoke: " + shadowOf(screen.tts).getLastSpokenText());
            System.out.println("  text1: " + ((TextView) screen.findViewById(R.id.text1)).getText());
        }
    }
}
