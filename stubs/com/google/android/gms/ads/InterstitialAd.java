// Stands in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd: here an ad counts as
// loaded once it is requested with a non-empty unit id, and show() closes it at once (there is no
// ad screen), telling the listener through onAdClosed().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here, while the SDK's load finishes later over the network.
        if (adUnitId != null && !adUnitId.isEmpty()) {
            loaded = true;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // Cleared before the listener runs, so a listener that loads the next ad sees it loaded.
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
