/* Stand-in for Google Mobile Ads (not served by any registry here): it serves no ad, and every load ends unfilled. */
package com.google.android.gms.ads;

public class LoadAdError {

    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
