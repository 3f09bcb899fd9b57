/*
 * Stand-in for the offline recognizer library's SpeechRecognizer (edu.cmu.pocketsphinx), which is
 * served by no registry here. The real one decodes the microphone; this one only keeps its
 * settings, listeners and named searches, and whether and on which search it listens. Turning
 * speech into results is the caller's part: it calls the listeners' methods itself.
 */
package edu.cmu.pocketsphinx;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, Object> config;
    private final Collection<RecognitionListener> listeners = new ArrayList<RecognitionListener>();
    private final Map<String, Object> searches = new HashMap<String, Object>();
    private String searchName;
    private boolean shutDown;

    SpeechRecognizer(Map<String, Object> config) {
        this.config = config;
    }

    public void addListener(RecognitionListener listener) {
        listeners.add(listener);
    }

    public void addKeyphraseSearch(String name, String keyphrase) {
        searches.put(name, keyphrase);
    }

    public void addGrammarSearch(String name, File file) {
        searches.put(name, file);
    }

    /** Listens on the named search; false when it already listens. */
    public boolean startListening(String name, int timeout) {
        if (shutDown) {
            throw new IllegalStateException("The recognizer is shut down");
        }
        if (!searches.containsKey(name)) {
            throw new IllegalArgumentException("No search named " + name);
        }
        if (searchName != null) {
            return false;
        }
        searchName = name;
        return true;
    }

    /** Stops listening; false when it was not listening. */
    public boolean stop() {
        boolean wasListening = searchName != null;
        searchName = null;
        return wasListening;
    }

    public boolean cancel() {
        return stop();
    }

    public void shutdown() {
        stop();
        listeners.clear();
        shutDown = true;
    }

    /** The search it listens on, or null when it does not listen. */
    public String getSearchName() {
        return searchName;
    }
}
