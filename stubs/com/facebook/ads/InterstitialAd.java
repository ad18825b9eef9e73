// Stand-in for the ad SDK's InterstitialAd (com.facebook.ads): an ad service is not rebuilt here, this one
// serves no ad, so every load answers onError and there is nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.noFill(this, listener);
    }

    public void show() {
    }
}
