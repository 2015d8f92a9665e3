/*
 * Holds five shared chars that static initialisers write and other code reads.
 */
package com.quavivio.android.utils;

/**
 * Holds the characters that the app's static initialisers assign.
 */
public class Marker {
    public static char marker, value, tag, lastChar, flag;
}
