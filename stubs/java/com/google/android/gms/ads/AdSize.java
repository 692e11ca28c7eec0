/*
 * Stand-in for the Google Mobile Ads banner sizes, not the real SDK: only the sizes the app names.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
