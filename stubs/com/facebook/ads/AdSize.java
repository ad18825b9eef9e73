// Stand-in for the ad SDK's AdSize (com.facebook.ads): an ad service is not rebuilt here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
