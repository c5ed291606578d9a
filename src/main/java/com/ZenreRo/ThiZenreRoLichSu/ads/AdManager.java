package com.ZenreRo.ThiZenreRoLichSu.ads;

/**
 * Shows an interstitial ad before the next screen opens. No interstitial ad is served in this
 * build (the ad service is not part of it), so showAd reports finished at once.
 */
public class AdManager {
    private static AdManager instance;

    public interface AdCallback {
        void onAdFinished();
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showAd(AdCallback callback) {
        callback.onAdFinished();
    }
}
