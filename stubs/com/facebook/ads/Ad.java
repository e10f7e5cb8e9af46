// stubs/: part of the plain stand-in for Facebook Audience Network (see InterstitialAd).
package com.facebook.ads;

public interface Ad {
}
