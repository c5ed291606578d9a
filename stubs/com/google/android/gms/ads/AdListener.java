// Stand-in for Google Mobile Ads' listener: the ad service is not part of this build, so no ad
// ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
