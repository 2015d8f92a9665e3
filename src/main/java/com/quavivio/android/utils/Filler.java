/*
 * Holds one shared char that static initialisers write and other code reads.
 */
package com.quavivio.android.utils;

/**
 * Holds the character that GlImageFilter's initialisers assign.
 */
public class Filler {
    public static char lastChar;
}
