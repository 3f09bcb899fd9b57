/*
 * Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which is served by no
 * registry here: a request for one ad, made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
