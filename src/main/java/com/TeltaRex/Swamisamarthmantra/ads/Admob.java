package com.TeltaRex.Swamisamarthmantra.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * The app's ad helper. It keeps the last loaded interstitial and rewarded ad, and the OnDismiss
 * that showIntcall calls once the interstitial is closed, or at once when none is loaded.
 */
public class Admob {

    // Google's published sample ad units.
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";
    private static final String NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";

    static OnDismiss onDismiss;
    static InterstitialAd interstitialAd;
    static RewardedAd rewardedAd;

    public Admob(OnDismiss onDismiss) {
        Admob.onDismiss = onDismiss;
    }

    public static void loadInt(Activity activity) {
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
            }
        });
    }

    public static void loadRew(Activity activity) {
        RewardedAd.load(activity, REWARDED_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
            }
        });
    }

    /**
     * Shows a native ad in the template, or hides the template when none loads.
     */
    public static void showNative(TemplateView template, Activity activity) {
        new AdLoader.Builder(activity, NATIVE_ID)
                .forNativeAd(template::setNativeAd)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        template.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial, if any, and calls onDismiss when it closes. An interstitial
     * shows once; with reload, the next one is loaded after it closes.
     */
    public static void showIntcall(Activity activity, boolean reload) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            onDismiss.OnDismiss();
            return;
        }
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (reload) {
                    loadInt(activity);
                }
                onDismiss.OnDismiss();
            }
        });
        ad.show(activity);
    }
}
