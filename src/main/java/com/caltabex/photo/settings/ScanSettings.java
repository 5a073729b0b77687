/*
 * Process-wide switches for logging and scanning, both off by default.
 */
package com.caltabex.photo.settings;

public class ScanSettings {
    public static boolean logEnabled = false;


    public static boolean scanEnabled = false;
}
