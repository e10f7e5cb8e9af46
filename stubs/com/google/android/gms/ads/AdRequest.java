// stubs/: part of the plain stand-in for AdMob (an ad service, not rebuilt; see InterstitialAd).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
