package com.TeltaRex.Swamisamarthmantra.ads;

/**
 * Called when an interstitial closes, or at once when none was loaded to show.
 */
public interface OnDismiss {
    void OnDismiss();
}
