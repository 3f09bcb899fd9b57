/*
 * Stand-in for the ad service's AdView (com.google.android.gms.ads), which is served by no
 * registry here. It is a plain view that a layout can hold; with no ad network here, a loaded
 * request stays loading and the view shows only its own background.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public boolean isLoading() {
        return request != null;
    }
}
