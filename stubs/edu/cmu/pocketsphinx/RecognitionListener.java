/*
 * Stand-in for the offline recognizer library's RecognitionListener (edu.cmu.pocketsphinx): the
 * callbacks through which a recognizer reports speech, results, errors and time-outs.
 */
package edu.cmu.pocketsphinx;

public interface RecognitionListener {

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onPartialResult(Hypothesis hypothesis);

    void onResult(Hypothesis hypothesis);

    void onError(Exception error);

    void onTimeout();
}
