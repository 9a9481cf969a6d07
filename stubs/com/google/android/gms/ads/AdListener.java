/* Stand-in for Google Mobile Ads (not served by any registry here): it serves no ad, and every load ends unfilled. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
