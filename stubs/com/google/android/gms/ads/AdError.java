// Stand-in for the Mobile Ads SDK's AdError: the stand-in never fails to show, so only the tests
// make one, to report a show that failed.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdError, this one carries no code, message or domain.
 */
public class AdError {
}
