// Stands in for Google Mobile Ads' com.google.android.gms.ads.AdSize: here only the smart banner
// size, as a marker value.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
