// Stand-in for the ad SDK's AdError (com.facebook.ads): an ad service is not rebuilt here, this one serves no ad.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }

    /** Answers a load with "no ad" after loadAd has returned, as a network answer arrives. */
    static void noFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, new AdError("No fill: the ad stand-in serves no ad"));
            }
        });
    }
}
