// Stand-in for the ads SDK (not rebuilt): an ad error.
package com.google.android.gms.ads;

/**
 * No members, unlike the SDK's.
 */
public class AdError {
}
