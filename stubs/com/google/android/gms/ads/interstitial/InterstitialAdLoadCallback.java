/* Stand-in for Google Mobile Ads (not served by any registry here): it serves no ad, and every load ends unfilled. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
