// Stand-in for the ad SDK's Ad (com.facebook.ads): an ad service is not rebuilt here, this one serves no ad.
package com.facebook.ads;

public interface Ad {
}
