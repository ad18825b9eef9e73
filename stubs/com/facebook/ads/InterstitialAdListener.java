// Stand-in for the ad SDK's InterstitialAdListener (com.facebook.ads): an ad service is not rebuilt here.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
