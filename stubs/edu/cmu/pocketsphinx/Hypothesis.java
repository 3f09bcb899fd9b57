/*
 * Stand-in for the offline recognizer library's Hypothesis (edu.cmu.pocketsphinx): the decoded
 * text of one utterance.
 */
package edu.cmu.pocketsphinx;

public class Hypothesis {

    private final String hypstr;

    public Hypothesis(String hypstr) {
        this.hypstr = hypstr;
    }

    public String getHypstr() {
        return hypstr;
    }
}
