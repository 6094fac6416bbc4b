// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdListener: here the two ad events
// the app listens to, with empty bodies so overriding methods can call super.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
