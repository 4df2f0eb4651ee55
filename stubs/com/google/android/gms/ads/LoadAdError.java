// Stand-in for the Mobile Ads SDK's LoadAdError: the stand-in never fails, so none is made.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's LoadAdError, this one gives no code, message or response info.
 */
public class LoadAdError extends AdError {
}
