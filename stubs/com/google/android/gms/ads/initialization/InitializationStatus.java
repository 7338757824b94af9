/*
 * Stand-in for the Google Mobile Ads SDK (not served here, and no ad service is rebuilt): it serves
 * no ad.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
