// Stand-in for Google Analytics' Tracker (obfuscated name l): sends nothing.
package com.google.android.gms.analytics;

public class l {
}
