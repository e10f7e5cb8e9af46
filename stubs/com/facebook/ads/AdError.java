// stubs/: part of the plain stand-in for Facebook Audience Network (see InterstitialAd).
// The stand-in never fails a load, so nothing makes one of these.
package com.facebook.ads;

public abstract class AdError {

    public abstract String getErrorMessage();
}
