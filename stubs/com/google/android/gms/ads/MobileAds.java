// Stand-in for Google Mobile Ads' start-up call: the ad service is not part of this build, so it
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
