// Stand-in for the ads library's full-screen ad: the screens only declare it, so it is empty.
package com.google.android.gms.ads;

public class InterstitialAd {
}
